package com.example;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

/**
 * Una tormenta de cristales activa sobre un jugador concreto del {@code End}: durante
 * {@link #DURATION_TICKS} ticks lanza ráfagas periódicas de {@link EndCrystalShard}
 * repartidas por la zona (no todas en el mismo punto, para que la tormenta cubra un
 * área y no sea un solo pilar de daño). La gestiona {@link EndCrystalStormManager}.
 */
final class EndCrystalStorm {
	/** Duración total: 15 segundos. */
	private static final int DURATION_TICKS = 15 * 20;
	/** Cada cuántos ticks cae una ráfaga. */
	private static final int SPAWN_INTERVAL_TICKS = 15;
	/** Astillas por ráfaga. */
	private static final int SHARDS_PER_SPAWN = 3;
	/** Radio (horizontal) alrededor del jugador donde caen las astillas. */
	private static final double STORM_RADIUS = 16.0;
	/** Cada cuántos ticks suena el retumbo amenazador de la tormenta. */
	private static final int AMBIENT_SOUND_INTERVAL_TICKS = 60;

	private final ServerLevel level;
	/** Se sigue al objetivo por su UUID y se vuelve a buscar en cada tick. */
	private final UUID targetId;
	/**
	 * The last position seen in this level. It stays unchanged while the player is missing or in
	 * another level.
	 */
	private double lastX;
	private double lastY;
	private double lastZ;
	private int age;

	EndCrystalStorm(ServerLevel level, ServerPlayer target) {
		this.level = level;
		this.targetId = target.getUUID();
		this.lastX = target.getX();
		this.lastY = target.getY();
		this.lastZ = target.getZ();
	}

	/**
	 * Avanza un tick. Devuelve {@code true} cuando la tormenta ha terminado.
	 *
	 * <p>Si el objetivo ya no está (se desconectó) o ha cambiado de nivel, la tormenta
	 * sigue cayendo sobre la última posición conocida.
	 */
	boolean tick() {
		age++;

		// The player is looked up by UUID every tick rather than held, so a player who disconnects
		// and reconnects is found again.
		ServerPlayer target = level.getServer().getPlayerList().getPlayer(targetId);
		// The position only updates when the player is in this same level, so coordinates from
		// another dimension are never used here.
		if (target != null && target.level() == level) {
			lastX = target.getX();
			lastY = target.getY();
			lastZ = target.getZ();
		}

		// age is incremented before this check, so age == 1 plays the growl on the first tick, and
		// again at 60, 120 and so on.
		if (age % AMBIENT_SOUND_INTERVAL_TICKS == 0 || age == 1) {
			level.playSound((Entity) null, lastX, lastY + 10.0, lastZ,
					SoundEvents.ENDER_DRAGON_GROWL, SoundSource.HOSTILE, 2.5f, 0.8f);
		}

		// Bursts fall at ticks 15, 30 and so on up to 300, and the one at 300 still runs before
		// returning. That makes 20 bursts of 3, or 60 shards.
		if (age % SPAWN_INTERVAL_TICKS == 0) {
			EndCrystalShardManager.spawnBurst(level, lastX, lastY, lastZ, SHARDS_PER_SPAWN, STORM_RADIUS);
		}

		return age >= DURATION_TICKS;
	}
}
