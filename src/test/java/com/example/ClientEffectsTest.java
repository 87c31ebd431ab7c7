/*
 * Sends earthquake shake and soul sandstorm fog payloads to the test player, then reads the
 * client's state to check that each effect follows the latest payload. Shake intensity drives
 * camera jitter through the mixins, and fog intensity moves the fog range and colour toward the
 * storm's. Both effects drop back to zero and the default view once ten client ticks pass without
 * a payload.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.client.EarthquakeShakeClient;
import com.example.client.SoulSandstormFogClient;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

class ClientEffectsTest {
	@Test
	void framesShakeTheCameraAndThickenTheFogUntilTenClientTicksAfterTheLastPayload() throws Exception {
		TestServer game = new TestServer();
		Minecraft client = game.server.client;
		ServerPlayNetworking.send(game.player, new EarthquakeShakePayload(0.8F));
		ServerPlayNetworking.send(game.player, new SoulSandstormFogPayload(0.8F));
		// Five ticks in, the first payloads are still live when the second ones replace them.
		game.tick(5);
		// A new payload replaces the intensity and restarts the ten ticks.
		ServerPlayNetworking.send(game.player, new EarthquakeShakePayload(0.4F));
		ServerPlayNetworking.send(game.player, new SoulSandstormFogPayload(0.5F));
		// Nine ticks after the second payloads, one short of the ten, both intensities still hold.
		game.tick(9);
		assertEquals(0.4F, EarthquakeShakeClient.currentIntensity());
		assertEquals(0.5F, SoulSandstormFogClient.currentIntensity());

		// Through the mixins, intensity 0.4 jitters each angle off the view (0, 0) by less than
		// 0.4 * 2.5 / 2 = 0.5 degree.
		float largest = 0.0F;
		for (int frame = 0; frame < 50; frame++) {
			client.renderFrame();
			assertTrue(Math.abs(client.camera.yRot()) < 0.5F && Math.abs(client.camera.xRot()) < 0.5F);
			largest = Math.max(largest, Math.max(Math.abs(client.camera.yRot()), Math.abs(client.camera.xRot())));
		}
		// Over 50 frames, at least one angle must pass half the bound, so the check fails if the
		// camera never moves.
		assertTrue(largest > 0.25F, "largest jitter " + largest);
		// Intensity 0.5 takes the fog halfway from 0..192 and white to 2..14 and the storm colour.
		assertEquals(1.0F, client.fog.environmentalStart, 1e-4F);
		assertEquals(103.0F, client.fog.environmentalEnd, 1e-4F);
		assertEquals(0.76F, client.fog.color.y(), 1e-4F);

		// The tenth tick with no payload clears both effects, so the camera returns to (0, 0) and
		// the fog to 0..192.
		game.tick(1);
		assertEquals(0.0F, EarthquakeShakeClient.currentIntensity());
		assertEquals(0.0F, SoulSandstormFogClient.currentIntensity());
		assertEquals(0.0F, client.camera.yRot());
		assertEquals(0.0F, client.camera.xRot());
		assertEquals(0.0F, client.fog.environmentalStart);
		assertEquals(192.0F, client.fog.environmentalEnd);
	}
}
