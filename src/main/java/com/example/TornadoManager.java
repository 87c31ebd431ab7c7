package com.example;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Keeps the active tornadoes and ticks each one at the end of every server tick, dropping it once
 * it reports that it has finished.
 */
public final class TornadoManager {

    /**
     * One list for every level, ticked once per server tick whatever the dimension.
     */
    private static final List<Tornado> ACTIVE = new ArrayList<>();

    private TornadoManager() {
    }

    /** Hooks the server tick to advance the active tornadoes. */
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Finished tornadoes are removed through the iterator; removing from ACTIVE directly
            // inside this loop would throw ConcurrentModificationException.
            Iterator<Tornado> iterator = ACTIVE.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().tick()) {
                    iterator.remove();
                }
            }
        });
    }

    /** Starts a tornado in {@code level} that follows {@code target}. */
    public static void spawn(ServerLevel level, ServerPlayer target) {
        ACTIVE.add(new Tornado(level, target));
    }
}
