package com.example;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Shared dimension-check helper for disaster commands.
 */
final class DisasterDimensionGuard {
    private DisasterDimensionGuard() {
    }

    /**
     * Reports {@code failureMessage} as a command failure and returns {@code true} if the
     * executing source isn't in {@code expectedDimension}; returns {@code false} (and does
     * nothing else) when the source already is.
     */
    static boolean rejectIfWrongDimension(CommandSourceStack source, ResourceKey<Level> expectedDimension,
            String failureMessage) {
        // A true result means the failure message was already sent, so the caller should stop. A
        // false result means nothing was sent and the caller can go on.
        if (source.getLevel().dimension() == expectedDimension) {
            return false;
        }
        source.sendFailure(Component.literal(failureMessage));
        return true;
    }
}
