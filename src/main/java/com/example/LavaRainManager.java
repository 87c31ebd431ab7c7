package com.example;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Gestiona las lluvias de lava activas.
 *
 * <p>Cada {@link LavaRain} se tickea al final de cada tick del servidor y se elimina
 * cuando indica que ha terminado.
 */
public final class LavaRainManager {
	/** Lluvias activas globalmente (todas las dimensiones). */
	private static final List<LavaRain> ACTIVE = new ArrayList<>();

	private LavaRainManager() {
	}

	/** Engancha el tick del servidor para hacer avanzar las lluvias activas. */
	public static void register() {
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Removal goes through the iterator because ACTIVE cannot be modified directly while
			// it is being iterated.
			Iterator<LavaRain> iterator = ACTIVE.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().tick()) {
					iterator.remove();
				}
			}
		});
	}

	/** Lanza una lluvia de lava en {@code level} que sigue a {@code target}. */
	public static void spawn(ServerLevel level, ServerPlayer target) {
		ACTIVE.add(new LavaRain(level, target));
	}
}
