// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;

/** The blocks the mod names plus those of the flat terrain, all in BuiltInRegistries.BLOCK. */
public final class Blocks {
	public static final List<Block> ALL = new ArrayList<>();

	public static final Block AIR = register("air", false);
	public static final Block BEDROCK = register("bedrock", true);
	public static final Block STONE = register("stone", true);
	public static final Block DIRT = register("dirt", true, BlockTags.DIRT);
	public static final Block GRASS_BLOCK = register("grass_block", true, BlockTags.DIRT);
	public static final Block SAND = register("sand", true, BlockTags.SAND);
	public static final Block GRAVEL = register("gravel", true);
	public static final Block OAK_LOG = register("oak_log", true, BlockTags.LOGS);
	public static final Block OAK_LEAVES = register("oak_leaves", true, BlockTags.LEAVES);
	public static final Block NETHERRACK = register("netherrack", true);
	public static final Block END_STONE = register("end_stone", true);
	public static final Block WATER = register("water", false);
	public static final Block GLASS = register("glass", true);
	public static final Block GLASS_PANE = register("glass_pane", true);
	public static final Block COAL_ORE = register("coal_ore", true);
	public static final Block COPPER_ORE = register("copper_ore", true);
	public static final Block DIAMOND_ORE = register("diamond_ore", true);
	public static final Block GOLD_ORE = register("gold_ore", true);
	public static final Block IRON_ORE = register("iron_ore", true);
	public static final Block LAPIS_ORE = register("lapis_ore", true);
	public static final Block REDSTONE_ORE = register("redstone_ore", true);
	public static final Block RAW_COPPER_BLOCK = register("raw_copper_block", true);
	public static final Block RAW_GOLD_BLOCK = register("raw_gold_block", true);

	private Blocks() {
	}

	@SafeVarargs
	private static Block register(String name, boolean collision, TagKey<Block>... tags) {
		// Each block here is made from just a name, a collision flag and fixed tags, unlike
		// Minecraft, where blocks take properties and their tags come from data packs.
		Block block = new Block(name, collision, List.of(tags));
		ALL.add(block);
		return block;
	}
}
