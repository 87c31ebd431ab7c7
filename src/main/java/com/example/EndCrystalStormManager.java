package com.example;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Gestiona las tormentas de cristales activas.
 *
 * <p>Cada {@link EndCrystalStorm} se tickea al final de cada tick del servidor y se
 * elimina cuando indica que ha terminado.
 */
public final class EndCrystalStormManager {
	/** Tormentas activas globalmente (todas las dimensiones). */
	private static final List<EndCrystalStorm> ACTIVE = new ArrayList<>();

	private EndCrystalStormManager() {
	}

	/** Engancha el tick del servidor para hacer avanzar las tormentas activas. */
	public static void register() {
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Removal goes through the iterator because ACTIVE cannot be modified directly while
			// it is being iterated.
			Iterator<EndCrystalStorm> iterator = ACTIVE.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().tick()) {
					iterator.remove();
				}
			}
		});
	}

	/** Lanza una tormenta de cristales en {@code level} sobre {@code target}. */
	public static void spawn(ServerLevel level, ServerPlayer target) {
		ACTIVE.add(new EndCrystalStorm(level, target));
	}
}
