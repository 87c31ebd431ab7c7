// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
	private FallingBlockEntity(Level level) {
		super("falling_block", level);
	}

	/** Turns the block into air and adds a falling entity of it in its place. */
	public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
		ServerLevel serverLevel = (ServerLevel) level;
		FallingBlockEntity entity = new FallingBlockEntity(level);
		entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
		serverLevel.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
		serverLevel.addFreshEntity(entity);
		return entity;
	}
}
