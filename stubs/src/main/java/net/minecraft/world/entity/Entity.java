// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A position, a motion and flags. Entities do not move by themselves here. */
public class Entity {
	private final String kind;
	private final UUID uuid = UUID.randomUUID();
	protected Level level;
	private double x;
	private double y;
	private double z;
	private Vec3 deltaMovement = Vec3.ZERO;
	protected boolean onGround;
	private boolean removed;
	public boolean hurtMarked;
	public double fallDistance;

	public Entity(String kind, Level level) {
		this.kind = kind;
		this.level = level;
	}

	/** The kind the stand-in counts entities by. */
	public String kind() {
		return kind;
	}

	public Level level() {
		return level;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public UUID getUUID() {
		return uuid;
	}

	public boolean isAlive() {
		return !removed;
	}

	/** Removes the entity from its level. */
	public void discard() {
		removed = true;
		((ServerLevel) level).removeEntity(this);
	}

	public boolean onGround() {
		return onGround;
	}

	public BlockPos blockPosition() {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(double x, double y, double z) {
		setDeltaMovement(new Vec3(x, y, z));
	}

	public void setDeltaMovement(Vec3 motion) {
		this.deltaMovement = motion;
	}
}
