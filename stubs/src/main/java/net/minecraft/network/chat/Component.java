// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.network.chat;

public interface Component {
	static Component literal(String text) {
		return () -> text;
	}

	String getString();
}
