/*
 * Checks that adding an ender dragon's fireball to the End's server level swaps it at once for a
 * firework rocket that keeps the fireball's position, motion and owner.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.hurtingprojectile.DragonFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class DragonFireworkAttackTest {
	@Test
	void aDragonFireballEnteringTheEndIsReplacedByAFireworkRocket() throws Exception {
		ServerLevel end = new TestServer().level(Level.END);
		LivingEntity dragon = new LivingEntity("ender_dragon", end);
		DragonFireball fireball = new DragonFireball(end, dragon, 1.0, 70.0, 2.0, new Vec3(0.1, -0.5, 0.2));

		// Adding the entity is enough: the swap happens as it enters the level, with no tick in
		// between.
		end.addFreshEntity(fireball);

		List<Entity> entities = end.getAllEntities();
		assertFalse(entities.contains(fireball));
		// The rocket is taken as the last entity the level holds.
		FireworkRocketEntity rocket = (FireworkRocketEntity) entities.get(entities.size() - 1);
		assertEquals(List.of(1.0, 70.0, 2.0), List.of(rocket.getX(), rocket.getY(), rocket.getZ()));
		// assertSame requires the rocket to carry the very Vec3 object of the fireball's motion,
		// not an equal copy.
		assertSame(fireball.getDeltaMovement(), rocket.getDeltaMovement());
		assertSame(dragon, rocket.getOwner());
		// The rocket's firework item must hold two explosions.
		assertEquals(2, rocket.getItem().get(DataComponents.FIREWORKS).explosions().size());
	}
}
