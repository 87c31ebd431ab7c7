// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
	public static final int UPDATE_CLIENTS = 2;

	private final String name;
	private final boolean collision;
	private final List<TagKey<Block>> tags;
	private final BlockState defaultState = new BlockState(this);

	public Block(String name, boolean collision, List<TagKey<Block>> tags) {
		this.name = name;
		this.collision = collision;
		this.tags = tags;
	}

	public String name() {
		return name;
	}

	public boolean hasCollision() {
		return collision;
	}

	/**
	 * Tags are fixed when the block is made here, unlike Minecraft, where data packs set them.
	 */
	public boolean isIn(TagKey<Block> tag) {
		return tags.contains(tag);
	}

	public BlockState defaultBlockState() {
		return defaultState;
	}
}
