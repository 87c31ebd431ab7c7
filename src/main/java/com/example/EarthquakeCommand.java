package com.example;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * {@code /terremoto} (o {@code /terremoto <radio>}) lanza un terremoto en la posición
 * donde se ejecuta el comando.
 *
 * <p><b>Solo en el Overworld.</b> Si se escribe el comando desde otra dimensión, se
 * rechaza con un aviso sin lanzar nada.
 *
 * <p>{@code radio} es opcional (por defecto {@value #DEFAULT_RADIUS}, máximo
 * {@value #MAX_RADIUS}). Requiere permiso de gamemaster.
 */
public final class EarthquakeCommand {
	/** Radio por defecto. */
	private static final int DEFAULT_RADIUS = 30;
	/** Radio máximo que acepta el comando. */
	private static final int MAX_RADIUS = 80;

	private EarthquakeCommand() {
	}

	/** Registra el comando {@code /terremoto}. */
	public static void register() {
		CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, selection) ->
				dispatcher.register(Commands.literal("terremoto")
						.requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
						.executes(context -> run(context, DEFAULT_RADIUS))
						.then(Commands.argument("radio", IntegerArgumentType.integer(5, MAX_RADIUS))
								.executes(context -> run(context,
										IntegerArgumentType.getInteger(context, "radio"))))));
	}

	private static int run(CommandContext<CommandSourceStack> context, int radius) throws CommandSyntaxException {
		CommandSourceStack source = context.getSource();
		// The dimension check comes first, so a rejected call spawns nothing and returns 0 instead
		// of 1.
		if (DisasterDimensionGuard.rejectIfWrongDimension(source, Level.OVERWORLD,
				"Los terremotos solo sacuden el Overworld.")) {
			return 0;
		}
		ServerLevel level = source.getLevel();
		Vec3 pos = source.getPosition();
		// Only X and Z are passed; the source's height plays no part in the earthquake.
		EarthquakeManager.spawn(level, pos.x, pos.z, radius);
		source.sendSuccess(() -> Component.literal("¡Terremoto! (radio " + radius + ")"), true);
		return 1;
	}
}
