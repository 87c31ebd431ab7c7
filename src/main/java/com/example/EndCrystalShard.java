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
 * Una astilla de cristal de la {@link EndCrystalStorm} activa: cae verticalmente,
 * atraviesa el aire y estalla al tocar el primer bloque que no sea aire. Al caer, deja
 * un trail de partículas de varilla del End; al estallar, un destello de partículas de
 * portal. Las astillas hacen daño mágico a entidades cercanas (cooldown por entidad
 * usando un pequeño cache de UUIDs).
 */
final class EndCrystalShard {
	/** Velocidad de caída en bloques por tick. */
	private static final double FALL_SPEED = 1.8;

	/** Radio del área de daño tras el impacto. */
	private static final double IMPACT_RADIUS = 2.0;
	/** Daño mágico aplicado por impacto. */
	private static final float IMPACT_DAMAGE = 2.0f;
	/** Ticks mínimos entre daños sobre la misma entidad por astillas distintas. */
	private static final long HIT_COOLDOWN_TICKS = 20L;

	/** Último tick de daño por entidad, compartido por todas las astillas. */
	private static final Map<UUID, Long> lastHitTick = new HashMap<>();

	private final ServerLevel level;
	private final double x;
	private double y;
	private final double z;

	EndCrystalShard(ServerLevel level, double x, double y, double z) {
		this.level = level;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Avanza un tick. Devuelve {@code true} cuando la astilla ha estallado o ha dejado el
	 * nivel, y puede eliminarse.
	 */
	boolean tick() {
		// The shard moves before anything is checked, so its spawn block is never sampled.
		y -= FALL_SPEED;

		// Shards that reach the bottom of the level (the End's void) end with no burst.
		if (y <= level.getMinY()) {
			return true;
		}

		// Al entrar en un bloque que no es aire, la astilla estalla sobre su cara superior.
		BlockPos pos = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
		BlockState state = level.getBlockState(pos);
		if (!state.isAir()) {
			burst(pos.getY() + 1.0);
			return true;
		}

		// Trail continuo de partículas mientras cae.
		level.sendParticles(ParticleTypes.END_ROD, x, y, z, 2, 0.05, 0.1, 0.05, 0.0);
		return false;
	}

	private void burst(double impactY) {
		// Destello corto al estallar.
		level.sendParticles(ParticleTypes.END_ROD, x, impactY + 0.2, z, 8, 0.3, 0.2, 0.3, 0.06);
		level.sendParticles(ParticleTypes.PORTAL, x, impactY + 0.3, z, 16, 0.4, 0.3, 0.4, 0.3);

		RandomSource random = level.getRandom();
		// Only about one burst in three makes a sound.
		if (random.nextDouble() < 0.33) {
			level.playSound((Entity) null, x, impactY, z, SoundEvents.GLASS_BREAK,
					SoundSource.HOSTILE, 0.8f, 1.2f + random.nextFloat() * 0.4f);
		}

		// The box is 4 × 3 × 4 blocks, from 1 below to 2 above the impact height.
		AABB box = new AABB(x - IMPACT_RADIUS, impactY - 1.0,
				z - IMPACT_RADIUS, x + IMPACT_RADIUS, impactY + 2.0, z + IMPACT_RADIUS);
		List<LivingEntity> caught = level.getEntitiesOfClass(LivingEntity.class, box, LivingEntity::isAlive);
		long now = level.getGameTime();
		for (LivingEntity entity : caught) {
			// Cooldowns are keyed by entity UUID in a map shared by all shards, so a burst of
			// shards landing together cannot stack damage on one entity.
			Long lastHit = lastHitTick.get(entity.getUUID());
			if (lastHit != null && now - lastHit < HIT_COOLDOWN_TICKS) {
				continue;
			}
			lastHitTick.put(entity.getUUID(), now);
			entity.hurtServer(level, level.damageSources().magic(), IMPACT_DAMAGE);
		}
	}
}
