// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.world.damagesource;

public class DamageSources {
	public DamageSource stalagmite() {
		return new DamageSource("stalagmite");
	}

	public DamageSource lava() {
		return new DamageSource("lava");
	}

	public DamageSource magic() {
		return new DamageSource("magic");
	}
}
