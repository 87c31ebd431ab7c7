// Stand-in for the Fabric API, which can't be had here: only what the mod calls.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Hands each payload that reaches the client to its receiver, and counts what was delivered. */
public final class ClientPlayNetworking {
	private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
	/** Payloads delivered so far, by type id, and the last one. */
	public static final Map<String, Integer> DELIVERED = new TreeMap<>();
	public static CustomPacketPayload lastDelivered;

	private ClientPlayNetworking() {
	}

	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
			PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type, handler) == null;
	}

	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload> void deliver(CustomPacketPayload.Type<T> type, T payload) {
		PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(type);
		if (handler == null) {
			return;
		}
		handler.receive(payload, new Context() {
		});
		DELIVERED.merge(type.id().toString(), 1, Integer::sum);
		lastDelivered = payload;
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	public interface Context {
	}
}
