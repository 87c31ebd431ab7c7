/*
 * Registers a game-master-only /meteoro command that, in the Overworld, asks MeteorManager to
 * spawn a meteor shower at the executor's horizontal position. The bare literal runs with
 * DEFAULT_COUNT, and the optional integer argument is bounded by Brigadier to 1..MAX_COUNT before
 * run sees it. run checks the dimension first and returns 0 if the guard rejects it, or 1 after
 * spawning and sending a success message.
 */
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
 * Command: /meteoro [amount]
 * <p>
 * Spawns a shower of meteorites at the executor's position.
 * Requires game master permissions, consistent with the other disaster commands.
 */
public final class MeteorCommand {

    private static final int DEFAULT_COUNT = 5;
    /**
     * Upper bound of the argument parser, so values such as 0 or 21 fail as syntax errors and run
     * is never called with them.
     */
    private static final int MAX_COUNT = 20;

    private MeteorCommand() {
    }

    /**
     * Registers the {@code /meteoro} command with Fabric's API.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, selection) ->
                dispatcher.register(Commands.literal("meteoro")
                        .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                        .executes(context -> run(context, DEFAULT_COUNT))
                        .then(Commands.argument("cantidad", IntegerArgumentType.integer(1, MAX_COUNT))
                                .executes(context -> run(context, IntegerArgumentType.getInteger(context, "cantidad"))))));
    }

    /**
     * Spawns a shower of {@code count} meteorites around the executor.
     */
    private static int run(CommandContext<CommandSourceStack> context, int count) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        // A true result from the guard means the source is not in the Overworld, and the command
        // ends with result 0 without spawning anything.
        if (DisasterDimensionGuard.rejectIfWrongDimension(source, Level.OVERWORLD,
                "Las lluvias de meteoritos solo caen en el Overworld.")) {
            return 0;
        }
        ServerLevel level = source.getLevel();
        // Only x and z are passed on, so the executor's height has no effect on the shower.
        Vec3 pos = source.getPosition();

        MeteorManager.spawnShower(level, pos.x, pos.z, count);
        source.sendSuccess(() -> Component.literal("¡Lluvia de meteoritos! (" + count + ")"), true);
        return 1;
    }
}
