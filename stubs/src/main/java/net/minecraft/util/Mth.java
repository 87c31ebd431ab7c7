// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.util;

public final class Mth {
	private Mth() {
	}

	public static float lerp(float delta, float start, float end) {
		return start + delta * (end - start);
	}
}
