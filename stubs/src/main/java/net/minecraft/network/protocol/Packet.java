// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.network.protocol;

/** A message from the server to one player's client. */
public interface Packet {
}
