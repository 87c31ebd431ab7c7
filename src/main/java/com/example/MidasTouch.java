package com.example;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * While a player walks, the block below their feet is transformed into a
 * different, random solid one. Runs whenever the player is on the ground;
 * each block only becomes "something else" once per contact to avoid
 * constantly re-rolling the same block while standing still.
 */
public final class MidasTouch {

    /**
     * Remembers the last block each player transformed. Entries are removed on disconnect or when
     * the player stands over air.
     */
    private static final Map<UUID, BlockPos> LAST_TRANSFORMED = new ConcurrentHashMap<>();

    private MidasTouch() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                if (!player.onGround()) {
                    continue;
                }
                BlockPos below = player.blockPosition().below();
                // A player with no entry gets null here and equals(null) is false, so their first
                // block is transformed. Standing still on the same block never re-rolls it.
                if (below.equals(LAST_TRANSFORMED.get(player.getUUID()))) {
                    continue;
                }
                var level = player.level();
                BlockState state = level.getBlockState(below);
                // Standing on the ground over air, such as at a block edge, clears the memory so
                // the next solid block is transformed.
                if (state.isAir()) {
                    LAST_TRANSFORMED.remove(player.getUUID());
                    continue;
                }
                Block replacement = randomSolidBlock(level);
                if (replacement != null) {
                    level.setBlockAndUpdate(below, replacement.defaultBlockState());
                }
                // The position is recorded even when no replacement was found, so that block is
                // not retried until the player moves.
                LAST_TRANSFORMED.put(player.getUUID(), below);
            }
        });
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
            LAST_TRANSFORMED.remove(handler.getPlayer().getUUID()));
    }

    /**
     * Random solid block from the registry, verifying the resulting block
     * can be stood on (no air, no block entity like chests, no block without
     * a collision shape like signs).
     * Attempts a few times before giving up and leaving the block untouched.
     */
    private static Block randomSolidBlock(ServerLevel level) {
        // Caps the registry draws at 8 per call. If none fits, null is returned and the block
        // stays as it is.
        for (int attempt = 0; attempt < 8; attempt++) {
            Block candidate = BuiltInRegistries.BLOCK.getRandom(level.getRandom()).map(Holder::value).orElse(null);
            if (candidate == null) {
                continue;
            }
            BlockState state = candidate.defaultBlockState();
            if (!state.isAir() && !state.hasBlockEntity()
                    && !state.getCollisionShape(level, BlockPos.ZERO).isEmpty()) {
                return candidate;
            }
        }
        return null;
    }
}
