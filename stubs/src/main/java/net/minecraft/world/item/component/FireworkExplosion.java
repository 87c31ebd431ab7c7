// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.world.item.component;

import it.unimi.dsi.fastutil.ints.IntList;

public record FireworkExplosion(Shape shape, IntList colors, IntList fadeColors, boolean hasTrail, boolean hasTwinkle) {
	public enum Shape {
		SMALL_BALL,
		LARGE_BALL,
		STAR,
		BURST,
		CREEPER
	}
}
