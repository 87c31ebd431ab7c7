// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.client;

/** The mixin target of the camera shake. No Mixin runtime runs here, so nothing is injected. */
public class Camera {
	private float xRot;
	private float yRot;

	public void update(DeltaTracker deltaTracker) {
	}

	public float xRot() {
		return xRot;
	}

	public float yRot() {
		return yRot;
	}

	protected void setRotation(float yaw, float pitch) {
		this.yRot = yaw;
		this.xRot = pitch;
	}
}
