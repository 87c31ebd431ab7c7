// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * The stand-in server: three flat levels, one player with the gamemaster permission standing on
 * the Overworld ground, the mod's commands, and a tick that calls the tick listeners.
 */
public class MinecraftServer {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList();
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
	public final Minecraft client = new Minecraft();
	/** Every answer of every command, in order. */
	public final List<String> messages = new ArrayList<>();

	public MinecraftServer() {
		levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, Blocks.STONE, 63, 1L));
		levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, Blocks.NETHERRACK, 63, 2L));
		levels.put(Level.END, new ServerLevel(this, Level.END, Blocks.END_STONE, 59, 3L));
		ServerLevel overworld = getLevel(Level.OVERWORLD);
		ServerPlayer player = new ServerPlayer(overworld, "Player");
		player.teleportTo(overworld, 0.5, 64.0, 0.5);
		playerList.getPlayers().add(player);
		for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.listeners()) {
			callback.register(dispatcher, null, Commands.CommandSelection.ALL);
		}
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	public ServerLevel getLevel(ResourceKey<Level> dimension) {
		return levels.get(dimension);
	}

	public Iterable<ServerLevel> getAllLevels() {
		return levels.values();
	}

	public CommandDispatcher<CommandSourceStack> getCommands() {
		return dispatcher;
	}

	/** A source for the player, or for the console (Overworld spawn, every permission) when null. */
	public CommandSourceStack createCommandSourceStack(ServerPlayer player) {
		if (player == null) {
			return new CommandSourceStack(getLevel(Level.OVERWORLD), new Vec3(0.5, 64.0, 0.5), null,
					permission -> true, messages::add);
		}
		return new CommandSourceStack(player.level(), new Vec3(player.getX(), player.getY(), player.getZ()), player,
				permission -> player.isGamemaster(), messages::add);
	}

	/** Runs "/command args" for the source; a syntax error is answered as a failure and gives 0. */
	public int runCommand(CommandSourceStack source, String command) {
		try {
			return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
		} catch (CommandSyntaxException e) {
			source.sendFailure(Component.literal(e.getMessage()));
			return 0;
		}
	}

	/** Disconnects the players. */
	public void stop() {
		for (ServerPlayer player : playerList.getPlayers()) {
			for (ServerPlayConnectionEvents.Disconnect listener : ServerPlayConnectionEvents.DISCONNECT.listeners()) {
				listener.onPlayDisconnect(player.connection, this);
			}
		}
	}

	/** One server tick, then one client tick and a frame. */
	public void tick() {
		for (ServerLevel level : levels.values()) {
			level.tick();
		}
		for (ServerTickEvents.EndTick listener : ServerTickEvents.END_SERVER_TICK.listeners()) {
			listener.onEndTick(this);
		}
		for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
			listener.onEndTick(client);
		}
		client.renderFrame();
	}
}
