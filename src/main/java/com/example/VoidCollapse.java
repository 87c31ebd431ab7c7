/*
 * Digs a growing ring of holes outward from a centre point over 200 ticks. The radius rises by
 * maxRadius / 200 per tick from zero, and once it reaches 4, punchRing samples 20 fixed angles at
 * two radii each. Each sampled column loses up to eight blocks below its current top. tick()
 * returns true on the tick the radius reaches maxRadius.
 */
package com.example;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

final class VoidCollapse {

    private static final int DURATION_TICKS = 200;
    private static final double HOLE_START_DISTANCE = 4;
    /**
     * With w starting at -0.75 and stepping by 1, a thickness of 1.5 gives two radii per angle:
     * radius - 0.75 and radius + 0.25.
     */
    private static final double RING_THICKNESS = 1.5;
    private static final int POINTS_PER_RING = 20;
    private static final int HOLE_DEPTH = 8;
    private static final int RUMBLE_INTERVAL_TICKS = 20;
    private static final double CRUMBLE_SOUND_CHANCE = 0.15;

    private final ServerLevel level;
    private final double centerX;
    private final double centerZ;
    /**
     * Surface height at the centre, read once and used only to place the opening effects and
     * rumbles.
     */
    private final double centerY;
    private final double maxRadius;
    private final double ringSpeed;

    private int age = -1;

    VoidCollapse(ServerLevel level, double centerX, double centerZ, double maxRadius) {
        this.level = level;
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.maxRadius = maxRadius;
        // For radius 20 this is 0.1 blocks per tick, so holes start at age 40.
        this.ringSpeed = maxRadius / DURATION_TICKS;
        this.centerY = level.getHeight(Heightmap.Types.MOTION_BLOCKING,
                (int) Math.floor(centerX), (int) Math.floor(centerZ));
    }


    /**
     * The rumble plays at ages 0, 20 and so on up to 200, eleven times in all, before true is
     * returned at age 200.
     */
    boolean tick() {
        age++;

        if (age == 0) {
            level.sendParticles(ParticleTypes.PORTAL, centerX, centerY, centerZ, 60, 1.0, 1.0, 1.0, 0.6);
            level.playSound((Entity) null, centerX, centerY, centerZ,
                    SoundEvents.END_PORTAL_SPAWN, SoundSource.HOSTILE, 3.0F, 0.6F);
        }

        double currentRadius = Math.min(age * ringSpeed, maxRadius);
        punchRing(currentRadius);

        if (age % RUMBLE_INTERVAL_TICKS == 0) {
            level.playSound((Entity) null, centerX, centerY, centerZ,
                    SoundEvents.ENDER_DRAGON_GROWL, SoundSource.HOSTILE, 2.5F, 0.7F);
        }

        return age >= DURATION_TICKS;
    }

    private void punchRing(double radius) {
        if (radius < HOLE_START_DISTANCE) return;
        for (int i = 0; i < POINTS_PER_RING; i++) {
            // The angles are fixed, so holes form along 20 rays whose spacing grows with radius:
            // about 6.3 blocks apart at radius 20.
            double angle = Math.toRadians(i * (360.0 / POINTS_PER_RING));
            for (double w = -RING_THICKNESS / 2; w <= RING_THICKNESS / 2; w += 1.0) {
                double ringRadius = radius + w;
                int bx = (int) Math.floor(centerX + Math.cos(angle) * ringRadius);
                int bz = (int) Math.floor(centerZ + Math.sin(angle) * ringRadius);
                openHole(bx, bz);
            }
        }
    }

    /**
     * The heightmap is re-read on every call, so a column the slow ring hits on several ticks is
     * dug a further 8 blocks each time it has removable blocks in reach.
     */
    private void openHole(int bx, int bz) {
        int topY = level.getHeight(Heightmap.Types.MOTION_BLOCKING, bx, bz);

        boolean removedAny = false;
        for (int d = 0; d < HOLE_DEPTH; d++) {
            BlockPos pos = new BlockPos(bx, topY - 1 - d, bz);
            BlockState state = level.getBlockState(pos);
            // Air, block entities and bedrock are skipped rather than stopping the loop, so
            // digging continues beneath them.
            if (state.isAir() || state.hasBlockEntity() || state.is(Blocks.BEDROCK)) {
                continue;
            }
            level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state),
                    pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 3, 0.3, 0.3, 0.3, 0.05);
            // Neighbours are notified, so sand or gravel beside the hole can fall in.
            level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
            removedAny = true;
        }

        if (!removedAny) return;

        // Portal particles sit at topY - 4, halfway down the 8-block hole.
        level.sendParticles(ParticleTypes.PORTAL, bx + 0.5, topY - 4.0, bz + 0.5, 6, 0.3, 1.5, 0.3, 0.4);
        RandomSource random = level.getRandom();
        // About 15% of the columns that lost blocks play the crumble sound.
        if (random.nextDouble() < CRUMBLE_SOUND_CHANCE) {
            level.playSound((Entity) null, bx, topY, bz,
                    SoundEvents.CHORUS_FLOWER_DEATH, SoundSource.HOSTILE, 1.0F, 0.6F);
        }
    }
}
