/*
 * Moves a wall of water across the player's position three times and drains it afterwards. The
 * constructor picks a random heading and places the front 75 blocks behind the player. Each tick()
 * call moves the front 0.8 blocks, rebuilds the water in a band of columns around it, and throws
 * nearby entities along the heading. Every water cell the wave places is recorded in placedWater,
 * so draining removes only those cells. Draining happens both as the band moves and in a full-path
 * sweep after each pass. Passes are separated by a 60-tick pause, and tick() returns true only
 * after the third pass has drained.
 */
package com.example;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

final class Tsunami {

    /**
     * Three passes in total; cooldown counts down the 60 idle ticks before each later pass starts.
     */
    private static final int WAVE_COUNT = 3;
    private static final int GAP_TICKS = 60;

    /**
     * Each pass lasts 200 ticks and covers 160 blocks, so SPEED is 160 / 200 = 0.8 blocks per
     * tick; starting 75 blocks behind the player, the front ends about 85 blocks past them.
     */
    private static final int DURATION_TICKS = 200;
    private static final double START_OFFSET = 75;
    private static final double TOTAL_TRAVEL = 160;
    private static final double SPEED = TOTAL_TRAVEL / DURATION_TICKS;

    private static final int HALF_WIDTH = 26;
    /**
     * Water goes only within 26 blocks either side of the centre line, while the scanned zone
     * reaches 41 each side, so cleanup also covers columns beyond the wet width.
     */
    private static final int ZONE_HALF_WIDTH = HALF_WIDTH + 15;

    private static final double WAVE_HEIGHT_BASE = 6;
    private static final double WAVE_HEIGHT_CREST = 6;
    /**
     * Base 6 plus up to 6 at the crest gives MAX_HEIGHT 13; the zone scans heights from 3 below
     * ground up to 14 above, 18 cells per column.
     */
    private static final int MAX_HEIGHT = (int) (WAVE_HEIGHT_BASE + WAVE_HEIGHT_CREST) + 1;

    private static final int ZONE_HEIGHT_BELOW = 3;
    private static final int ZONE_HEIGHT_ABOVE = MAX_HEIGHT + 2;

    private static final int BAND_DEPTH = 5;
    private static final int ZONE_DEPTH_AHEAD = 3;
    /**
     * Rows count backwards from the front: the wet band is rows 0 to 4, and the scanned zone runs
     * from 3 rows ahead to 39 rows behind, so rows the band has left are drained as it moves on.
     */
    private static final int ZONE_DEPTH_BEHIND = BAND_DEPTH + 30;

    /**
     * A column gets no water when any of its four neighbours' ground is more than 5 blocks lower.
     */
    private static final int CLIFF_HAZARD_DROP = 5;

    private static final int MAX_TRUNK_HEIGHT = 12;

    /**
     * Entities within 6 blocks of the front line along the heading are caught and given 1.8 blocks
     * per tick forward, plus lift and random jitter.
     */
    private static final double CATCH_DEPTH = 6;
    private static final double PUSH_SPEED = 1.8;

    private static final double LIFT_SPEED = 0.4;
    private static final double TUMBLE_JITTER = 0.6;

    private static final EntityType<?>[] STRANDABLE_FISH = {
            EntityTypes.COD, EntityTypes.SALMON, EntityTypes.TROPICAL_FISH };
    /**
     * Chance per wet front-row column per tick; with at most 53 such columns this averages at most
     * about 0.16 fish per tick, roughly 32 over a 200-tick pass.
     */
    private static final double FISH_SPAWN_CHANCE = 0.003;

    private final ServerLevel level;
    /**
     * Unit heading and its left-hand perpendicular (-dirZ, dirX); rows are offsets along dir,
     * columns offsets along perp.
     */
    private final double dirX;
    private final double dirZ;
    private final double perpX;
    private final double perpZ;

    /**
     * Front position at the start of a pass; later passes restart from it and the final sweep
     * retraces the path from it.
     */
    private final double startFrontX;
    private final double startFrontZ;
    private double frontX;
    private double frontZ;
    /**
     * Starts at -1 so the first counted tick is age 0, which plays the first splash; it is reset
     * to -1 between passes.
     */
    private int age = -1;
    private int waveNumber;
    private int cooldown;
    /** Cells this tsunami has filled; only these are drained, so natural water stays. */
    private final Set<BlockPos> placedWater = new HashSet<>();

    /**
     * Picks a uniformly random heading in [0, 2π). No y is stored, because every height is read
     * from the terrain under each column as needed.
     */
    Tsunami(ServerLevel level, double playerX, double playerZ) {
        this.level = level;
        RandomSource random = level.getRandom();
        double angle = random.nextDouble() * Math.PI * 2.0;
        dirX = Math.cos(angle);
        dirZ = Math.sin(angle);
        perpX = -dirZ;
        perpZ = dirX;
        // The wave starts behind the player and travels across their position
        frontX = playerX - dirX * START_OFFSET;
        frontZ = playerZ - dirZ * START_OFFSET;
        startFrontX = frontX;
        startFrontZ = frontZ;
    }

    /**
     * During a cooldown it only counts down. Otherwise it plays a splash at the front every 12
     * ticks, moves the front, and then either ends the pass at age 200 or reshapes the water and
     * pushes entities.
     */
    boolean tick() {
        if (cooldown > 0) {
            cooldown -= 1;
            return false;
        }

        age++;

        if (age == 0 || age % 12 == 0) {
            int frontGroundY = groundHeightIgnoringVegetation(
                    (int) Math.floor(frontX), (int) Math.floor(frontZ));
            level.playSound((Entity) null, frontX, frontGroundY, frontZ,
                    SoundEvents.GENERIC_SPLASH, SoundSource.WEATHER, 6.0F, 0.4F);
        }

        // The front moves before the end check, so on the closing tick it has advanced 201 × 0.8 =
        // 160.8 blocks.
        frontX += dirX * SPEED;
        frontZ += dirZ * SPEED;

        if (age >= DURATION_TICKS) {
            // Drain all remaining water before the next wave (or the end)
            enforceWaterZone(false);
            // Retraces the full path to reach recorded cells that the zone around the current
            // front did not clear.
            finalSweepEntirePath();

            waveNumber++;
            // After the third pass this returns true. Otherwise the front goes back to its start
            // and age to -1, and the 60-tick cooldown delays the next pass's first tick.
            if (waveNumber >= WAVE_COUNT) {
                return true;
            } else {
                frontX = startFrontX;
                frontZ = startFrontZ;
                age = -1;
                cooldown = GAP_TICKS;
                return false;
            }
        }
        enforceWaterZone(true);
        pushEntities();
        return false;
    }

    /**
     * When active, water goes only in the rows at depthStep 0..4, within HALF_WIDTH, and off cliff
     * edges. Every other column in the zone has the wave's water removed. With active false, the
     * whole zone is drained.
     */
    private void enforceWaterZone(boolean active) {
        RandomSource random = level.getRandom();

        // depthStep runs from -3 (ahead of the front) to 39 behind it and w from -41 to 41, so
        // each call visits 43 × 83 columns with 18 heights each.
        for (int depthStep = -ZONE_DEPTH_AHEAD; depthStep < ZONE_DEPTH_BEHIND + BAND_DEPTH; depthStep++) {
            double lineX = frontX - dirX * depthStep;
            double lineZ = frontZ - dirZ * depthStep;

            boolean isWaveDepth = active && depthStep >= 0 && depthStep < BAND_DEPTH;

            for (int w = -ZONE_HALF_WIDTH; w <= ZONE_HALF_WIDTH; w++) {
                double columnX = lineX + perpX * w;
                double columnZ = lineZ + perpZ * w;
                int bx = (int) Math.floor(columnX);
                int bz = (int) Math.floor(columnZ);
                // Ground is re-read every tick and skips water, so the wave's own water does not
                // raise the base of its column.
                int groundHereY = groundHeightIgnoringVegetation(bx, bz);

                boolean desired = isWaveDepth && Math.abs(w) <= HALF_WIDTH && !isCliffHazard(bx, bz, groundHereY);

                if (desired) {
                    // Taller in the middle of the wave, lower towards the edges and the back
                    double crestFactor = Math.cos(Math.min(Math.abs(w) / (double) HALF_WIDTH, 1.0) * Math.PI / 2.0);
                    // Height shrinks 20% per row, with a floor of 1. At w = 0 it is 12 at row 0
                    // and round(12 × 0.2) = 2 at row 4; at w = 26, row 0 gives 6.
                    int heightHere = Math.max(1, (int) Math.round(
                            (WAVE_HEIGHT_BASE + WAVE_HEIGHT_CREST * crestFactor) * (1.0 - depthStep * 0.2)));

                    // Cells from ground up to heightHere - 1 are filled; the rest of the 18-cell
                    // span, including the 3 below ground, loses any water this wave placed there.
                    for (int h = -ZONE_HEIGHT_BELOW; h < ZONE_HEIGHT_ABOVE; h++) {
                        BlockPos pos = new BlockPos(bx, groundHereY + h, bz);
                        boolean shouldBeWet = h >= 0 && h < heightHere;
                        if (shouldBeWet) {
                            BlockState state = level.getBlockState(pos);
                            // The state is re-read after sweepAway because the cell may have been
                            // freed or left unchanged.
                            if (!state.isAir() && !state.is(Blocks.WATER)) {
                                sweepAway(pos, state);
                                state = level.getBlockState(pos);
                            }
                            // Only air is filled, so unswept blocks and any existing water stay as
                            // they are, and water that was already there is never recorded.
                            if (state.isAir()) {
                                // Only the client-sync flag is passed, so neighbouring blocks get
                                // no block updates.
                                level.setBlock(pos, Blocks.WATER.defaultBlockState(), Block.UPDATE_CLIENTS);
                                placedWater.add(pos);
                            }
                        } else if (placedWater.remove(pos) && level.getBlockState(pos).is(Blocks.WATER)) {
                            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                        }
                    }

                    // Splash chance is 0.5 × crestFactor + 0.15: 0.65 at the centre and 0.15 at
                    // the edges.
                    if (depthStep == 0 && random.nextDouble() < 0.5 * crestFactor + 0.15) {
                        level.sendParticles(ParticleTypes.SPLASH, columnX, groundHereY + heightHere, columnZ,
                                3, 0.4, 0.3, 0.4, 0.08);
                    }
                    if (depthStep == 0 && random.nextDouble() < FISH_SPAWN_CHANCE) {
                        spawnStrandedFish(bx, groundHereY, bz, random);
                    }
                } else {
                    // Columns outside rows 0 to 4, beyond HALF_WIDTH or at a cliff edge only lose
                    // their recorded water.
                    for (int h = -ZONE_HEIGHT_BELOW; h < ZONE_HEIGHT_ABOVE; h++) {
                        BlockPos pos = new BlockPos(bx, groundHereY + h, bz);
                        if (placedWater.remove(pos) && level.getBlockState(pos).is(Blocks.WATER)) {
                            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                        }
                    }
                }
            }
        }
    }

    /**
     * d runs from 0 to 203 (160 + 35 + 5 + 3), one block apart, across all 83 columns, checking
     * the same 18-cell span above each column's current ground.
     */
    private void finalSweepEntirePath() {
        double totalDistance = TOTAL_TRAVEL + ZONE_DEPTH_BEHIND + BAND_DEPTH + ZONE_DEPTH_AHEAD;
        for (double d = 0; d <= totalDistance; d += 1.0) {
            double lineX = startFrontX + dirX * d;
            double lineZ = startFrontZ + dirZ * d;

            for (int w = -ZONE_HALF_WIDTH; w <= ZONE_HALF_WIDTH; w++) {
                int bx = (int) Math.floor(lineX + perpX * w);
                int bz = (int) Math.floor(lineZ + perpZ * w);
                int groundHereY = groundHeightIgnoringVegetation(bx, bz);

                for (int h = -ZONE_HEIGHT_BELOW; h < ZONE_HEIGHT_ABOVE; h++) {
                    BlockPos pos = new BlockPos(bx, groundHereY + h, bz);
                    if (placedWater.remove(pos) && level.getBlockState(pos).is(Blocks.WATER)) {
                        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                    }
                }
            }
        }
    }

    /**
     * The fish type is picked uniformly from the three and spawned on the column's ground inside
     * the wet band, so it is left on land once the band drains.
     */
    private void spawnStrandedFish(int bx, int groundHereY, int bz, RandomSource random) {
        EntityType<?> fishType = STRANDABLE_FISH[random.nextInt(STRANDABLE_FISH.length)];
        fishType.spawn(level, new BlockPos(bx, groundHereY, bz), EntitySpawnReason.EVENT);
    }

    /**
     * Blocks with a block entity are never touched. Dirt, sand and gravel become falling blocks
     * thrown 0.5 along the heading and 0.5 up, logs topple their trunk, and fragile blocks break
     * with particles. Any other block stays and keeps water out of that cell.
     */
    private void sweepAway(BlockPos pos, BlockState state) {
        if (state.hasBlockEntity()) {
            return;
        }
        if (state.is(BlockTags.DIRT) || state.is(BlockTags.SAND) || state.is(Blocks.GRAVEL)) {
            FallingBlockEntity debris = FallingBlockEntity.fall(level, pos, state);
            debris.setDeltaMovement(dirX * 0.5, 0.5, dirZ * 0.5);
            // hurtMarked makes the server send the new velocity to clients.
            debris.hurtMarked = true;
            return;
        }
        if (state.is(BlockTags.LOGS)) {
            toppleTree(pos);
            return;
        }
        if (isFragile(state)) {
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
            level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state),
                    pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 4, 0.3, 0.3, 0.3, 0.05);
        }
    }

    private static boolean isFragile(BlockState state) {
        return state.is(BlockTags.LEAVES) || state.is(BlockTags.FLOWERS)
                || state.is(BlockTags.CROPS) || state.is(BlockTags.FENCES)
                || state.is(BlockTags.REPLACEABLE) || state.is(Blocks.GLASS) || state.is(Blocks.GLASS_PANE);
    }

    /**
     * Counts logs straight up from the hit block, at most 12, then turns each into a falling
     * block. The push grows by 0.05 per log, from 0.35 at the bottom to 0.9 at the twelfth, so
     * higher logs fly further.
     */
    private void toppleTree(BlockPos trunkBase) {
        int trunkHeight = 0;
        while (trunkHeight < MAX_TRUNK_HEIGHT && level.getBlockState(trunkBase.above(trunkHeight)).is(BlockTags.LOGS)) {
            trunkHeight++;
        }
        for (int h = 0; h < trunkHeight; h++) {
            BlockPos logPos = trunkBase.above(h);
            BlockState logState = level.getBlockState(logPos);
            FallingBlockEntity fallingLog = FallingBlockEntity.fall(level, logPos, logState);
            double push = 0.35 + h * 0.05;
            fallingLog.setDeltaMovement(dirX * push, 0.4, dirZ * push);
            fallingLog.hurtMarked = true;
        }
    }

    /**
     * Starts at the no-leaves motion-blocking heightmap, which still counts water, logs and
     * blocking plants. It walks down past water, logs and fragile blocks until it reaches
     * something else, stopping at minY + 1. For a tree on grass, it returns one above the grass.
     */
    private int groundHeightIgnoringVegetation(int bx, int bz) {
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, bx, bz);
        while (y > level.getMinY() + 1) {
            BlockState below = level.getBlockState(new BlockPos(bx, y - 1, bz));
            if (below.is(BlockTags.LOGS) || below.is(Blocks.WATER) || isFragile(below)) {
                y--;
            } else {
                break;
            }
        }
        return y;
    }

    /**
     * Ground 70 next to 64 (a drop of 6) is a hazard, but next to 65 (a drop of 5) it is not; each
     * call costs four extra ground scans.
     */
    private boolean isCliffHazard(int bx, int bz, int groundHereY) {
        int neighborNorth = groundHeightIgnoringVegetation(bx, bz - 1);
        int neighborSouth = groundHeightIgnoringVegetation(bx, bz + 1);
        int neighborEast = groundHeightIgnoringVegetation(bx + 1, bz);
        int neighborWest = groundHeightIgnoringVegetation(bx - 1, bz);
        return (groundHereY - neighborNorth) > CLIFF_HAZARD_DROP
                || (groundHereY - neighborSouth) > CLIFF_HAZARD_DROP
                || (groundHereY - neighborEast) > CLIFF_HAZARD_DROP
                || (groundHereY - neighborWest) > CLIFF_HAZARD_DROP;
    }

    /**
     * The box reaches 29 blocks each way around the front and spans from 3 below to 19 above the
     * front's ground. Entities inside are kept only within 6 blocks of the front line along the
     * heading and 28 across it. Falling blocks are left out, so debris keeps its own throw.
     */
    private void pushEntities() {
        int frontGroundY = groundHeightIgnoringVegetation(
                (int) Math.floor(frontX), (int) Math.floor(frontZ));
        double reach = HALF_WIDTH + ZONE_DEPTH_AHEAD;
        AABB box = new AABB(
                frontX - reach, frontGroundY - ZONE_HEIGHT_BELOW, frontZ - reach,
                frontX + reach, frontGroundY + MAX_HEIGHT + CATCH_DEPTH, frontZ + reach);

        List<Entity> caught = level.getEntities((Entity) null, box,
                entity -> entity.isAlive() && !(entity instanceof FallingBlockEntity));

        RandomSource random = level.getRandom();

        for (Entity entity : caught) {
            double dxToFront = entity.getX() - frontX;
            double dzToFront = entity.getZ() - frontZ;
            double alongFront = dxToFront * dirX + dzToFront * dirZ;
            if (Math.abs(alongFront) > CATCH_DEPTH) continue;
            double acrossFront = dxToFront * perpX + dzToFront * perpZ;
            if (Math.abs(acrossFront) > HALF_WIDTH + 2) continue;
            // Sideways jitter stays within ±0.45 and vertical jitter within -0.18 to 0.42, so
            // pushY lies between 0.22 and 0.82 and every caught entity is lifted.
            double jitterAcross = (random.nextDouble() - 0.5) * TUMBLE_JITTER * 1.5;
            double jitterUp = (random.nextDouble() - 0.3) * TUMBLE_JITTER;

            double pushX = dirX * PUSH_SPEED + perpX * jitterAcross;
            double pushZ = dirZ * PUSH_SPEED + perpZ * jitterAcross;
            double pushY = LIFT_SPEED + jitterUp;

            // Velocity is replaced, not added, so an entity caught on several ticks gets the same
            // push each time; fall distance built up while being thrown is cleared.
            entity.setDeltaMovement(pushX, pushY, pushZ);
            entity.hurtMarked = true;
            entity.fallDistance = 0;
        }
    }
}
