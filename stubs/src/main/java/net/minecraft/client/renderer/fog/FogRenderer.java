// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.client.renderer.fog;

/** The mixin target of the sandstorm fog; the stand-in loader defines it with the mixin applied. */
public class FogRenderer {
	public FogData setupFog() {
		FogData data = new FogData();
		data.environmentalEnd = 192f;
		data.renderDistanceEnd = 192f;
		data.skyEnd = 192f;
		data.cloudEnd = 192f;
		return data;
	}
}
