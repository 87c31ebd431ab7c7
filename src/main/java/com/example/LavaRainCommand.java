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
 * {@code /lluviadelava} desata una lluvia de lava sobre el jugador que lo ejecuta
 * durante un tiempo (ver {@link LavaRain}). La lluvia va siguiendo al jugador.
 *
 * <p>Solo puede ejecutarse desde el Nether; si se escribe desde otra dimensión se
 * cancela con un aviso. Requiere permiso de gamemaster.
 */
public final class LavaRainCommand {
	private LavaRainCommand() {
	}

	/** Registra el comando {@code /lluviadelava}. */
	public static void register() {
		CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, selection) ->
				dispatcher.register(Commands.literal("lluviadelava")
						.requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
						.executes(LavaRainCommand::run)));
	}

	private static int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		CommandSourceStack source = context.getSource();
		// The dimension is checked before getPlayerOrException, so a source outside the Nether
		// gets the dimension warning even when it is not a player.
		if (DisasterDimensionGuard.rejectIfWrongDimension(source, Level.NETHER,
				"La lluvia de lava solo cae en el Nether.")) {
			return 0;
		}
		ServerLevel level = source.getLevel();
		// A source that is not a player, such as the console, throws here and no rain is spawned.
		ServerPlayer target = source.getPlayerOrException();
		LavaRainManager.spawn(level, target);
		source.sendSuccess(() -> Component.literal("¡El cielo empieza a escupir lava!"), true);
		return 1;
	}
}
