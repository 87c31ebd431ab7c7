// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetTitleTextPacket(Component text) implements Packet {
	@Override
	public String toString() {
		return "title: " + text.getString();
	}
}
