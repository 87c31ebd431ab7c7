package com.example;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * A tornado that follows one player for DURATION_TICKS. Each tick its funnel of cloud particles
 * stands on the ground at the target's last known position, pulls nearby living entities in and
 * up, and tears loose blocks from the ground at its base. While the target is offline or in
 * another level, the tornado stays at the last position seen here.
 */
final class Tornado {
    /**
     * 300 ticks is 15 seconds at 20 ticks per second.
     */
    private static final int DURATION_TICKS = 15 * 20;
    private static final double FUNNEL_HEIGHT = 20.0;
    private static final double FUNNEL_BASE_RADIUS = 1.0;
    private static final double FUNNEL_TOP_RADIUS = 6.0;
    private static final int FUNNEL_PARTICLES = 60;
    // Speed of the cloud particles around the funnel, so it looks like it spins.
    private static final double SWIRL_PARTICLE_SPEED = 0.3;
    // Horizontal reach of the pull, measured from the funnel's axis.
    private static final double PULL_RADIUS = 10.0;
    // How far below the funnel's ground entities are still caught.
    private static final double PULL_DEPTH = 3.0;
    private static final double PULL_SPEED = 0.25;
    private static final double LIFT_SPEED = 0.3;
    // Loose blocks are only torn up within this distance of the axis.
    private static final double TEAR_RADIUS = 3.0;
    private static final int TEAR_ATTEMPTS = 2;
    private static final double TEAR_CHANCE = 0.35;
    private static final int WIND_SOUND_INTERVAL_TICKS = 40;

    private final ServerLevel level;
    private final UUID targetId;
    private double lastX;
    private double lastZ;
    private int age;

    Tornado(ServerLevel level, ServerPlayer target) {
        this.level = level;
        this.targetId = target.getUUID();
        this.lastX = target.getX();
        this.lastZ = target.getZ();
    }

    /** Advances the tornado one tick. Returns true once it has finished. */
    boolean tick() {
        age++;

        // Looked up by UUID every tick, so a player who disconnects and reconnects is followed
        // again.
        ServerPlayer target = level.getServer().getPlayerList().getPlayer(targetId);
        // Only positions in this same level are taken, so coordinates from another dimension are
        // never used here.
        if (target != null && target.level() == level) {
            lastX = target.getX();
            lastZ = target.getZ();
        }

        // The funnel stands on the ground under the target, not at the target's height, so a
        // lifted target does not carry the funnel up with it.
        int groundY = level.getHeight(Heightmap.Types.MOTION_BLOCKING,
                (int) Math.floor(lastX), (int) Math.floor(lastZ));

        spawnFunnel(groundY);
        pullEntities(groundY);
        tearBlocks();

        // Plays on the first tick and then every 40 ticks.
        if (age == 1 || age % WIND_SOUND_INTERVAL_TICKS == 0) {
            float pitch = 0.6f + level.getRandom().nextFloat() * 0.3f;
            level.playSound((Entity) null, lastX, groundY + 2.0, lastZ,
                    SoundEvents.BREEZE_WHIRL, SoundSource.WEATHER, 2.0f, pitch);
        }

        return age >= DURATION_TICKS;
    }

    private void spawnFunnel(int groundY) {
        RandomSource random = level.getRandom();
        for (int i = 0; i < FUNNEL_PARTICLES; i++) {
            double height = random.nextDouble() * FUNNEL_HEIGHT;
            // The radius grows linearly from 1 block at the ground to 6 at the top.
            double radius = FUNNEL_BASE_RADIUS
                    + (FUNNEL_TOP_RADIUS - FUNNEL_BASE_RADIUS) * (height / FUNNEL_HEIGHT);
            double angle = random.nextDouble() * Math.PI * 2.0;
            double cos = Math.cos(angle);
            double sin = Math.sin(angle);
            // A count of 0 makes the offsets a motion direction: tangent to the circle and a little
            // upward, so the cloud swirls around the axis.
            level.sendParticles(ParticleTypes.CLOUD,
                    lastX + cos * radius, groundY + height, lastZ + sin * radius,
                    0, -sin, 0.15, cos, SWIRL_PARTICLE_SPEED);
        }
    }

    private void pullEntities(int groundY) {
        AABB box = new AABB(
                lastX - PULL_RADIUS, groundY - PULL_DEPTH, lastZ - PULL_RADIUS,
                lastX + PULL_RADIUS, groundY + FUNNEL_HEIGHT, lastZ + PULL_RADIUS
        );
        // Falling blocks are left alone, so torn-up blocks fly free instead of circling the axis.
        List<Entity> nearby = level.getEntities((Entity) null, box,
                e -> e.isAlive() && !(e instanceof FallingBlockEntity));

        for (Entity entity : nearby) {
            double dx = entity.getX() - lastX;
            double dz = entity.getZ() - lastZ;
            double dist = Math.sqrt(dx * dx + dz * dz);
            if (dist > PULL_RADIUS) {
                continue; // inside the box's corners but outside the funnel's circle
            }
            // From 1 block out the inward speed is PULL_SPEED; closer in it shrinks with the
            // distance, so entities settle on the axis instead of overshooting it. An entity right
            // on the axis gets no horizontal pull but still the full lift.
            double pull = PULL_SPEED / Math.max(dist, 1.0);
            // Lifted entities rise until they leave the top of the box at FUNNEL_HEIGHT, then fall
            // back in.
            entity.setDeltaMovement(-dx * pull, LIFT_SPEED, -dz * pull);
            // Makes the server send the new velocity to clients, which otherwise control a
            // player's own movement.
            entity.hurtMarked = true;
        }
    }

    private void tearBlocks() {
        RandomSource random = level.getRandom();
        for (int i = 0; i < TEAR_ATTEMPTS; i++) {
            if (random.nextDouble() > TEAR_CHANCE) {
                continue;
            }
            double angle = random.nextDouble() * Math.PI * 2.0;
            double dist = random.nextDouble() * TEAR_RADIUS;
            int bx = (int) Math.floor(lastX + Math.cos(angle) * dist);
            int bz = (int) Math.floor(lastZ + Math.sin(angle) * dist);
            int groundY = level.getHeight(Heightmap.Types.MOTION_BLOCKING, bx, bz);
            BlockPos pos = new BlockPos(bx, groundY - 1, bz);
            BlockState state = level.getBlockState(pos);

            // Block entities are skipped, so containers and similar blocks are never torn up.
            if (state.isAir() || state.hasBlockEntity()) {
                continue;
            }
            if (state.is(BlockTags.DIRT) || state.is(BlockTags.SAND) || state.is(Blocks.GRAVEL)
                    || state.is(BlockTags.LEAVES)) {
                // fall() replaces the block in the world with the falling entity.
                FallingBlockEntity fallingBlock = FallingBlockEntity.fall(level, pos, state);
                // Flung 0.6 to 0.9 upward, with at most 0.2 sideways.
                double jitterX = (random.nextDouble() - 0.5) * 0.4;
                double jitterZ = (random.nextDouble() - 0.5) * 0.4;
                fallingBlock.setDeltaMovement(jitterX, 0.6 + random.nextDouble() * 0.3, jitterZ);
                fallingBlock.hurtMarked = true;
            }
        }
    }
}
