// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.world.item;

public final class Items {
	public static final Item FIREWORK_ROCKET = new Item("firework_rocket");

	private Items() {
	}
}
