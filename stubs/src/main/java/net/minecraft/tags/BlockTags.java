// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

/** Which blocks carry each tag is set where the block is made, in Blocks. */
public final class BlockTags {
	public static final TagKey<Block> CROPS = new TagKey<>("crops");
	public static final TagKey<Block> DIRT = new TagKey<>("dirt");
	public static final TagKey<Block> FENCES = new TagKey<>("fences");
	public static final TagKey<Block> FLOWERS = new TagKey<>("flowers");
	public static final TagKey<Block> LEAVES = new TagKey<>("leaves");
	public static final TagKey<Block> LOGS = new TagKey<>("logs");
	public static final TagKey<Block> REPLACEABLE = new TagKey<>("replaceable");
	public static final TagKey<Block> SAND = new TagKey<>("sand");

	private BlockTags() {
	}
}
