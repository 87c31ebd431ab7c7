/*
 * Client entry point that wires each effect's tick expiry and network receiver: an incoming
 * EarthquakeShakePayload or SoulSandstormFogPayload hands its intensity to the matching holder,
 * which the camera and fog mixins then read.
 */
package com.example.client;

import com.example.EarthquakeShakePayload;
import com.example.SoulSandstormFogPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class TemplateModClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		EarthquakeShakeClient.register();
		ClientPlayNetworking.registerGlobalReceiver(
			EarthquakeShakePayload.TYPE,
			(payload, context) -> EarthquakeShakeClient.applyShake(payload.intensity())
		);
		SoulSandstormFogClient.register();
		ClientPlayNetworking.registerGlobalReceiver(
			SoulSandstormFogPayload.TYPE,
			(payload, context) -> SoulSandstormFogClient.applyFog(payload.intensity())
		);
	}
}
