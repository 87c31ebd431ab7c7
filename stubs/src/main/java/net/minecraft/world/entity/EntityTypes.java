// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.world.entity;

public final class EntityTypes {
	public static final EntityType<LivingEntity> COD = new EntityType<>("cod");
	public static final EntityType<LivingEntity> SALMON = new EntityType<>("salmon");
	public static final EntityType<LivingEntity> TROPICAL_FISH = new EntityType<>("tropical_fish");

	private EntityTypes() {
	}
}
