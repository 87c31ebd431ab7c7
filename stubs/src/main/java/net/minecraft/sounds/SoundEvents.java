// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.sounds;

/**
 * Each sound here is only a named record, unlike Minecraft, which registers its sound events in a
 * registry.
 */
public final class SoundEvents {
	public static final SoundEvent BREEZE_IDLE_AIR = new SoundEvent("breeze_idle_air");
	public static final SoundEvent BREEZE_WHIRL = new SoundEvent("breeze_whirl");
	public static final SoundEvent CHORUS_FLOWER_DEATH = new SoundEvent("chorus_flower_death");
	public static final SoundEvent END_PORTAL_SPAWN = new SoundEvent("end_portal_spawn");
	public static final SoundEvent ENDER_DRAGON_GROWL = new SoundEvent("ender_dragon_growl");
	public static final SoundEvent GENERIC_BIG_FALL = new SoundEvent("generic_big_fall");
	public static final SoundEvent GENERIC_EXPLODE = new SoundEvent("generic_explode");
	public static final SoundEvent GENERIC_SPLASH = new SoundEvent("generic_splash");
	public static final SoundEvent GHAST_SHOOT = new SoundEvent("ghast_shoot");
	public static final SoundEvent GLASS_BREAK = new SoundEvent("glass_break");
	public static final SoundEvent LAVA_AMBIENT = new SoundEvent("lava_ambient");
	public static final SoundEvent LAVA_POP = new SoundEvent("lava_pop");
	public static final SoundEvent WARDEN_ROAR = new SoundEvent("warden_roar");

	private SoundEvents() {
	}
}
