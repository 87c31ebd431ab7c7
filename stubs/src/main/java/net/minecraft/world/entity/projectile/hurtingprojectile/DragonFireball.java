// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DragonFireball extends Entity {
	private final Entity owner;

	public DragonFireball(Level level, Entity owner, double x, double y, double z, Vec3 motion) {
		super("dragon_fireball", level);
		this.owner = owner;
		setPos(x, y, z);
		setDeltaMovement(motion);
	}

	public Entity getOwner() {
		return owner;
	}
}
