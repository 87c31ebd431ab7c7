// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.phys.Vec3;

/** Who runs a command: a player, or the console when player is null. */
public class CommandSourceStack {
	private final ServerLevel level;
	private final Vec3 position;
	private final ServerPlayer player;
	private final PermissionSet permissions;
	private final Consumer<String> output;

	public CommandSourceStack(ServerLevel level, Vec3 position, ServerPlayer player, PermissionSet permissions,
			Consumer<String> output) {
		this.level = level;
		this.position = position;
		this.player = player;
		this.permissions = permissions;
		this.output = output;
	}

	public ServerLevel getLevel() {
		return level;
	}

	public Vec3 getPosition() {
		return position;
	}

	public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
		if (player == null) {
			throw new CommandSyntaxException("A player is required to run this command here");
		}
		return player;
	}

	public PermissionSet permissions() {
		return permissions;
	}

	/**
	 * broadcastToOps is ignored in this stub, which only hands the text to the output; in
	 * Minecraft a true value also relays the message to the other operators online.
	 */
	public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
		output.accept(message.get().getString());
	}

	public void sendFailure(Component message) {
		output.accept(message.getString());
	}
}
