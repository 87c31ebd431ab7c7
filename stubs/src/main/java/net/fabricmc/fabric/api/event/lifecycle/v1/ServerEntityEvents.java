// Stand-in for the Fabric API, which can't be had here: only what the mod calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public final class ServerEntityEvents {
	/** Called when an entity is added to a server level. */
	public static final Event<Load> ENTITY_LOAD = new Event<>();

	private ServerEntityEvents() {
	}

	@FunctionalInterface
	public interface Load {
		void onLoad(Entity entity, ServerLevel level);
	}
}
