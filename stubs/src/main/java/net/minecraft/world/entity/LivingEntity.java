// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

/** An entity with health and effects; damage lowers the health, effects run out. */
public class LivingEntity extends Entity {
	private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
	private float health = 20.0F;

	public LivingEntity(String kind, Level level) {
		super(kind, level);
	}

	@Override
	public boolean isAlive() {
		return super.isAlive() && health > 0.0F;
	}

	public float getHealth() {
		return health;
	}

	/**
	 * Takes the full amount and always returns true in this stub, unlike Minecraft, where armor
	 * and invulnerability can lessen or refuse damage.
	 */
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		health = Math.max(0.0F, health - amount);
		return true;
	}

	public boolean addEffect(MobEffectInstance effect) {
		effects.put(effect.getEffect(), effect);
		return true;
	}

	public boolean removeEffect(MobEffect effect) {
		return effects.remove(effect) != null;
	}

	public Collection<MobEffectInstance> getActiveEffects() {
		return effects.values();
	}

	public void tickEffects() {
		Iterator<MobEffectInstance> iterator = effects.values().iterator();
		while (iterator.hasNext()) {
			if (!iterator.next().tick()) {
				iterator.remove();
			}
		}
	}
}
