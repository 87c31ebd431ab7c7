// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.LivingEntity;

/** The one player of the stand-in server. */
public class ServerPlayer extends LivingEntity {
	public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
	private final String name;
	private boolean gamemaster = true;

	public ServerPlayer(ServerLevel level, String name) {
		super("player", level);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public ServerLevel level() {
		return (ServerLevel) level;
	}

	public boolean isGamemaster() {
		return gamemaster;
	}

	public void setGamemaster(boolean gamemaster) {
		this.gamemaster = gamemaster;
	}

	/** Moves the player, standing on the ground when the block below is not air. */
	public void teleportTo(ServerLevel target, double x, double y, double z) {
		level().removeEntity(this);
		level = target;
		setPos(x, y, z);
		target.addEntity(this);
		onGround = !target.getBlockState(blockPosition().below()).isAir();
	}
}
