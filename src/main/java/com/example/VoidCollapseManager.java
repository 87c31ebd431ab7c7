/*
 * Keeps every active VoidCollapse in one static list and ticks each at the end of every server
 * tick, once register() has hooked the event. spawn() appends a collapse, and a collapse whose
 * tick() returns true is removed through the iterator during that pass.
 */
package com.example;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public final class VoidCollapseManager {

    private static final List<VoidCollapse> ACTIVE = new ArrayList<>();

    private VoidCollapseManager() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register((MinecraftServer server) -> {
            Iterator<VoidCollapse> iterator = ACTIVE.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().tick()) {
                    iterator.remove();
                }
            }
        });
    }

    public static void spawn(ServerLevel level, double centerX, double centerZ, double radius) {
        ACTIVE.add(new VoidCollapse(level, centerX, centerZ, radius));
    }
}
