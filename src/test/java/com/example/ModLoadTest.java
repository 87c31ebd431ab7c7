/*
 * Checks that loading the mod registers its nine commands in a fixed order, and that both client
 * payload receivers get what the server sends.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.client.EarthquakeShakeClient;
import com.example.client.SoulSandstormFogClient;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import org.junit.jupiter.api.Test;

class ModLoadTest {
	@Test
	void loadingTheModRegistersEveryCommandAndBothPayloadReceivers() throws Exception {
		TestServer game = new TestServer();

		assertEquals(List.of("tornado", "meteoro", "terremoto", "tsunami", "tormentadealmas", "lluviadelava",
				"colapsodelvacio", "tormentadecristales", "naturaldisasters"), game.server.getCommands().rootNames());
		// Each send runs the payload through its registered codec and hands it to the client
		// receiver in the same process, so the intensities can be read back at once.
		ServerPlayNetworking.send(game.player, new EarthquakeShakePayload(0.5F));
		ServerPlayNetworking.send(game.player, new SoulSandstormFogPayload(0.25F));
		assertEquals(0.5F, EarthquakeShakeClient.currentIntensity());
		assertEquals(0.25F, SoulSandstormFogClient.currentIntensity());
	}
}
