// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.resources;

/** One instance per key, so keys compare with ==. */
public final class ResourceKey<T> {
	private final String name;

	public ResourceKey(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
