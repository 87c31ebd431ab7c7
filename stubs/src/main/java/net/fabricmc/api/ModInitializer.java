// Stand-in for the Fabric API, which can't be had here: only what the mod calls.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
