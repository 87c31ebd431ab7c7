// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.server.permissions;

@FunctionalInterface
public interface PermissionSet {
	boolean hasPermission(Permission permission);
}
