/*
 * Runs a server-wide disaster timer on the end-of-server-tick event, which only counts down while
 * the scheduler is enabled and at least one player is online. Sixty ticks before firing it rolls
 * one disaster each for the overworld, nether and end, and on each whole second it shows players a
 * countdown title naming their own dimension's disaster. At zero every player in one of those
 * three dimensions gets a "now" title and has that dimension's disaster triggered on them. The
 * rolls are then cleared and the timer restarts from the configured interval. register must be
 * called once for any of this to run, and the command setters share the same static state.
 */
package com.example;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public final class DisasterScheduler {
    private static final int DEFAULT_INTERVAL_TICKS = 6000; // 5 minutes
    private static final int COUNTDOWN_SECONDS = 3;

    private static final RandomSource RANDOM = RandomSource.create();

    private static boolean enabled = true;
    private static int intervalTicks = DEFAULT_INTERVAL_TICKS;
    /**
     * Drops by one per tick while players are online; after a firing it is reset to intervalTicks,
     * not to the default.
     */
    private static int ticksUntilNext = DEFAULT_INTERVAL_TICKS;

    // Pre-rolled when the warning starts, so the subtitle promise matches whatever actually fires.
    // Each one is only meaningful in its own dimension.
    private static DisasterType pendingOverworldDisaster;
    private static NetherDisasterType pendingNetherDisaster;
    private static EndDisasterType pendingEndDisaster;

    private DisasterScheduler() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(DisasterScheduler::tick);
    }

    static void setEnabled(boolean value) {
        enabled = value;
    }

    static boolean isEnabled() {
        return enabled;
    }

    /**
     * Restarts the countdown and discards any rolls already made. A value of 60 or less skips the
     * exact 60 mark, so no countdown titles appear and the disasters are rolled only when they
     * fire. Zero or a negative value makes a disaster fire on every tick.
     */
    static void setIntervalTicks(int ticks) {
        intervalTicks = ticks;
        ticksUntilNext = ticks;
        pendingOverworldDisaster = null;
        pendingNetherDisaster = null;
        pendingEndDisaster = null;
    }

    static int intervalTicks() {
        return intervalTicks;
    }

    private static void tick(MinecraftServer server) {
        if (!enabled) {
            return;
        }
        if (server.getPlayerList().getPlayers().isEmpty()) {
            return; // nobody online to experience it; the countdown pauses
        }
        ticksUntilNext--;

        // 3 seconds at 20 ticks per second gives 60 ticks.
        int countdownTicks = COUNTDOWN_SECONDS * 20;
        // The equality check rolls only once per cycle, because the counter passes 60 exactly once
        // on its way down.
        if (ticksUntilNext == countdownTicks) {
            pendingOverworldDisaster = randomOverworldDisaster();
            pendingNetherDisaster = randomNetherDisaster();
            pendingEndDisaster = randomEndDisaster();
        }

        // With a 60-tick window this matches at 60, 40 and 20, showing 3, 2 and 1. The 25-tick
        // stay covers the 20-tick gap before the next number replaces it.
        if (ticksUntilNext > 0 && ticksUntilNext <= countdownTicks && ticksUntilNext % 20 == 0) {
            int secondsLeft = ticksUntilNext / 20;
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                String name = pendingNameFor(player);
                if (name == null) {
                    continue; // no pending disaster for this player's current dimension
                }
                sendTitle(player, String.valueOf(secondsLeft), name + "...", 0, 25, 5);
            }
        }

        // Rolls here only for a cycle that never passed the 60 mark, for example after the
        // interval was changed inside the window.
        if (ticksUntilNext <= 0) {
            if (pendingOverworldDisaster == null) {
                pendingOverworldDisaster = randomOverworldDisaster();
            }
            if (pendingNetherDisaster == null) {
                pendingNetherDisaster = randomNetherDisaster();
            }
            if (pendingEndDisaster == null) {
                pendingEndDisaster = randomEndDisaster();
            }

            // Each player is checked on their own, so several players in one dimension each get
            // the same disaster triggered at their own position.
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                ResourceKey<Level> dimension = player.level().dimension();
                if (dimension == Level.OVERWORLD) {
                    sendTitle(player, "¡Ahora!", pendingOverworldDisaster.displayName(), 5, 40, 10);
                    pendingOverworldDisaster.trigger(player);
                } else if (dimension == Level.NETHER) {
                    sendTitle(player, "¡Ahora!", pendingNetherDisaster.displayName(), 5, 40, 10);
                    pendingNetherDisaster.trigger(player);
                } else if (dimension == Level.END) {
                    sendTitle(player, "¡Ahora!", pendingEndDisaster.displayName(), 5, 40, 10);
                    pendingEndDisaster.trigger(player);
                }
                // any other dimension: no disaster fires for that player
            }

            // Clearing the rolls makes the next cycle draw fresh ones and stops pendingNameFor
            // from showing stale names.
            pendingOverworldDisaster = null;
            pendingNetherDisaster = null;
            pendingEndDisaster = null;
            ticksUntilNext = intervalTicks;
        }
    }

    /**
     * Returns null for any dimension other than the three handled ones, and for a dimension whose
     * roll hasn't happened yet.
     */
    private static String pendingNameFor(ServerPlayer player) {
        ResourceKey<Level> dimension = player.level().dimension();
        if (dimension == Level.OVERWORLD) {
            return pendingOverworldDisaster != null ? pendingOverworldDisaster.displayName() : null;
        }
        if (dimension == Level.NETHER) {
            return pendingNetherDisaster != null ? pendingNetherDisaster.displayName() : null;
        }
        if (dimension == Level.END) {
            return pendingEndDisaster != null ? pendingEndDisaster.displayName() : null;
        }
        return null;
    }

    /**
     * Uniform pick over every enum constant, so adding a constant makes it eligible automatically.
     */
    private static DisasterType randomOverworldDisaster() {
        DisasterType[] options = DisasterType.values();
        return options[RANDOM.nextInt(options.length)];
    }

    private static NetherDisasterType randomNetherDisaster() {
        NetherDisasterType[] options = NetherDisasterType.values();
        return options[RANDOM.nextInt(options.length)];
    }

    private static EndDisasterType randomEndDisaster() {
        EndDisasterType[] options = EndDisasterType.values();
        return options[RANDOM.nextInt(options.length)];
    }

    /**
     * The timing packet is sent first, then the subtitle, so both are in place when the title text
     * arrives and triggers the display.
     */
    private static void sendTitle(ServerPlayer player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        player.connection.send(new ClientboundSetTitlesAnimationPacket(fadeIn, stay, fadeOut));
        player.connection.send(new ClientboundSetSubtitleTextPacket(Component.literal(subtitle)));
        player.connection.send(new ClientboundSetTitleTextPacket(Component.literal(title)));
    }
}
