package com.example;

import net.minecraft.server.level.ServerPlayer;

/**
 * The natural disasters that can strike a player in the Nether. Each
 * constant knows its display name and how to actually trigger the disaster.
 */
enum NetherDisasterType {
    /**
     * Each constant supplies its own trigger, so a new constant must override the abstract method.
     */
    SOUL_SANDSTORM("Tormenta de arena de almas") {
        @Override
        void trigger(ServerPlayer player) {
            // For a ServerPlayer, level() is typed as ServerLevel, so no cast is needed.
            SoulSandstormManager.spawn(player.level(), player);
        }
    },

    LAVA_RAIN("Lluvia de lava") {
        @Override
        void trigger(ServerPlayer player) {
            LavaRainManager.spawn(player.level(), player);
        }
    };

    private final String displayName;

    NetherDisasterType(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Human-readable name of the disaster, e.g. "Tormenta de arena
     * de almas".
     */
    String displayName() {
        return displayName;
    }

    /**
     * Triggers the disaster on the given player.
     */
    abstract void trigger(ServerPlayer player);
}
