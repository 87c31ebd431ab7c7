package com.example;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Un meteorito en vuelo: nace en el aire a cierta distancia del objetivo, a altura
 * de meteorito (varias decenas de bloques por encima del terreno, así puede verse
 * mucho antes de caer), cae en diagonal hasta que toca terreno, y al impactar crea
 * un cráter (explosión) y deja un bloque de mena cruda en el centro. Aquí solo se
 * calculan las posiciones por tick.
 */
final class Meteor {
	/** Potencia de la explosión del cráter. */
	private static final float EXPLOSION_POWER = 3.5f;
	/** Ticks que tarda en recorrer la trayectoria completa (unos 10 segundos, lento y dramático). */
	private static final int TRAVEL_TICKS = 200;

	/**
	 * Distancia horizontal mínima entre el punto de impacto y el punto desde donde
	 * nace, en bloques.
	 */
	private static final double MIN_HORIZONTAL_DISTANCE = 35.0;
	/** Variación aleatoria adicional (se suma a {@link #MIN_HORIZONTAL_DISTANCE}). */
	private static final double HORIZONTAL_DISTANCE_RANGE = 25.0;

	/** Altura mínima por encima del suelo desde la que nace (visibilidad desde lejos). */
	private static final double MIN_START_HEIGHT = 40.0;
	/** Rango aleatorio adicional de altura sobre {@link #MIN_START_HEIGHT}. */
	private static final double START_HEIGHT_RANGE = 20.0;

	/** Número de segmentos de partícula "cola de humo" detrás de cada meteorito. */
	private static final int TAIL_STEPS = 4;

	private final ServerLevel level;
	private final double impactY;
	private final double velX;
	private final double velY;
	private final double velZ;

	private double x;
	private double y;
	private double z;
	private int safetyTicks;

	/**
	 * @param targetX columna X del objetivo
	 * @param targetZ columna Z del objetivo
	 */
	Meteor(ServerLevel level, double targetX, double targetZ) {
		this.level = level;
		RandomSource random = level.getRandom();

		// The MOTION_BLOCKING height is the Y just above the highest motion-blocking block in the
		// target column. The meteor aims at that surface.
		int groundY = level.getHeight(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(targetX), (int) Math.floor(targetZ));
		// Fixed at construction: terrain that changes during the flight does not move the impact
		// height.
		this.impactY = groundY;

		double angle = random.nextDouble() * Math.PI * 2.0;
		double horizontalDistance = MIN_HORIZONTAL_DISTANCE + random.nextDouble() * HORIZONTAL_DISTANCE_RANGE;
		// The start lies 35 to just under 60 blocks away horizontally, in a random direction, and
		// 40 to just under 60 blocks above the ground.
		this.x = targetX + Math.cos(angle) * horizontalDistance;
		this.z = targetZ + Math.sin(angle) * horizontalDistance;
		this.y = groundY + MIN_START_HEIGHT + random.nextDouble() * START_HEIGHT_RANGE;

		// Velocidad constante: recorre horizontal y vertical exactamente en TRAVEL_TICKS.
		this.velX = (targetX - this.x) / TRAVEL_TICKS;
		this.velY = (groundY - this.y) / TRAVEL_TICKS;
		this.velZ = (targetZ - this.z) / TRAVEL_TICKS;

		// With exact velocities y reaches impactY at about tick 200. The extra 40 ticks still
		// force an impact if rounding leaves y just above it.
		this.safetyTicks = TRAVEL_TICKS + 40;

		// Aviso sonoro del lanzamiento.
		level.playSound((Entity) null, this.x, this.y, this.z, SoundEvents.GHAST_SHOOT, SoundSource.HOSTILE, 2.0f, 0.5f);
	}

	/**
	 * Avanza un tick. Devuelve {@code true} cuando el meteorito ha impactado (o se
	 * agotó el tiempo de vuelo, por seguridad) y puede eliminarse.
	 */
	boolean tick() {
		x += velX;
		y += velY;
		z += velZ;
		safetyTicks--;

		// The impact uses the current X and Z but the precomputed impactY, which matches the
		// target column because the velocity ends there.
		if (y <= impactY || safetyTicks <= 0) {
			impact();
			return true;
		}
		spawnTrail();
		return false;
	}

	private void spawnTrail() {
		level.sendParticles(ParticleTypes.FLAME, x, y, z, 4, 0.25, 0.25, 0.25, 0.01);
		level.sendParticles(ParticleTypes.LARGE_SMOKE, x, y, z, 2, 0.2, 0.2, 0.2, 0.01);
		for (int i = 1; i <= TAIL_STEPS; i++) {
			// Tail points are spaced two ticks of travel apart, reaching up to 8 ticks behind the
			// meteor.
			double tx = x - velX * i * 2.0;
			double ty = y - velY * i * 2.0;
			double tz = z - velZ * i * 2.0;
			level.sendParticles(ParticleTypes.SMOKE, tx, ty, tz, 1, 0.1, 0.1, 0.1, 0.0);
		}
	}

	private void impact() {
		// Destruye terreno en el cráter.
		level.explode((Entity) null, x, impactY, z, EXPLOSION_POWER, true, Level.ExplosionInteraction.MOB);

		level.sendParticles(ParticleTypes.LAVA, x, impactY, z, 12, 1.0, 0.3, 1.0, 0.1);
		level.playSound((Entity) null, x, impactY, z, SoundEvents.GENERIC_EXPLODE,
				SoundSource.HOSTILE, 3.0f, 0.8f);

		// Deja en el centro del cráter un bloque de cobre u oro en bruto.
		BlockPos corePos = new BlockPos((int) Math.floor(x), (int) impactY - 1, (int) Math.floor(z));
		RandomSource random = level.getRandom();
		Block ore = random.nextBoolean() ? Blocks.RAW_COPPER_BLOCK : Blocks.RAW_GOLD_BLOCK;
		level.setBlockAndUpdate(corePos, ore.defaultBlockState());
	}
}
