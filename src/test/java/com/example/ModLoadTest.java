package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.client.EarthquakeShakeClient;
import com.example.client.SoulSandstormFogClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import org.junit.jupiter.api.Test;

class ModLoadTest {
	@Test
	void loadingTheModRegistersEveryCommandAndBothPayloadReceivers() throws Exception {
		TestServer game = new TestServer();

		assertEquals(List.of("tornado", "meteoro", "terremoto", "tsunami", "tormentadealmas", "lluviadelava",
				"colapsodelvacio", "tormentadecristales", "naturaldisasters"), game.server.getCommands().rootNames());
		ServerPlayNetworking.send(game.player, new EarthquakeShakePayload(0.5F));
		ServerPlayNetworking.send(game.player, new SoulSandstormFogPayload(0.25F));
		assertEquals(0.5F, EarthquakeShakeClient.currentIntensity());
		assertEquals(0.25F, SoulSandstormFogClient.currentIntensity());

		// The client mixin config named by fabric.mod.json lists the two mixin classes.
		JsonObject mod = json("fabric.mod.json");
		JsonObject mixins = json(mod.getAsJsonArray("mixins").get(0).getAsJsonObject().get("config").getAsString());
		for (JsonElement name : mixins.getAsJsonArray("client")) {
			Class.forName(mixins.get("package").getAsString() + "." + name.getAsString());
		}
		assertEquals(2, mixins.getAsJsonArray("client").size());
	}

	private static JsonObject json(String resource) throws Exception {
		try (var in = ModLoadTest.class.getClassLoader().getResourceAsStream(resource)) {
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}
}
