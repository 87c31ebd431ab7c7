package com.example;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;

/**
 * Keeps the active tsunamis and ticks each one at the end of every server tick, dropping it once
 * its last wave has drained.
 */
public final class TsunamiManager {

    /**
     * One list for every level, ticked once per server tick whatever the dimension.
     */
    private static final List<Tsunami> ACTIVE = new ArrayList<>();

    private TsunamiManager() {
    }

    /** Hooks the server tick to advance the active tsunamis. */
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Finished tsunamis are removed through the iterator; removing from ACTIVE directly
            // inside this loop would throw ConcurrentModificationException.
            Iterator<Tsunami> iterator = ACTIVE.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().tick()) {
                    iterator.remove();
                }
            }
        });
    }

    /** Starts a tsunami in {@code level} that crosses ({@code x}, {@code z}). */
    public static void spawn(ServerLevel level, double x, double z) {
        ACTIVE.add(new Tsunami(level, x, z));
    }
}
