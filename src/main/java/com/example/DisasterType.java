/*
 * Lists the overworld disasters the scheduler can choose from. Each one pairs a Spanish name,
 * shown in titles, with a trigger that starts the effect at the target player's position through a
 * manager class.
 */
package com.example;

import net.minecraft.server.level.ServerPlayer;

enum DisasterType {
    TORNADO("Tornado") {
        @Override
        void trigger(ServerPlayer player) {
            TornadoManager.spawn(player.level(), player);
        }
    },
    METEOR_SHOWER("Lluvia de meteoritos") {
        @Override
        void trigger(ServerPlayer player) {
            MeteorManager.spawnShower(player.level(), player.getX(), player.getZ(), 5);
        }
    },
    EARTHQUAKE("Terremoto") {
        @Override
        void trigger(ServerPlayer player) {
            EarthquakeManager.spawn(player.level(), player.getX(), player.getZ(), 30.0);
        }
    },
    TSUNAMI("Tsunami") {
        @Override
        void trigger(ServerPlayer player) {
            TsunamiManager.spawn(player.level(), player.getX(), player.getZ());
        }
    };

    private final String displayName;

    DisasterType(String displayName) {
        this.displayName = displayName;
    }

    /**
     * The text shown in the subtitle of the countdown and in the "now" title.
     */
    String displayName() {
        return displayName;
    }

    /**
     * Every constant supplies its own body, and it is called once for each overworld player when a
     * disaster fires.
     */
    abstract void trigger(ServerPlayer player);
}
