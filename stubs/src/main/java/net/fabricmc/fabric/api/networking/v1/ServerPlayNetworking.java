// Stand-in for the Fabric API, which can't be had here: only what the mod calls.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/**
 * Encodes the payload with its registered codec and hands the decoded copy to the client of the
 * same process, as in single-player.
 */
public final class ServerPlayNetworking {
	private ServerPlayNetworking() {
	}

	@SuppressWarnings("unchecked")
	public static void send(ServerPlayer player, CustomPacketPayload payload) {
		var type = (CustomPacketPayload.Type<CustomPacketPayload>) payload.type();
		StreamCodec<? super ByteBuf, CustomPacketPayload> codec = PayloadTypeRegistry.clientboundPlay().codec(type);
		ByteBuf buf = Unpooled.buffer();
		codec.encode(buf, payload);
		ClientPlayNetworking.deliver(type, codec.decode(buf));
	}
}
