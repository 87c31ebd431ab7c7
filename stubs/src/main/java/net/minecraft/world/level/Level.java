// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

/** Every level here is a ServerLevel, which holds the blocks and entities. */
public abstract class Level {
	public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>("overworld");
	public static final ResourceKey<Level> NETHER = new ResourceKey<>("the_nether");
	public static final ResourceKey<Level> END = new ResourceKey<>("the_end");

	public enum ExplosionInteraction {
		MOB
	}
}
