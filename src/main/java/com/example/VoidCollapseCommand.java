/*
 * Registers the gamemaster-only /colapsodelvacio command with an optional radius. When the
 * dimension check against the End passes, it starts a VoidCollapse at the caller's x and z through
 * VoidCollapseManager.
 */
package com.example;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.level.Level;

public final class VoidCollapseCommand {

    private static final int DEFAULT_RADIUS = 20;
    private static final int MAX_RADIUS = 50;

    private VoidCollapseCommand() {
    }

    public static void register() {
        // Without an argument the radius is 20; the argument parser accepts only integers from 5
        // to 50, so run never sees a value outside that range.
        CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, selection) ->
                dispatcher.register(Commands.literal("colapsodelvacio")
                        .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                        .executes(context -> run(context, DEFAULT_RADIUS))
                        .then(Commands.argument("radio", IntegerArgumentType.integer(5, MAX_RADIUS))
                                .executes(context -> run(context,
                                        IntegerArgumentType.getInteger(context, "radio"))))));
    }

    /**
     * Returns 0 and starts nothing when the guard call reports true. Otherwise it spawns, sends a
     * success message also broadcast to other operators, and returns 1; the caller's y is unused.
     */
    private static int run(CommandContext<CommandSourceStack> context, int radius)
            throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        if (DisasterDimensionGuard.rejectIfWrongDimension(
                source, Level.END, "El colapso del vacío solo pasa en el End.")) {
            return 0;
        }
        var level = source.getLevel();
        var pos = source.getPosition();
        VoidCollapseManager.spawn(level, pos.x, pos.z, radius);
        source.sendSuccess(
                () -> Component.literal("¡El suelo empieza a desaparecer!"),
                true);
        return 1;
    }
}
