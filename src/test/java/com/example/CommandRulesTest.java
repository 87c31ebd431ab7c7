/*
 * Drives every command through the server's dispatcher and checks both the numeric result and the
 * last message sent to the source. Each test starts from a new TestServer on which
 * /naturaldisasters off has already run. The tests then check refusals for a wrong dimension, a
 * missing permission, out-of-range integers and a console source, and confirm that no particles,
 * sounds or entities appear afterwards.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The checks every command rests on: dimension, permission, argument ranges and a player source. */
class CommandRulesTest {
	private TestServer game;

	@BeforeEach
	void start() throws Exception {
		game = new TestServer();
		game.run("/naturaldisasters off");
	}

	/**
	 * Overworld disasters are tried from the Nether and the others from the Overworld, so every
	 * command is in a wrong dimension and each answer is 0 plus its guard message.
	 */
	@Test
	void everyDisasterCommandRefusesAWrongDimensionAndSpawnsNothing() {
		game.tp(Level.NETHER, 0, 64, 0);
		List<String> answers = new ArrayList<>();
		for (String command : List.of("/tornado", "/meteoro", "/terremoto", "/tsunami")) {
			answers.add(result(command) + " " + game.lastAnswer());
		}
		game.tp(Level.OVERWORLD, 0.5, 64, 0.5);
		for (String command : List.of("/tormentadealmas", "/lluviadelava", "/colapsodelvacio", "/tormentadecristales")) {
			answers.add(result(command) + " " + game.lastAnswer());
		}
		game.tick(5);

		assertEquals(List.of(
				"0 Los tornados solo se forman en el Overworld.",
				"0 Las lluvias de meteoritos solo caen en el Overworld.",
				"0 Los terremotos solo sacuden el Overworld.",
				"0 Los tsunamis solo llegan al Overworld.",
				"0 La tormenta de arena de almas solo sopla en el Nether.",
				"0 La lluvia de lava solo cae en el Nether.",
				"0 El colapso del vacío solo pasa en el End.",
				"0 La tormenta de cristales solo cae en el End."), answers);
		for (ServerLevel level : game.server.getAllLevels()) {
			// The particle, sound and added-entity records of every level must all print as an
			// empty {}, so five ticks after the refusals nothing has started anywhere.
			assertEquals("{}{}{}", level.particles + "" + level.sounds + level.entitiesAdded);
		}
	}

	/**
	 * The requires predicate hides a command from a source without game master permission, so
	 * brigadier reports it as unknown; the count of 9 makes sure no root command skips the check.
	 */
	@Test
	void everyCommandNeedsTheGamemasterPermission() {
		game.player.setGamemaster(false);
		for (String name : game.server.getCommands().rootNames()) {
			assertEquals("Unknown command: " + name, game.run("/" + name));
		}
		assertEquals(9, game.server.getCommands().rootNames().size());
	}

	/**
	 * Brigadier rejects these bounds while parsing: 21 is above 1..20, and 4 is below 5..80.
	 */
	@Test
	void integerArgumentsOutOfTheirRangesAreRefused() {
		assertEquals("Integer out of range 1..20: 21", game.run("/meteoro 21"));
		assertEquals("Integer out of range 5..80: 4", game.run("/terremoto 4"));
		game.tp(Level.END, 0, 60, 0);
		assertEquals("Integer out of range 5..50: 51", game.run("/colapsodelvacio 51"));
	}

	/**
	 * The console passes the Overworld check, then getPlayerOrException throws, so the result is 0
	 * and nothing is drawn in the five ticks after.
	 */
	@Test
	void theConsoleCannotStartADisasterThatFollowsAPlayer() {
		assertEquals(0, game.server.runCommand(game.server.createCommandSourceStack(null), "/tornado"));
		assertEquals("A player is required to run this command here", game.lastAnswer());
		game.tick(5);
		assertEquals("{}", game.level(Level.OVERWORLD).particles.toString());
	}

	/**
	 * Runs the command as the test player and returns its result code, for example 0 from a
	 * dimension refusal.
	 */
	private int result(String command) {
		return game.server.runCommand(game.server.createCommandSourceStack(game.player), command);
	}
}
