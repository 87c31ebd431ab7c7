package com.example;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A single epicenter event: a ring of destruction that expands outward from the epicenter over
 * DURATION_TICKS, scaled so it always reaches maxRadius by the end regardless of that size. Each
 * ring radius gets its own full-circle pass of block particles (matching the surface block
 * under each point), an upward jolt for grounded entities, sporadic topsoil collapse, tree trunks
 * toppling outward, and falling blocks from the ceiling of any player currently underground in
 * that ring.
 */
final class Earthquake {
    /**
     * 200 ticks is 10 seconds at 20 ticks per second.
     */
    private static final int DURATION_TICKS = 200; // 10 seconds
    private static final int DAMAGE_INTERVAL_TICKS = 40;
    private static final float DAMAGE_AMOUNT = 1.0f;
    private static final double RING_THICKNESS = 2.0;
    private static final int POINTS_PER_RING = 24;
    private static final double JOLT_STRENGTH = 0.5;
    private static final int RUMBLE_INTERVAL_TICKS = 12;
    private static final int MAX_TRUNK_HEIGHT = 12;
    // How far below the surface a player must be to count as underground for cave-ins.
    private static final double UNDERGROUND_DEPTH = 5.0;

    // Fissures: trenches carved along fixed angles as the wave front passes over them
    private static final int FISSURE_COUNT = 3;
    private static final int FISSURE_HALF_WIDTH = 1; // width = 2 * this + 1 = 3 blocks across
    private static final int FISSURE_MIN_DEPTH = 5;
    /**
     * With these values a fissure is 5 to 8 blocks deep.
     */
    private static final int FISSURE_DEPTH_RANGE = 4; // depth = FISSURE_MIN_DEPTH + [0, FISSURE_DEPTH_RANGE)
    private static final double FISSURE_ORE_CHANCE = 0.4;
    // No fissure is carved until the wave radius has reached this distance from the epicenter.
    private static final double FISSURE_START_DISTANCE = 5.0;
    private static final Block[] FISSURE_ORES = {
            Blocks.COAL_ORE,
            Blocks.IRON_ORE,
            Blocks.COPPER_ORE,
            Blocks.GOLD_ORE,
            Blocks.REDSTONE_ORE,
            Blocks.LAPIS_ORE,
            Blocks.DIAMOND_ORE,
    };

    private final ServerLevel level;
    private final double centerX;
    private final double centerZ;
    private final double epicenterGroundY;
    private final double maxRadius;
    private final double waveSpeed;
    private final double[] fissureAngles;
    /** Columns already carved, so a column the wave front crosses on several ticks is carved once. */
    private final Set<BlockPos> carvedColumns = new HashSet<>();

    /**
     * Starts at -1 so that the first tick() raises it to 0 and runs the one-shot epicentre burst.
     */
    private int age = -1;

    Earthquake(ServerLevel level, double centerX, double centerZ, double maxRadius) {
        this.level = level;
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.maxRadius = maxRadius;
        // Example: a maxRadius of 30 gives 0.15 blocks per tick, reaching 30 at age 200.
        this.waveSpeed = maxRadius / DURATION_TICKS;
        // Sampled once. All sounds and particles at the epicentre, plus the jolt search box, use
        // this height.
        this.epicenterGroundY = level.getHeight(Heightmap.Types.MOTION_BLOCKING,
                (int) Math.floor(centerX), (int) Math.floor(centerZ));

        RandomSource random = level.getRandom();
        this.fissureAngles = new double[FISSURE_COUNT];
        for (int i = 0; i < FISSURE_COUNT; i++) {
            // Angles are uniform in [0, 2π) and fixed for the whole event, so each fissure runs as
            // a straight line outward.
            fissureAngles[i] = random.nextDouble() * Math.PI * 2;
        }
    }

    /** Advances the simulation one tick. Returns true once the event has fully finished. */
    boolean tick() {
        age++;

        if (age == 0) {
            // A one-shot burst of dust and a roar at the epicenter on the first tick.
            level.sendParticles(ParticleTypes.CLOUD, centerX, epicenterGroundY, centerZ, 40, 1.5, 0.3, 1.5, 0.06);
            level.playSound((Entity) null, centerX, epicenterGroundY, centerZ, SoundEvents.WARDEN_ROAR, SoundSource.HOSTILE, 3.0F, 0.5F);
        }

        // Clamped so floating-point rounding can't carry the ring past maxRadius.
        double currentRadius = Math.min(age * waveSpeed, maxRadius);

        spawnRing(currentRadius);
        joltEntities(currentRadius);
        crackGround(currentRadius);
        toppleTrees(currentRadius);
        triggerCaveIns(currentRadius);
        carveFissures(currentRadius);
        sendShakePackets();

        // Periodic rumble for the whole wave duration.
        if (age % RUMBLE_INTERVAL_TICKS == 0) {
            // Age 0 also passes this check, so the first rumble plays alongside the roar. The last
            // rumble is at age 192.
            level.playSound((Entity) null, centerX, epicenterGroundY, centerZ, SoundEvents.GENERIC_BIG_FALL, SoundSource.HOSTILE, 2.5F, 0.6F);
        }

        // Hits land at ages 40, 80, 120, 160 and 200. That is five hits of 1.0 for anyone inside
        // maxRadius during the event.
        if (age > 0 && age % DAMAGE_INTERVAL_TICKS == 0) {
            damagePlayers();
        }

        // Age 200 still runs every effect, so tick() runs 201 times in total.
        return age >= DURATION_TICKS;
    }

    private void damagePlayers() {
        for (ServerPlayer player : level.players()) {
            double dx = player.getX() - centerX;
            double dz = player.getZ() - centerZ;
            double dist = Math.sqrt(dx * dx + dz * dz);
            // Uses the whole disc rather than the ring band, and ignores height.
            if (dist <= maxRadius) {
                player.hurtServer(level, level.damageSources().stalagmite(), DAMAGE_AMOUNT);
            }
        }
    }

    private void sendShakePackets() {
        for (ServerPlayer player : level.players()) {
            double dx = player.getX() - centerX;
            double dz = player.getZ() - centerZ;
            double dist = Math.sqrt(dx * dx + dz * dz);
            if (dist > maxRadius) {
                continue;
            }
            // Goes from 1 at the epicentre to 0 at the edge. For example, 15 blocks out with a
            // maxRadius of 30 gives 0.5.
            float intensity = (float) (1.0 - dist / maxRadius);
            ServerPlayNetworking.send(player, new EarthquakeShakePayload(intensity));
        }
    }

    private void spawnRing(double radius) {
        for (int i = 0; i < POINTS_PER_RING; i++) {
            // 24 points are 15° apart, which puts them about 7.9 blocks apart along a ring of
            // radius 30.
            double angle = Math.toRadians(i * (360.0 / POINTS_PER_RING));
            double px = centerX + Math.cos(angle) * radius;
            double pz = centerZ + Math.sin(angle) * radius;

            int groundY = level.getHeight(Heightmap.Types.MOTION_BLOCKING,
                    (int) Math.floor(px), (int) Math.floor(pz));
            // The heightmap gives the first free Y above the column, so one below that is the
            // surface block itself.
            BlockPos surfacePos = new BlockPos((int) Math.floor(px), groundY - 1, (int) Math.floor(pz));
            BlockState surfaceState = level.getBlockState(surfacePos);

            // Air has no block texture, so it would produce no visible particle.
            if (!surfaceState.isAir()) {
                level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, surfaceState),
                        px, groundY, pz, 3, 0.2, 0.15, 0.2, 0.05);
            }
        }
    }

    private void joltEntities(double radius) {
        double outer = radius + RING_THICKNESS;
        // The band is 4 blocks wide, for example 8 to 12 at radius 10. While the radius is under 2
        // it becomes a full disc.
        double inner = Math.max(0.0, radius - RING_THICKNESS);

        // Only living entities standing on the ground get jolted; falling blocks are skipped.
        AABB box = new AABB(
                centerX - outer, epicenterGroundY - 6, centerZ - outer,
                centerX + outer, epicenterGroundY + 14, centerZ + outer
        );

        // The box spans from 6 below to 14 above the epicentre's ground height. Entities on ground
        // outside that height range are never jolted, whatever their distance.
        List<Entity> nearby = level.getEntities((Entity) null, box,
                e -> e.isAlive()
                        && e.onGround()
                        && !(e instanceof FallingBlockEntity));

        RandomSource random = level.getRandom();
        for (Entity entity : nearby) {
            double dx = entity.getX() - centerX;
            double dz = entity.getZ() - centerZ;
            double dist = Math.sqrt(dx * dx + dz * dz);
            if (dist < inner || dist > outer) {
                continue; // only the ring's actual band, not the whole filled disc
            }

            Vec3 current = entity.getDeltaMovement();
            // A small random sideways component keeps jolted entities from moving in unison.
            double jitterX = (random.nextDouble() - 0.5) * 0.3;
            double jitterZ = (random.nextDouble() - 0.5) * 0.3;
            // Vertical motion is replaced rather than added, so every jolted entity leaves at
            // exactly 0.5 upward. Horizontal motion is kept, plus a jitter of ±0.15.
            entity.setDeltaMovement(current.x + jitterX, JOLT_STRENGTH, current.z + jitterZ);
            // Marks the new velocity to be sent to clients. Without it, players would not see
            // their own jolt.
            entity.hurtMarked = true;
        }
    }

    private void crackGround(double radius) {
        RandomSource random = level.getRandom();
        // A couple of attempts per tick, not one per ring point -- the full ring particle pass
        // above already covers the aesthetic; this just sporadically pops loose actual blocks.
        for (int i = 0; i < 3; i++) {
            if (random.nextDouble() > 0.5) {
                continue;
            }
            double angle = random.nextDouble() * Math.PI * 2;
            double px = centerX + Math.cos(angle) * radius;
            double pz = centerZ + Math.sin(angle) * radius;

            int groundY = level.getHeight(Heightmap.Types.MOTION_BLOCKING,
                    (int) Math.floor(px), (int) Math.floor(pz));
            BlockPos pos = new BlockPos((int) Math.floor(px), groundY - 1, (int) Math.floor(pz));
            BlockState state = level.getBlockState(pos);

            // Block entities are skipped, so containers and similar blocks are never turned into
            // falling blocks.
            if (state.isAir() || state.hasBlockEntity()) {
                continue;
            }
            if (state.is(BlockTags.DIRT) || state.is(BlockTags.SAND) || state.is(Blocks.GRAVEL)) {
                // fall() replaces the block in the world with the falling entity.
                FallingBlockEntity fallingBlock = FallingBlockEntity.fall(level, pos, state);
                // A small upward pop with a little sideways jitter.
                double jitterX = (random.nextDouble() - 0.5) * 0.15;
                double jitterZ = (random.nextDouble() - 0.5) * 0.15;
                // Gives 0.25 to 0.40 upward and at most ±0.075 sideways.
                fallingBlock.setDeltaMovement(jitterX, 0.25 + random.nextDouble() * 0.15, jitterZ);
                fallingBlock.hurtMarked = true;
            }
        }
    }

    private void toppleTrees(double radius) {
        RandomSource random = level.getRandom();
        // Two attempts per tick, each going ahead 40% of the time.
        for (int i = 0; i < 2; i++) {
            if (random.nextDouble() > 0.4) {
                continue;
            }
            double angle = random.nextDouble() * Math.PI * 2;
            int gx = (int) Math.floor(centerX + Math.cos(angle) * radius);
            int gz = (int) Math.floor(centerZ + Math.sin(angle) * radius);

            // Leaves don't count, so one below this height is the top of a trunk under its canopy.
            int groundY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, gx, gz);
            BlockPos trunkBase = new BlockPos(gx, groundY - 1, gz);
            if (!level.getBlockState(trunkBase).is(BlockTags.LOGS)) {
                continue; // block at this point isn't wood
            }
            // Walk down the trunk to its lowest log.
            while (level.getBlockState(trunkBase.below()).is(BlockTags.LOGS)) {
                trunkBase = trunkBase.below();
            }

            // Push direction points outward from the epicenter, so trees fall away from it.
            double outwardX = gx + 0.5 - centerX;
            double outwardZ = gz + 0.5 - centerZ;
            double outwardLen = Math.sqrt(outwardX * outwardX + outwardZ * outwardZ);
            // Within 0.0001 of the epicentre, the direction falls back to +X to avoid dividing by
            // zero.
            double dirX = outwardLen > 0.0001 ? outwardX / outwardLen : 1.0;
            double dirZ = outwardLen > 0.0001 ? outwardZ / outwardLen : 0.0;

            // Count the whole trunk first without touching anything, then lift it in a second pass.
            int trunkHeight = 0;
            // Capped at 12 logs; any logs above the cap stay where they are.
            while (trunkHeight < MAX_TRUNK_HEIGHT && level.getBlockState(trunkBase.above(trunkHeight)).is(BlockTags.LOGS)) {
                trunkHeight++;
            }
            for (int h = 0; h < trunkHeight; h++) {
                BlockPos logPos = trunkBase.above(h);
                BlockState logState = level.getBlockState(logPos);

                FallingBlockEntity fallingLog = FallingBlockEntity.fall(level, logPos, logState);
                // Every segment gets the same lean direction; higher segments tilt slightly more.
                double leanStrength = 0.15 + (h * 0.05);
                fallingLog.setDeltaMovement(dirX * leanStrength, 0.15, dirZ * leanStrength);
                fallingLog.hurtMarked = true;
            }
        }
    }

    private void triggerCaveIns(double radius) {
        double outer = radius + RING_THICKNESS;
        double inner = Math.max(0.0, radius - RING_THICKNESS);

        RandomSource random = level.getRandom();
        for (ServerPlayer player : level.players()) {
            double dx = player.getX() - centerX;
            double dz = player.getZ() - centerZ;
            double dist = Math.sqrt(dx * dx + dz * dz);
            if (dist < inner || dist > outer) {
                continue;
            }

            // Only actually-underground players, not just anywhere in the ring
            int surfaceY = level.getHeight(Heightmap.Types.MOTION_BLOCKING,
                    (int) Math.floor(player.getX()), (int) Math.floor(player.getZ()));
            // Needs 5 or more blocks between the heightmap top and the player. That heightmap also
            // counts fluids and leaves, so a player deep under water or under a canopy qualifies.
            if (surfaceY - player.getY() < UNDERGROUND_DEPTH) {
                continue;
            }

            BlockPos playerPos = player.blockPosition();
            // A few attempts per tick, each a small random horizontal scatter and 2-4 blocks up
            // from the player.
            for (int attempt = 0; attempt < 3; attempt++) {
                // Each attempt goes ahead 60% of the time.
                if (random.nextDouble() > 0.6) {
                    continue;
                }
                // Gives a horizontal offset of -2 to 2 and a height of 2 to 4 blocks above the
                // player's block.
                int bx = playerPos.getX() + random.nextInt(5) - 2;
                int bz = playerPos.getZ() + random.nextInt(5) - 2;
                int by = playerPos.getY() + 2 + random.nextInt(3);
                BlockPos ceilingPos = new BlockPos(bx, by, bz);
                BlockState ceilingState = level.getBlockState(ceilingPos);

                if (ceilingState.isAir() || ceilingState.hasBlockEntity()) {
                    continue;
                }
                // Requires air directly below, so the block has somewhere to fall. It may land
                // beside the player instead of on them.
                if (!level.getBlockState(ceilingPos.below()).isAir()) {
                    continue; // not actually an overhead surface to collapse from here
                }

                FallingBlockEntity fallingBlock = FallingBlockEntity.fall(level, ceilingPos, ceilingState);
                fallingBlock.hurtMarked = true;
            }
        }
    }

    private void carveFissures(double radius) {
        // At a maxRadius of 30, carving starts at age 34. Below a maxRadius of 5, no fissure is
        // ever carved.
        if (radius < FISSURE_START_DISTANCE) {
            return;
        }
        for (double angle : fissureAngles) {
            // Carve the part of each fissure that the wave front currently crosses.
            double px = centerX + Math.cos(angle) * radius;
            double pz = centerZ + Math.sin(angle) * radius;
            carveFissureSegment(px, pz, angle);
        }
    }

    private void carveFissureSegment(double px, double pz, double angle) {
        RandomSource random = level.getRandom();
        // Perpendicular to the fissure's direction, so the trench is several blocks wide.
        double perpX = -Math.sin(angle);
        double perpZ = Math.cos(angle);
        // Depth is rolled once per segment and shared by all three columns.
        int depth = FISSURE_MIN_DEPTH + random.nextInt(FISSURE_DEPTH_RANGE);

        for (int w = -FISSURE_HALF_WIDTH; w <= FISSURE_HALF_WIDTH; w++) {
            int bx = (int) Math.floor(px + perpX * w);
            int bz = (int) Math.floor(pz + perpZ * w);
            if (!carvedColumns.add(new BlockPos(bx, 0, bz))) {
                continue;
            }
            int localGroundY = level.getHeight(Heightmap.Types.MOTION_BLOCKING, bx, bz);
            // The two outer columns are walls: each solid block there has a 40% chance of becoming
            // a random ore instead of air. The centre column is always cleared.
            boolean isWall = Math.abs(w) == FISSURE_HALF_WIDTH;

            for (int d = 0; d < depth; d++) {
                BlockPos pos = new BlockPos(bx, localGroundY - 1 - d, bz);
                BlockState state = level.getBlockState(pos);

                // Air and block-entity positions still use up depth, so carving never reaches
                // deeper than that depth below the column's ground.
                if (state.isAir() || state.hasBlockEntity()) {
                    continue;
                }
                if (isWall && random.nextDouble() < FISSURE_ORE_CHANCE) {
                    Block ore = FISSURE_ORES[random.nextInt(FISSURE_ORES.length)];
                    level.setBlockAndUpdate(pos, ore.defaultBlockState());
                } else {
                    level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
                }
            }
        }
    }
}
