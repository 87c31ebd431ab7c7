// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public record EntityType<T extends Entity>(String name) {
	/** Adds a living entity of this kind standing at the block position. */
	public Entity spawn(ServerLevel level, BlockPos pos, EntitySpawnReason reason) {
		LivingEntity entity = new LivingEntity(name, level);
		entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
		level.addFreshEntity(entity);
		return entity;
	}
}
