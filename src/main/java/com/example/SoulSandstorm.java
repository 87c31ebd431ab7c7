package com.example;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Runtime state of a single soul sandstorm targeting one player.
 * <p>
 * A steady wind pushes the player, soul and ash particles drift along it,
 * wind sounds play at intervals, and a fog intensity is sent to the client
 * for the screen atmosphere.
 */
final class SoulSandstorm {

    /** 15 seconds. */
    private static final int DURATION_TICKS = 300;
    /** ~2 seconds for the atmosphere to fade in and out. */
    private static final int FOG_FADE_TICKS = 40;
    /** Refresh the Slowness so it never drops during the storm. */
    private static final int SLOWNESS_REFRESH_TICKS = 30;
    /**
     * Amplifiers start at 0, so 2 applies Slowness III.
     */
    private static final int SLOWNESS_AMPLIFIER = 2;
    /**
     * A constant, light wind in a fixed direction, with gently varying gusts.
     */
    private static final double PUSH_SPEED = 0.32;
    /**
     * Each tick, horizontal velocity moves 16% of the way toward the push. For example, a still
     * player with push 0.32 ends at 0.0512.
     */
    private static final double PUSH_BLEND = 0.16;
    /**
     * Wind sound at modest intervals, so it doesn't turn into constant noise
     * for the player.
     */
    private static final int AMBIENT_SOUND_INTERVAL_TICKS = 20;
    private static final int GUST_SOUND_INTERVAL_TICKS = 70;
    /**
     * Wind particles: streaks of soul particles moving with the wind.
     */
    private static final int STREAK_COUNT = 18;
    private static final double WIND_REACH = 22.0;
    private static final double WIND_SPEED = 0.9;
    private static final double WIND_PARTICLE_SPEED = 0.22;
    /** Ash/white-ash cloud around the player. */
    private static final int HAZE_COUNT = 40;
    private static final double HAZE_RADIUS = 16.0;
    private static final double HAZE_PARTICLE_SPEED = 0.09;

    private final ServerLevel level;
    private final UUID targetId;
    /**
     * Chosen once in the range [0, 2π), so the wind keeps one direction for the whole storm.
     */
    private final double windAngle;
    private int age;

    SoulSandstorm(ServerLevel level, ServerPlayer target) {
        this.level = level;
        this.targetId = target.getUUID();
        this.windAngle = level.getRandom().nextDouble() * Math.PI * 2.0;
    }

    /**
     * Ticks the storm; applies effects, pushes with wind, spawns particles
     * and updates the fog.
     *
     * @return {@code true} when the storm has finished (time elapsed or
     * the target left the game or the dimension)
     */
    boolean tick() {
        // Incremented before any check, so the first tick runs with age 1.
        age++;

        ServerPlayer target = level.getServer().getPlayerList().getPlayer(targetId);
        // A player who went offline ends the storm. No effect cleanup is possible here.
        if (target == null) {
            return true;
        }
        // Leaving the dimension removes Wither at once. The short Slowness wears off within 35
        // ticks.
        if (target.level() != level) {
            target.removeEffect(MobEffects.WITHER);
            return true;
        }

        if (age == 1 || age % SLOWNESS_REFRESH_TICKS == 0) {
            // Lasts 35 ticks and is refreshed every 30, so the 5-tick overlap keeps Slowness
            // unbroken. It is ambient and shows no particles.
            target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, SLOWNESS_REFRESH_TICKS + 5,
                    SLOWNESS_AMPLIFIER, true, false));
        }
        if (age == 1) {
            // Lasts 20 ticks past the storm, but is removed explicitly when the storm ends.
            target.addEffect(new MobEffectInstance(MobEffects.WITHER, DURATION_TICKS + 20, 0));
        }

        pushWithWind(target);
        spawnWindParticles(target);
        spawnAtmosphereHaze(target);
        playWindSound(target);
        // Sent every tick. The last tick, at age 300, sends 0 so the client fog clears.
        ServerPlayNetworking.send(target, new SoulSandstormFogPayload(fogIntensity()));

        if (age >= DURATION_TICKS) {
            target.removeEffect(MobEffects.WITHER);
            return true;
        }
        return false;
    }

    /**
     * Fog grows in/out at the edges (gently) and stays constant in between.
     */
    private float fogIntensity() {
        if (age <= FOG_FADE_TICKS) {
            // Age 1 gives 0.025 and age 40 gives 1.0.
            return Math.min(1.0f, (float) age / FOG_FADE_TICKS);
        }
        // Age 260 gives 40/40 = 1.0, age 280 gives 0.5, and age 300 gives 0.
        int remaining = DURATION_TICKS - age;
        if (remaining <= FOG_FADE_TICKS) {
            return Math.max(0.0f, (float) remaining / FOG_FADE_TICKS);
        }
        return 1.0f;
    }

    /**
     * Pushes the player in the wind direction; each push gets a random factor
     * to simulate gusts that gently vary its strength.
     */
    private void pushWithWind(ServerPlayer target) {
        RandomSource random = level.getRandom();
        // Gust lies in [0.6, 1.4), so the push target ranges from about 0.19 to 0.45 blocks per
        // tick.
        double gust = 0.6 + random.nextDouble() * 0.8;
        double pushX = Math.cos(windAngle) * PUSH_SPEED * gust;
        double pushZ = Math.sin(windAngle) * PUSH_SPEED * gust;
        Vec3 current = target.getDeltaMovement();
        double blendedX = current.x + (pushX - current.x) * PUSH_BLEND;
        double blendedZ = current.z + (pushZ - current.z) * PUSH_BLEND;
        // Vertical velocity is kept, so jumping and falling are unaffected.
        target.setDeltaMovement(blendedX, current.y, blendedZ);
        // Makes the server send the new velocity to the client, which otherwise controls the
        // player's own movement.
        target.hurtMarked = true;
    }

    /**
     * Horizontal streaks of soul particles, spawned upwind of the player in
     * parallel lanes and drifting along the wind.
     * <p>
     * The upwind distance is {@code age * WIND_SPEED + i * spacing} wrapped
     * at {@code WIND_REACH}, so the streaks loop continuously.
     */
    private void spawnWindParticles(ServerPlayer target) {
        RandomSource random = level.getRandom();
        double windX = Math.cos(windAngle);
        double windZ = Math.sin(windAngle);
        // Perpendicular to the wind (for the lateral scatter of the streaks).
        double perpX = -windZ;
        double perpZ = windX;

        for (int i = 0; i < STREAK_COUNT; i++) {
            // Lanes are 1.4 blocks apart across the wind, from (0 - 9) * 1.4 = -12.6 to (17 - 9) *
            // 1.4 = 11.2.
            double across = (i - STREAK_COUNT / 2.0) * 1.4;
            // Lane offsets are 22 / 18 ≈ 1.22 blocks apart, and the phase stays within [0, 22)
            // blocks upwind.
            double phase = (age * WIND_SPEED + i * (WIND_REACH / STREAK_COUNT)) % WIND_REACH;

            double x = target.getX() - windX * phase + perpX * across;
            double z = target.getZ() - windZ * phase + perpZ * across;
            double y = target.getY() + 0.3 + random.nextDouble() * 1.6;

            // Slightly varies the drift direction for a more natural streak.
            double drift = (random.nextDouble() - 0.5) * 0.3;
            double driftX = windX + perpX * drift;
            double driftZ = windZ + perpZ * drift;

            // A count of 0 makes the three offsets a motion direction scaled by the speed, instead
            // of a spread.
            level.sendParticles(ParticleTypes.SOUL,
                    x, y, z,
                    0, driftX, 0.02, driftZ, WIND_PARTICLE_SPEED);
            if (random.nextDouble() < 0.3) {
                level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME,
                        x, y, z,
                        0, windX, 0.01, windZ, WIND_PARTICLE_SPEED * 0.8);
            }
        }
    }

    /**
     * Cloud of ash and white ash around the player, drifting with the wind.
     */
    private void spawnAtmosphereHaze(ServerPlayer target) {
        RandomSource random = level.getRandom();
        double windX = Math.cos(windAngle);
        double windZ = Math.sin(windAngle);

        for (int i = 0; i < HAZE_COUNT; i++) {
            double angle = random.nextDouble() * Math.PI * 2.0;
            double distance = random.nextDouble() * HAZE_RADIUS;
            double x = target.getX() + Math.cos(angle) * distance;
            double z = target.getZ() + Math.sin(angle) * distance;
            // Heights range from 1.8 below to 4.2 above the player's feet.
            double y = target.getY() + (random.nextDouble() - 0.3) * 6.0;

            // Particles drift with the wind, slightly scattered.
            double driftX = windX + (random.nextDouble() - 0.5) * 0.4;
            double driftZ = windZ + (random.nextDouble() - 0.5) * 0.4;

            level.sendParticles(random.nextBoolean() ? ParticleTypes.WHITE_ASH : ParticleTypes.ASH,
                    x, y, z,
                    0, driftX, -0.01, driftZ, HAZE_PARTICLE_SPEED);
        }
    }

    /**
     * Wind sounds at modest intervals (without hammering every tick):
     * an ambient breeze and, less frequently, a louder whirl.
     */
    private void playWindSound(ServerPlayer target) {
        RandomSource random = level.getRandom();

        // Plays on the first tick and then every 20 ticks. The whirl below plays only at ages 70,
        // 140, 210 and 280.
        if (age == 1 || age % AMBIENT_SOUND_INTERVAL_TICKS == 0) {
            float pitch = 0.7f + random.nextFloat() * 0.2f;
            // A null source entity means the target hears the sound too.
            level.playSound((Entity) null, target.getX(), target.getY(), target.getZ(),
                    SoundEvents.BREEZE_IDLE_AIR, SoundSource.WEATHER, 1.0f, pitch);
        }

        if (age % GUST_SOUND_INTERVAL_TICKS == 0) {
            float pitch = 0.6f + random.nextFloat() * 0.2f;
            level.playSound((Entity) null, target.getX(), target.getY(), target.getZ(),
                    SoundEvents.BREEZE_WHIRL, SoundSource.WEATHER, 1.3f, pitch);
        }
    }
}
