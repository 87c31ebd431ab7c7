// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.shapes.VoxelShape;

/** One state per block here. */
public final class BlockState {
	private final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	public boolean isAir() {
		return block == Blocks.AIR;
	}

	/** No block here has a block entity. */
	public boolean hasBlockEntity() {
		return false;
	}

	public boolean is(TagKey<Block> tag) {
		return block.isIn(tag);
	}

	public boolean is(Block other) {
		return block == other;
	}

	public VoxelShape getCollisionShape(ServerLevel level, BlockPos pos) {
		return block.hasCollision() ? VoxelShape.BLOCK : VoxelShape.EMPTY;
	}
}
