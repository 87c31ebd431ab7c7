/*
 * Thickens fog during a sandstorm by post-processing the FogData returned from
 * FogRenderer.setupFog: with a positive intensity from SoulSandstormFogClient, it blends the fog
 * distances toward a close storm range and the color toward a sandy tint.
 */
package com.example.client.mixin;

import com.example.client.SoulSandstormFogClient;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.client.renderer.fog.FogRenderer;
import net.minecraft.util.Mth;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(FogRenderer.class)
public class SandstormFogMixin {

    private static final float STORM_NEAR = 2f;
    private static final float STORM_FAR = 14f;
    private static final Vector4f STORM_COLOR = new Vector4f(0.62f, 0.52f, 0.36f, 1f);

    @ModifyReturnValue(method = "setupFog", at = @At("RETURN"))
    private FogData templatemod$applySandstormFog(FogData data) {
        float intensity = SoulSandstormFogClient.currentIntensity();
        if (intensity <= 0f) {
            return data;
        }

        // Mth.lerp(t, a, b) gives a + t*(b - a), so at intensity 0.5 an end of 30 becomes 22, and
        // at 1.0 every distance goes fully to 2 or 14.
        data.environmentalStart = Mth.lerp(intensity, data.environmentalStart, STORM_NEAR);
        data.environmentalEnd = Mth.lerp(intensity, data.environmentalEnd, STORM_FAR);
        data.renderDistanceStart = Mth.lerp(intensity, data.renderDistanceStart, STORM_NEAR);
        data.renderDistanceEnd = Mth.lerp(intensity, data.renderDistanceEnd, STORM_FAR);
        data.skyEnd = Mth.lerp(intensity, data.skyEnd, STORM_FAR);
        data.cloudEnd = Mth.lerp(intensity, data.cloudEnd, STORM_FAR);
        data.color.lerp(STORM_COLOR, intensity);
        return data;
    }
}
