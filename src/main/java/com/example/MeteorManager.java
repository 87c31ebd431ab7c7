package com.example;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

/**
 * Gestiona los meteoritos en vuelo.
 *
 * <p>Cada {@link Meteor} se tickea al final de cada tick del servidor y se elimina
 * cuando indica que ha impactado.
 */
public final class MeteorManager {
	/** Radio del disco alrededor del centro donde apuntan los meteoritos de una lluvia. */
	private static final double SHOWER_RADIUS = 12.0;

	/** Meteoritos en vuelo globalmente (todas las dimensiones). */
	private static final List<Meteor> ACTIVE = new ArrayList<>();

	private MeteorManager() {
	}

	/** Engancha el tick del servidor para hacer avanzar los meteoritos en vuelo. */
	public static void register() {
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Removal goes through the iterator because ACTIVE cannot be modified directly while
			// it is being iterated.
			Iterator<Meteor> iterator = ACTIVE.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().tick()) {
					iterator.remove();
				}
			}
		});
	}

	/**
	 * Lanza {@code count} meteoritos, cada uno apuntado a su propio punto dentro de un
	 * disco de radio {@link #SHOWER_RADIUS} alrededor de ({@code centerX}, {@code centerZ}),
	 * para que la lluvia deje varios cráteres.
	 */
	public static void spawnShower(ServerLevel level, double centerX, double centerZ, int count) {
		RandomSource random = level.getRandom();
		for (int i = 0; i < count; i++) {
			double angle = random.nextDouble() * Math.PI * 2.0;
			// The distance is uniform along the radius, so impacts gather more densely near the
			// centre than near the edge.
			double dist = random.nextDouble() * SHOWER_RADIUS;
			ACTIVE.add(new Meteor(level, centerX + Math.cos(angle) * dist, centerZ + Math.sin(angle) * dist));
		}
	}
}
