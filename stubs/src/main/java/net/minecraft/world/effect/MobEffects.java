// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.world.effect;

public final class MobEffects {
	public static final MobEffect SLOWNESS = new MobEffect("slowness");
	public static final MobEffect WITHER = new MobEffect("wither");

	private MobEffects() {
	}
}
