package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.client.EarthquakeShakeClient;
import com.example.client.SoulSandstormFogClient;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import org.junit.jupiter.api.Test;

class ClientEffectsTest {
	@Test
	void shakeAndFogLastTenClientTicksAfterTheLastPayload() throws Exception {
		TestServer game = new TestServer();
		ServerPlayNetworking.send(game.player, new EarthquakeShakePayload(0.8F));
		ServerPlayNetworking.send(game.player, new SoulSandstormFogPayload(0.8F));
		game.tick(5);
		// A new payload replaces the intensity and restarts the ten ticks.
		ServerPlayNetworking.send(game.player, new EarthquakeShakePayload(0.4F));
		ServerPlayNetworking.send(game.player, new SoulSandstormFogPayload(0.3F));
		game.tick(9);
		assertEquals(0.4F, EarthquakeShakeClient.currentIntensity());
		assertEquals(0.3F, SoulSandstormFogClient.currentIntensity());

		game.tick(1);
		assertEquals(0.0F, EarthquakeShakeClient.currentIntensity());
		assertEquals(0.0F, SoulSandstormFogClient.currentIntensity());
	}
}
