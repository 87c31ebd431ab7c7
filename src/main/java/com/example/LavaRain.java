package com.example;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

/**
 * Una lluvia de lava activa alrededor de un jugador: durante {@link #DURATION_TICKS}
 * ticks lanza un “chaparrón” de {@link LavaDrop} cada pocos ticks sobre la zona que
 * rodea la última posición conocida del jugador (la lluvia le sigue). La gestiona
 * {@link LavaRainManager}; aquí solo se calcula la emisión de un tick.
 */
final class LavaRain {
	/** Duración total de la lluvia: 12 segundos. */
	private static final int DURATION_TICKS = 12 * 20;
	/** Frecuencia de emisión de gotas (cada 2 ticks = ritmo de goteo). */
	private static final int SPAWN_INTERVAL_TICKS = 2;
	/** Gotas lanzadas por emisión. */
	private static final int DROPS_PER_SPAWN = 20;
	/** Radio horizontal alrededor del objetivo donde pueden caer las gotas. */
	private static final double RAIN_RADIUS = 24.0;

	/** Cada cuántos ticks suena el ruido ambiental de lava. */
	private static final int AMBIENT_SOUND_INTERVAL_TICKS = 30;

	private final ServerLevel level;
	private final UUID targetId;
	private double lastX;
	private double lastY;
	private double lastZ;
	private int age;

	LavaRain(ServerLevel level, ServerPlayer target) {
		this.level = level;
		this.targetId = target.getUUID();
		this.lastX = target.getX();
		this.lastY = target.getY();
		this.lastZ = target.getZ();
	}

	/**
	 * Avanza un tick y emite gotas si toca. Devuelve {@code true} cuando la lluvia
	 * ha terminado.
	 *
	 * <p>Si el objetivo ya no está (se desconectó) o ha cambiado de nivel, la lluvia
	 * sigue cayendo sobre la última posición conocida.
	 */
	boolean tick() {
		age++;

		// The player is looked up by UUID every tick, so a player who disconnects and reconnects
		// is found and followed again.
		ServerPlayer target = level.getServer().getPlayerList().getPlayer(targetId);
		// The position only updates while the player is in this same level, so coordinates from
		// another dimension are never used here.
		if (target != null && target.level() == level) {
			lastX = target.getX();
			lastY = target.getY();
			lastZ = target.getZ();
		}

		// age is incremented first, so the sound plays on tick 1 and then at 30, 60 and so on up
		// to 240.
		if (age % AMBIENT_SOUND_INTERVAL_TICKS == 0 || age == 1) {
			// Profundo y fuerte, audible pero sin ser ensordecedor.
			level.playSound((Entity) null, lastX, lastY + 10.0, lastZ, SoundEvents.LAVA_AMBIENT, SoundSource.WEATHER, 2.0f, 0.7f);
		}

		// Bursts come at every even tick up to 240, including 240, before returning. That makes
		// 120 bursts of 20, or 2400 drops over the rain.
		if (age % SPAWN_INTERVAL_TICKS == 0) {
			LavaDropManager.spawnBurst(level, lastX, lastY, lastZ, DROPS_PER_SPAWN, RAIN_RADIUS);
		}

		return age >= DURATION_TICKS;
	}
}
