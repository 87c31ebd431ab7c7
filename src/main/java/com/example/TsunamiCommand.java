/*
 * Registers the gamemaster-only /tsunami command, which starts a tsunami at the caller's x and z
 * through TsunamiManager when the dimension check against the Overworld passes.
 */
package com.example;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.level.Level;

public final class TsunamiCommand {

    private TsunamiCommand() {
    }

    /**
     * Only adds a callback to the command registration event, so it has to be called before that
     * event fires.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, selection) ->
                dispatcher.register(Commands.literal("tsunami")
                        .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                        .executes(TsunamiCommand::run)));
    }

    /**
     * Returns 0 and spawns nothing when the guard call reports true. Otherwise it spawns, sends a
     * success message also broadcast to other operators, and returns 1; the caller's y is not
     * passed on.
     */
    private static int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        if (DisasterDimensionGuard.rejectIfWrongDimension(
                source, Level.OVERWORLD, "Los tsunamis solo llegan al Overworld.")) {
            return 0;
        }
        var level = source.getLevel();
        var pos = source.getPosition();
        TsunamiManager.spawn(level, pos.x, pos.z);
        source.sendSuccess(
                () -> Component.literal("¡Se aproxima un tsunami!"),
                true);
        return 1;
    }
}
