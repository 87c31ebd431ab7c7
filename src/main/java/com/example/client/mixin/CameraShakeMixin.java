/*
 * Adds random camera jitter during earthquakes: after Camera.update finishes, it reads the shared
 * shake intensity and, if it is positive, offsets yaw and pitch by independent random amounts
 * scaled from it.
 */
package com.example.client.mixin;

import com.example.client.EarthquakeShakeClient;

import java.util.Random;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Camera.class)
public abstract class CameraShakeMixin {
	private static final Random RANDOM = new Random();

	@Shadow
	public abstract float xRot();

	@Shadow
	public abstract float yRot();

	@Shadow
	protected abstract void setRotation(float yaw, float pitch);

	@Inject(method = "update", at = @At("TAIL"))
	private void templatemod$applyEarthquakeShake(DeltaTracker deltaTracker, CallbackInfo ci) {
		float intensity = EarthquakeShakeClient.currentIntensity();
		if (intensity <= 0.0F) {
			return;
		}

		// Each jitter lies in [-wobble/2, wobble/2); at intensity 1.0 wobble is 2.5, so yaw and
		// pitch each shift by less than 1.25 degrees per frame.
		float wobble = intensity * 2.5F;
		float yawJitter = (RANDOM.nextFloat() - 0.5F) * wobble;
		float pitchJitter = (RANDOM.nextFloat() - 0.5F) * wobble;
		this.setRotation(this.yRot() + yawJitter, this.xRot() + pitchJitter);
	}
}
