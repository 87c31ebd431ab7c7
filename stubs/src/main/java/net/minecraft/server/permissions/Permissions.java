// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.server.permissions;

public final class Permissions {
	public static final Permission COMMANDS_GAMEMASTER = new Permission("commands.gamemaster");

	private Permissions() {
	}
}
