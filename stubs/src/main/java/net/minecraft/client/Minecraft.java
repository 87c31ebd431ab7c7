// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.client;

import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.client.renderer.fog.FogRenderer;

/** The client handed to client tick listeners; it renders a frame after each client tick. */
public class Minecraft {
	public final Camera camera = new Camera();
	private final FogRenderer fogRenderer = new FogRenderer();
	private final DeltaTracker deltaTracker = new DeltaTracker() {
	};
	/** The fog of the last frame. */
	public FogData fog;

	/** A frame: the camera follows the player's view, then the fog is set up. */
	public void renderFrame() {
		camera.update(deltaTracker);
		fog = fogRenderer.setupFog();
	}
}
