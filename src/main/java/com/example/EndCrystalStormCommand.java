package com.example;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.level.Level;

/**
 * {@code /tormentadecristales} desata una tormenta de cristales sobre el jugador que lo
 * ejecuta; como con {@code /lluviadelava} en el Nether, la tormenta sigue al jugador.
 *
 * <p>Si se ejecuta desde otra dimensión que no sea el End, se cancela con un aviso.
 * Requiere permiso de gamemaster.
 */
public final class EndCrystalStormCommand {
	private EndCrystalStormCommand() {
	}

	/** Registra el comando {@code /tormentadecristales}. */
	public static void register() {
		CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, selection) ->
				dispatcher.register(Commands.literal("tormentadecristales")
						.requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
						.executes(EndCrystalStormCommand::run)));
	}

	private static int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		CommandSourceStack source = context.getSource();
		// The dimension is checked before getPlayerOrException, so a source outside the End gets
		// the dimension warning even when it is not a player.
		if (DisasterDimensionGuard.rejectIfWrongDimension(source, Level.END,
				"La tormenta de cristales solo cae en el End.")) {
			return 0;
		}
		ServerLevel level = source.getLevel();
		// A source that is not a player, such as the console, throws here and nothing is spawned.
		// This player becomes the target the storm follows.
		ServerPlayer target = source.getPlayerOrException();
		EndCrystalStormManager.spawn(level, target);
		source.sendSuccess(() -> Component.literal("¡El cielo se llena de cristales!"), true);
		return 1;
	}
}
