package com.example;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;

/**
 * Gestiona los terremotos activos.
 *
 * <p>Cada {@link Earthquake} se tickea al final de cada tick del servidor y se elimina
 * cuando indica que ha terminado.
 */
public final class EarthquakeManager {
	/**
	 * One list for every level, ticked once per server tick whatever the dimension.
	 */
	private static final List<Earthquake> ACTIVE = new ArrayList<>();

	private EarthquakeManager() {
	}

	/** Engancha el tick del servidor para hacer avanzar los terremotos activos. */
	public static void register() {
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Finished earthquakes are removed through the iterator; removing from ACTIVE directly
			// inside this loop would throw ConcurrentModificationException.
			Iterator<Earthquake> iterator = ACTIVE.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().tick()) {
					iterator.remove();
				}
			}
		});
	}

	/**
	 * Lanza un terremoto en ({@code centerX}, {@code centerZ}) de radio
	 * {@code radius} en {@code level}.
	 */
	public static void spawn(ServerLevel level, double centerX, double centerZ, double radius) {
		ACTIVE.add(new Earthquake(level, centerX, centerZ, radius));
	}
}
