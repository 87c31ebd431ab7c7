package com.example;

import java.util.Map;

import net.fabricmc.loader.StandInLauncher;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * The stand-in server started with the mod as the README's start does, driven as its console is.
 */
final class TestServer {
	final MinecraftServer server;
	final ServerPlayer player;

	TestServer() throws Exception {
		server = StandInLauncher.start();
		player = server.getPlayerList().getPlayers().get(0);
	}

	/** Runs the command as the player and returns its last answer. */
	String run(String command) {
		server.runCommand(server.createCommandSourceStack(player), command);
		return lastAnswer();
	}

	String lastAnswer() {
		return server.messages.isEmpty() ? "" : server.messages.get(server.messages.size() - 1);
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tick();
		}
	}

	ServerLevel tp(ResourceKey<Level> dimension, double x, double y, double z) {
		ServerLevel level = server.getLevel(dimension);
		player.teleportTo(level, x, y, z);
		return level;
	}

	ServerLevel level(ResourceKey<Level> dimension) {
		return server.getLevel(dimension);
	}

	static int count(Map<String, Integer> counts, String kind) {
		return counts.getOrDefault(kind, 0);
	}
}
