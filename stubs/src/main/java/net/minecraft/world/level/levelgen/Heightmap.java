// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
	private Heightmap() {
	}

	public enum Types {
		/** Counts every block that is not air, water and leaves included. */
		MOTION_BLOCKING,
		/** As MOTION_BLOCKING, but leaves do not count. */
		MOTION_BLOCKING_NO_LEAVES
	}
}
