/*
 * Spawns a firework rocket where a dragon fireball is, owned by the fireball's owner and moving
 * with the fireball's velocity, and leaves the fireball itself untouched. The rocket's item stack
 * carries two explosions. Each explosion uses a random shape from five, two random colors from a
 * ten-color palette, no fade colors, and both trail and twinkle. The stack's flight duration is 1.
 * The level's own random source drives every choice.
 */
package com.example;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.hurtingprojectile.DragonFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;

public final class DragonFireworkAttack {
    private static final int EXPLOSIONS_PER_ROCKET = 2;
    /**
     * Stored as the flight duration of the Fireworks component on the rocket's stack.
     */
    private static final int FLIGHT_DURATION = 1;
    private static final FireworkExplosion.Shape[] SHAPES = {
            FireworkExplosion.Shape.SMALL_BALL,
            FireworkExplosion.Shape.LARGE_BALL,
            FireworkExplosion.Shape.STAR,
            FireworkExplosion.Shape.BURST,
            FireworkExplosion.Shape.CREEPER
    };
    private static final int[] COLORS = {
            0xFF0000, 0xFF7F00, 0xFFFF00, 0x00FF00, 0x00FFFF,
            0x0000FF, 0x8B00FF, 0xFF00FF, 0xFFFFFF, 0xFF1493,
    };

    private DragonFireworkAttack() {
    }

    public static void launchInsteadOf(ServerLevel level, DragonFireball fireball) {
        RandomSource random = level.getRandom();
        Entity owner = fireball.getOwner();

        FireworkRocketEntity rocket = new FireworkRocketEntity(
                level,
                owner,
                fireball.getX(),
                fireball.getY(),
                fireball.getZ(),
                buildRocketStack(random)
        );
        // Copying the fireball's velocity makes the rocket continue along the fireball's path
        // instead of starting from rest.
        rocket.setDeltaMovement(fireball.getDeltaMovement());
        level.addFreshEntity(rocket);
    }

    private static ItemStack buildRocketStack(RandomSource random) {
        ItemStack stack = new ItemStack(Items.FIREWORK_ROCKET);
        List<FireworkExplosion> explosions = new ArrayList<>();
        for (int i = 0; i < EXPLOSIONS_PER_ROCKET; i++) {
            // The two draws are independent, so both colors can come out the same.
            IntList colors = IntArrayList.of(randomColor(random), randomColor(random));
            FireworkExplosion.Shape shape = SHAPES[random.nextInt(SHAPES.length)];
            // The final arguments are the fade colors (empty here), trail and twinkle.
            explosions.add(new FireworkExplosion(shape, colors, IntArrayList.of(), true, true));
        }
        stack.set(DataComponents.FIREWORKS, new Fireworks(FLIGHT_DURATION, explosions));
        return stack;
    }

    private static int randomColor(RandomSource random) {
        // A uniform pick from the palette, so each color has a one-in-ten chance on every draw.
        return COLORS[random.nextInt(COLORS.length)];
    }
}
