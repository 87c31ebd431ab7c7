package com.example;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Una gota de lava de la {@link LavaRain} activa: cae verticalmente, atraviesa el aire
 * y estalla al tocar el primer bloque que no sea aire. Al caer, deja un trail de
 * partículas de lava; al impactar, una salpicadura corta con humo.
 * Las gotas hacen daño leve a entidades cercanas (cooldown por entidad usando un pequeño cache de UUIDs).
 */
final class LavaDrop {
	/** Velocidad de caída en bloques por tick. ~2.6 bloques/tick = ~1.3s atravesar unos 70 bloques de aire. */
	private static final double FALL_SPEED = 2.6;

	/** Radio del área de daño tras el impacto. */
	private static final double IMPACT_RADIUS = 1.4;
	/** Daño aplicado por impacto. */
	private static final float IMPACT_DAMAGE = 0.5f;
	/** Ticks mínimos entre daños sobre la misma entidad por gotas distintas. */
	private static final long HIT_COOLDOWN_TICKS = 20L;

	/** Último tick de daño por entidad, compartido por todas las gotas. */
	private static final Map<UUID, Long> lastHitTick = new HashMap<>();

	private final ServerLevel level;
	private final double x;
	private double y;
	private final double z;

	LavaDrop(ServerLevel level, double x, double y, double z) {
		this.level = level;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Avanza un tick. Devuelve {@code true} cuando la gota ha impactado o ha dejado el nivel,
	 * y puede eliminarse.
	 */
	boolean tick() {
		// The drop moves before anything is checked, so its spawn block is never sampled.
		double previousY = y;
		y -= FALL_SPEED;

		// Drops that reach the bottom of the level end with no splash, sound or damage.
		if (y <= level.getMinY()) {
			return true;
		}

		// Al entrar en un bloque que no es aire, la gota estalla sobre su cara superior.
		// Every block passed this tick is checked, from the top down, so thin roofs stop it too.
		for (int blockY = (int) Math.floor(previousY) - 1; blockY >= (int) Math.floor(y); blockY--) {
			BlockPos pos = new BlockPos((int) Math.floor(x), blockY, (int) Math.floor(z));
			BlockState state = level.getBlockState(pos);
			if (!state.isAir()) {
				// The hit is placed on the top face of the block struck, at its Y + 1.
				impact(pos.getY() + 1.0);
				return true;
			}
		}

		// Trail continuo de partículas de lava mientras cae.
		level.sendParticles(ParticleTypes.FALLING_LAVA, x, y, z, 2, 0.08, 0.08, 0.08, 0.0);
		return false;
	}

	private void impact(double impactY) {
		// Salpicadura corta al impactar.
		level.sendParticles(ParticleTypes.LANDING_LAVA, x, impactY, z, 6, 0.3, 0.05, 0.3, 0.02);
		level.sendParticles(ParticleTypes.LARGE_SMOKE, x, impactY + 0.2, z, 3, 0.25, 0.1, 0.25, 0.01);

		RandomSource random = level.getRandom();
		// Only about one impact in four makes a sound.
		if (random.nextDouble() < 0.25) {
			level.playSound((Entity) null, x, impactY, z, SoundEvents.LAVA_POP,
					SoundSource.HOSTILE, 1.0f, 0.9f + random.nextFloat() * 0.3f);
		}

		// The box is 2.8 × 3 × 2.8 blocks, from 1 below to 2 above the impact height.
		AABB box = new AABB(x - IMPACT_RADIUS, impactY - 1.0,
				z - IMPACT_RADIUS, x + IMPACT_RADIUS, impactY + 2.0, z + IMPACT_RADIUS);
		List<LivingEntity> caught = level.getEntitiesOfClass(LivingEntity.class, box, LivingEntity::isAlive);
		long now = level.getGameTime();
		for (LivingEntity entity : caught) {
			// Cooldowns are keyed by entity UUID in a map shared by all drops, so overlapping
			// drops cannot stack damage on one entity.
			Long lastHit = lastHitTick.get(entity.getUUID());
			// For example, an entity hit at tick 100 is skipped until tick 119 and can be hit
			// again from tick 120.
			if (lastHit != null && now - lastHit < HIT_COOLDOWN_TICKS) {
				continue;
			}
			lastHitTick.put(entity.getUUID(), now);
			// The timestamp is written before the damage, so the cooldown starts on every hit that
			// is allowed through.
			entity.hurtServer(level, level.damageSources().lava(), IMPACT_DAMAGE);
		}
	}
}
