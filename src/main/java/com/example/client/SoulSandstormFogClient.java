/*
 * Keeps the sandstorm fog intensity for the client: applyFog sets it and arms a ten-tick
 * countdown, and the end-of-tick listener from register resets it to zero at expiry.
 */
package com.example.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public final class SoulSandstormFogClient {
	private static final int TIMEOUT_TICKS = 10;
	
	private static float intensity = 0.0F;
	private static int ticksUntilExpire = 0;
	
	private SoulSandstormFogClient() {
	}
	
	public static void register() {
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// At zero nothing counts down, so the value stays zero until the next applyFog.
			if (ticksUntilExpire > 0) {
				ticksUntilExpire--;
				if (ticksUntilExpire == 0) {
					intensity = 0.0F;
				}
			}
		});
	}
	
	public static void applyFog(float newIntensity) {
		intensity = newIntensity;
		ticksUntilExpire = TIMEOUT_TICKS;
	}
	
	public static float currentIntensity() {
		return intensity;
	}
}
