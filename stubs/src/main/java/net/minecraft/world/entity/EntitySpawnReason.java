// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
	EVENT
}
