package com.example;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

/**
 * Gestiona las astillas de la {@link EndCrystalStorm} activas.
 *
 * <p>Las astillas nacen en el aire, por encima de la altura del objetivo en el momento
 * de la ráfaga.
 */
public final class EndCrystalShardManager {
	/** Altura mínima por encima del punto del "nacimiento" donde aparecen las astillas. */
	private static final double MIN_HEIGHT_ABOVE = 12.0;
	/** Rango adicional de altura (aleatoria) sobre esa altura mínima. */
	private static final double HEIGHT_RANGE = 22.0;

	private static final List<EndCrystalShard> ACTIVE = new ArrayList<>();

	private EndCrystalShardManager() {
	}

	public static void register() {
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Removal goes through the iterator because ACTIVE cannot be modified directly while
			// it is being iterated.
			Iterator<EndCrystalShard> iterator = ACTIVE.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().tick()) {
					iterator.remove();
				}
			}
		});
	}

	/**
	 * Lanza {@code count} astillas en un área alrededor de ({@code centerX},
	 * {@code centerY}, {@code centerZ}): sobre un disco de radio {@code radius} en el
	 * plano XZ y a una altura aleatoria por encima de {@code centerY}.
	 */
	public static void spawnBurst(ServerLevel level, double centerX, double centerY, double centerZ,
			int count, double radius) {
		RandomSource random = level.getRandom();
		for (int i = 0; i < count; i++) {
			double angle = random.nextDouble() * Math.PI * 2.0;
			// The distance is uniform along the radius, not over the area, so shards gather more
			// densely near the centre.
			double dist = random.nextDouble() * radius;
			double x = centerX + Math.cos(angle) * dist;
			double z = centerZ + Math.sin(angle) * dist;
			// For example, centerY 64 gives a height from 76 (64 + 12) up to just under 98 (64 +
			// 12 + 22).
			double desiredY = centerY + MIN_HEIGHT_ABOVE + random.nextDouble() * HEIGHT_RANGE;
			// Si el punto elegido cae dentro de un bloque, baja hasta el primer hueco de aire
			// para que la astilla no nazca enterrada.
			double spawnY = findClearAirBelow(level, (int) Math.floor(x), (int) Math.floor(z), desiredY);
			ACTIVE.add(new EndCrystalShard(level, x, spawnY, z));
		}
	}

	private static double findClearAirBelow(ServerLevel level, int bx, int bz, double desiredY) {
		// The scan starts at most at getMaxY() - 1 and stops at getMinY(). A column with no air
		// returns minY instead of scanning further.
		int y = (int) Math.floor(Math.min(desiredY, level.getMaxY() - 1));
		int minY = level.getMinY();
		while (y > minY && !level.getBlockState(new BlockPos(bx, y, bz)).isAir()) {
			y--;
		}
		// This is a whole block Y, so the shard starts at the bottom of that air block rather than
		// at the fractional desiredY.
		return y;
	}
}
