/*
 * Stores the client's earthquake shake intensity: applyShake sets it and restarts a countdown, and
 * the tick listener installed by register zeroes it once the countdown expires.
 */
package com.example.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public final class EarthquakeShakeClient {
	private static final int TIMEOUT_TICKS = 10;

	private static float intensity = 0.0F;
	private static int ticksUntilExpire = 0;

	private EarthquakeShakeClient() {
	}

	public static void register() {
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			if (ticksUntilExpire > 0) {
				ticksUntilExpire--;
				if (ticksUntilExpire == 0) {
					intensity = 0.0F;
				}
			}
		});
	}

	public static void applyShake(float newIntensity) {
		intensity = newIntensity;
		// Each call restarts the full ten-tick window, so repeated packets keep the shake alive.
		ticksUntilExpire = TIMEOUT_TICKS;
	}

	public static float currentIntensity() {
		return intensity;
	}
}
