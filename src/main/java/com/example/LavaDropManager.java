package com.example;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

/**
 * Gestiona las gotas de lava activas (las de la lluvia de lava).
 *
 * <p>Las gotas nacen en el aire, bien por encima del punto de impacto, para que tengan
 * tiempo de recorrido visible desde el jugador. Se tickean una a una cada tick.
 */
public final class LavaDropManager {
	/** Altura mínima por encima del objetivo donde se inicia la caída. */
	private static final double MIN_HEIGHT_ABOVE = 10.0;
	/** Rango adicional (aleatorio) por encima de la altura mínima para evitar gotas sincronizadas. */
	private static final double HEIGHT_RANGE = 26.0;

	/** Gotas activas globalmente (todas las dimensiones). */
	private static final List<LavaDrop> ACTIVE = new ArrayList<>();

	private LavaDropManager() {
	}

	/** Engancha el tick del servidor para hacer avanzar las gotas activas. */
	public static void register() {
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Removal goes through the iterator because ACTIVE cannot be modified directly while
			// it is being iterated.
			Iterator<LavaDrop> iterator = ACTIVE.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().tick()) {
					iterator.remove();
				}
			}
		});
	}

	/**
	 * Lanza {@code count} gotas en un área alrededor de ({@code centerX}, {@code centerY}, {@code centerZ}):
	 * sobre un disco de radio {@code radius} en el plano XZ y a una altura aleatoria por encima de {@code centerY}.
	 */
	public static void spawnBurst(ServerLevel level, double centerX, double centerY, double centerZ,
			int count, double radius) {
		RandomSource random = level.getRandom();
		for (int i = 0; i < count; i++) {
			double angle = random.nextDouble() * Math.PI * 2.0;
			// The distance is uniform along the radius, so drops fall more densely near the centre
			// than near the edge.
			double dist = random.nextDouble() * radius;
			double x = centerX + Math.cos(angle) * dist;
			double z = centerZ + Math.sin(angle) * dist;
			// For example, centerY 70 gives a start from 80 up to just under 106. The height is
			// relative to the target, not to the terrain.
			double desiredY = centerY + MIN_HEIGHT_ABOVE + random.nextDouble() * HEIGHT_RANGE;
			// Si el punto elegido cae dentro de un bloque, baja hasta el primer hueco de aire
			// para que la gota no empiece enterrada.
			double spawnY = findClearAirBelow(level, (int) Math.floor(x), (int) Math.floor(z), desiredY);
			ACTIVE.add(new LavaDrop(level, x, spawnY, z));
		}
	}

	/** La primera altura libre (aire) hacia abajo desde {@code desiredY}, para anclar la gota donde cae de verdad. */
	private static double findClearAirBelow(ServerLevel level, int bx, int bz, double desiredY) {
		// The scan starts at most at getMaxY() - 1 and moves down through solid blocks until it
		// meets air or reaches getMinY().
		int y = (int) Math.floor(Math.min(desiredY, level.getMaxY() - 1));
		int minY = level.getMinY();
		while (y > minY && !level.getBlockState(new BlockPos(bx, y, bz)).isAir()) {
			y--;
		}
		// A column solid all the way down returns minY. The drop then ends on its first tick,
		// because y - 2.6 is at or below minY, with no impact.
		return y;
	}
}
