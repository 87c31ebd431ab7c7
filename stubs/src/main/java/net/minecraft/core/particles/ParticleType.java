// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
	private final String name;

	public ParticleType(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}
}
