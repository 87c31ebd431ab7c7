package com.example;

import net.minecraft.server.level.ServerPlayer;

/**
 * Desastres disponibles cuando el jugador está en el {@code End}.
 */
enum EndDisasterType {
	/** Colapso del vacío alrededor del jugador. */
	VOID_COLLAPSE("Colapso del vacío") {
		@Override
		void trigger(ServerPlayer player) {
			// Only the player's X and Z are used, taken in whatever level the player is in when
			// triggered.
			VoidCollapseManager.spawn(player.level(), player.getX(), player.getZ(), 24.0);
		}
	},

	/** Una tormenta de astillas de cristal sobre el jugador. */
	CRYSTAL_STORM("Tormenta de cristales") {
		@Override
		void trigger(ServerPlayer player) {
			// The same player supplies the level and becomes the target the storm follows.
			EndCrystalStormManager.spawn(player.level(), player);
		}
	};

	private final String displayName;

	EndDisasterType(String displayName) {
		this.displayName = displayName;
	}

	String displayName() {
		return displayName;
	}

	/** Dispara el desastre cerca de {@code player}, en su dimensión actual. */
	abstract void trigger(ServerPlayer player);
}
