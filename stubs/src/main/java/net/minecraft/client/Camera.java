// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.client;

/** The mixin target of the camera shake; the stand-in loader defines it with the mixin applied. */
public class Camera {
	private float xRot;
	private float yRot;

	/** Sets the rotation from the player's view, which here always looks straight ahead (0, 0). */
	public void update(DeltaTracker deltaTracker) {
		setRotation(0.0F, 0.0F);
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
