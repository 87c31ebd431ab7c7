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
 * Command: /tornado
 * <p>
 * Summons a tornado on the executing player, which follows them, pulls nearby
 * entities in and up and tears loose blocks from the ground. It only works in
 * the Overworld and requires game master permissions, consistent with the
 * other disaster commands.
 */
public final class TornadoCommand {

    private TornadoCommand() {
    }

    /**
     * Registers the {@code /tornado} command with Fabric's API.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, selection) ->
                dispatcher.register(Commands.literal("tornado")
                        .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                        .executes(TornadoCommand::run)));
    }

    private static int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        // The dimension is checked before the player lookup, so a rejected call spawns nothing and
        // returns 0.
        if (DisasterDimensionGuard.rejectIfWrongDimension(source, Level.OVERWORLD,
                "Los tornados solo se forman en el Overworld.")) {
            return 0;
        }
        ServerLevel level = source.getLevel();
        // Throws a command syntax exception when the source is not a player, which brigadier
        // reports as the command's error.
        ServerPlayer player = source.getPlayerOrException();

        TornadoManager.spawn(level, player);
        source.sendSuccess(() -> Component.literal("¡Un tornado se forma a tu alrededor!"), true);
        return 1;
    }
}
