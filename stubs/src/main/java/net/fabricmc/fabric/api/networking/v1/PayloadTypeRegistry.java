// Stand-in for the Fabric API, which can't be had here: only what the mod calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Keeps the codec of each payload type; sending an unregistered type fails. */
public interface PayloadTypeRegistry<B extends ByteBuf> {
	static PayloadTypeRegistry<ByteBuf> clientboundPlay() {
		return Clientbound.INSTANCE;
	}

	<T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec);

	<T extends CustomPacketPayload> StreamCodec<? super B, T> codec(CustomPacketPayload.Type<T> type);

	final class Clientbound implements PayloadTypeRegistry<ByteBuf> {
		private static final Clientbound INSTANCE = new Clientbound();
		private final Map<CustomPacketPayload.Type<?>, StreamCodec<? super ByteBuf, ?>> codecs = new HashMap<>();

		@Override
		public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
				StreamCodec<? super ByteBuf, T> codec) {
			// A second registration of a type silently replaces its codec here, whereas Fabric
			// throws for an id that is already registered.
			codecs.put(type, codec);
		}

		@Override
		@SuppressWarnings("unchecked")
		public <T extends CustomPacketPayload> StreamCodec<? super ByteBuf, T> codec(CustomPacketPayload.Type<T> type) {
			StreamCodec<? super ByteBuf, ?> codec = codecs.get(type);
			if (codec == null) {
				throw new IllegalArgumentException("Unregistered payload type " + type.id());
			}
			return (StreamCodec<? super ByteBuf, T>) codec;
		}
	}
}
