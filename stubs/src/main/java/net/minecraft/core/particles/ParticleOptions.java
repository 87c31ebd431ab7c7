// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
	/** The kind the stand-in counts particles by. */
	String kind();
}
