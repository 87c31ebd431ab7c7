// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.core.particles;

public final class ParticleTypes {
	/**
	 * These types are plain objects known only by their names here, while Minecraft registers each
	 * one in its particle type registry.
	 */
	public static final SimpleParticleType ASH = new SimpleParticleType("ash");
	public static final SimpleParticleType CLOUD = new SimpleParticleType("cloud");
	public static final SimpleParticleType END_ROD = new SimpleParticleType("end_rod");
	public static final SimpleParticleType FALLING_LAVA = new SimpleParticleType("falling_lava");
	public static final SimpleParticleType FLAME = new SimpleParticleType("flame");
	public static final SimpleParticleType LANDING_LAVA = new SimpleParticleType("landing_lava");
	public static final SimpleParticleType LARGE_SMOKE = new SimpleParticleType("large_smoke");
	public static final SimpleParticleType LAVA = new SimpleParticleType("lava");
	public static final SimpleParticleType PORTAL = new SimpleParticleType("portal");
	public static final SimpleParticleType SMOKE = new SimpleParticleType("smoke");
	public static final SimpleParticleType SOUL = new SimpleParticleType("soul");
	public static final SimpleParticleType SOUL_FIRE_FLAME = new SimpleParticleType("soul_fire_flame");
	public static final SimpleParticleType SPLASH = new SimpleParticleType("splash");
	public static final SimpleParticleType WHITE_ASH = new SimpleParticleType("white_ash");
	public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>("block");

	private ParticleTypes() {
	}
}
