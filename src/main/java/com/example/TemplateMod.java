package com.example;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.projectile.hurtingprojectile.DragonFireball;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TemplateMod implements ModInitializer {
	/**
	 * Namespace of every identifier made by id(), including payload types. Changing it changes the
	 * ids that client and server must agree on.
	 */
	public static final String MOD_ID = "template-mod";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Hello Fabric world!");

		// Payload for the earthquake screen-shake effect (server -> client).
		PayloadTypeRegistry.clientboundPlay().register(EarthquakeShakePayload.TYPE, EarthquakeShakePayload.CODEC);

		// Payload for the visual fog of the soul sandstorm (server -> client).
		PayloadTypeRegistry.clientboundPlay().register(SoulSandstormFogPayload.TYPE, SoulSandstormFogPayload.CODEC);

		// The payload types above are registered before any manager, so they exist before anything
		// can send them.
		TornadoManager.register();
		TornadoCommand.register();

		MeteorManager.register();
		MeteorCommand.register();

		EarthquakeManager.register();
		EarthquakeCommand.register();

		TsunamiManager.register();
		TsunamiCommand.register();

		SoulSandstormManager.register();
		SoulSandstormCommand.register();

		// Lava drops, the Nether's lava rain and its command.
		LavaDropManager.register();
		LavaRainManager.register();
		LavaRainCommand.register();

		// Void collapse disaster and its command.
		VoidCollapseManager.register();
		VoidCollapseCommand.register();

		// End disaster: crystal shards, End crystal storm and its command.
		EndCrystalShardManager.register();
		EndCrystalStormManager.register();
		EndCrystalStormCommand.register();

		// Natural disasters scheduler (can be enabled/disabled with /naturaldisasters).
		DisasterScheduler.register();
		NaturalDisastersCommand.register();

		// The block under a walking player turns into another solid block.
		MidasTouch.register();

		// Each dragon fireball that enters a level is replaced by a firework rocket.
		ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
			if (entity instanceof DragonFireball fireball) {
				DragonFireworkAttack.launchInsteadOf(level, fireball);
				fireball.discard();
			}
		});
	}

	/**
	 * Creates an {@link Identifier} in the mod's namespace {@code template-mod},
	 * e.g. for packet identifiers.
	 *
	 * @param path the path of the resource within the namespace.
	 * @return the identifier {@code template-mod:<path>}.
	 */
	public static Identifier id(String path) {
		// The path must use only the characters Identifier accepts.
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
