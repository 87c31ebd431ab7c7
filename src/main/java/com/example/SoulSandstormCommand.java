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
 * Command: /tormentadealmas
 * <p>
 * Summons a soul sandstorm on the executing player, which applies Wither and
 * Slowness and pushes the player with gusts of wind. It only works in the
 * **Nether** and requires game master permissions, consistent with the other
 * disaster commands.
 */
public final class SoulSandstormCommand {

    private SoulSandstormCommand() {
    }

    /**
     * Registers the {@code /tormentadealmas} command with Fabric's API.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, selection) ->
                dispatcher.register(Commands.literal("tormentadealmas")
                        .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                        .executes(SoulSandstormCommand::run)));
    }

    private static int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        // The dimension is checked before the player lookup. A non-player source outside the
        // Nether gets this message, while one inside it fails at the lookup below.
        if (DisasterDimensionGuard.rejectIfWrongDimension(source, Level.NETHER,
                "La tormenta de arena de almas solo sopla en el Nether.")) {
            return 0;
        }
        ServerLevel level = source.getLevel();
        // Throws a command syntax exception when the source is not a player, which brigadier
        // reports as the command's error.
        ServerPlayer player = source.getPlayerOrException();

        // The level is the source's own, which the guard has just confirmed is the Nether.
        SoulSandstormManager.spawn(level, player);
        source.sendSuccess(() -> Component.literal("Un viento de almas empieza a soplar en tu contra..."), true);
        return 1;
    }
}
