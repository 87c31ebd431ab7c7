// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FireworkRocketEntity extends Entity {
	private final Entity owner;
	private final ItemStack stack;

	public FireworkRocketEntity(Level level, Entity owner, double x, double y, double z, ItemStack stack) {
		super("firework_rocket", level);
		this.owner = owner;
		this.stack = stack;
		setPos(x, y, z);
	}

	public Entity getOwner() {
		return owner;
	}

	public ItemStack getItem() {
		return stack;
	}
}
