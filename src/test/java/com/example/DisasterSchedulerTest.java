/*
 * Drives the /naturaldisasters scheduler through TestServer with a 60-second interval set before
 * each test, and checks its command answers and the titles it sends to the player. Each test
 * advances the server by counted ticks, then reads the title and subtitle packets on the player's
 * connection, pairing each title with the subtitle sent before it. With a 1200-tick interval, the
 * "3" countdown title appears at tick 1140 and all four titles are out by tick 1200; every tick
 * count below is built around that. Pausing the countdown, by turning the mod off or by emptying
 * the player list, keeps the ticks already counted.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DisasterSchedulerTest {
	private TestServer game;

	@BeforeEach
	void start() throws Exception {
		game = new TestServer();
		game.run("/naturaldisasters on");
		// 60 seconds gives an interval of 1200 ticks, the base of every tick count in these tests.
		game.run("/naturaldisasters set time 60s");
	}

	@Test
	void offStopsTheCountdownAndOnResumesIt() {
		// 600 of the 1200 ticks pass before the mod is turned off.
		game.tick(600);
		assertEquals("Desastres naturales desactivados.", game.run("/naturaldisasters off"));
		game.tick(2000);
		assertEquals("Desastres naturales activados.", game.run("/naturaldisasters on"));
		// If the 2000 ticks spent off had counted, titles would already show. Instead 600 + 539 =
		// 1139, one tick short of 1140, when the "3" title is sent.
		game.tick(539);
		assertEquals(List.of(), titles());
		game.tick(1);
		assertEquals(1, titles().size());
	}

	@Test
	void setTimeTakesMinutesOrSecondsWithinItsInclusiveBounds() {
		// Upper-case M is accepted, and 20 minutes is 20 × 60 × 20 = 24000 ticks.
		assertEquals("Los desastres ahora ocurrirán cada 20 minuto(s).", game.run("/naturaldisasters set time 20M"));
		assertEquals(24000, DisasterScheduler.intervalTicks());
		assertEquals("Los desastres ahora ocurrirán cada 60 segundo(s).", game.run("/naturaldisasters set time 60s"));
		assertEquals(1200, DisasterScheduler.intervalTicks());

		String range = "El tiempo debe estar entre 60s (1m) y 20m.";
		// Both bounds are inclusive, so 59s and 21m fall just outside 60s to 20m.
		assertEquals(range, game.run("/naturaldisasters set time 59s"));
		assertEquals(range, game.run("/naturaldisasters set time 21m"));
		String format = "Formato inválido. Usa un número seguido de 'm' (minutos) o 's' (segundos), ej: 10m o 120s.";
		assertEquals(format, game.run("/naturaldisasters set time 10m30s"));
		assertEquals(format, game.run("/naturaldisasters set time 5h"));
		// Rejected inputs leave the last accepted interval of 1200 ticks in place.
		assertEquals(1200, DisasterScheduler.intervalTicks());
	}

	@Test
	void countsDownThreeTwoOneThenStrikesEachDimensionWithItsDisaster() {
		game.tick(1139);
		assertEquals(List.of(), titles());
		game.tick(61);
		List<String> titles = titles();
		// The first title reads "3 <name>...", so cutting the leading "3 " and the trailing "..."
		// leaves the disaster name.
		String name = titles.get(0).substring(2, titles.get(0).length() - 3);
		assertEquals(List.of("3 " + name + "...", "2 " + name + "...", "1 " + name + "...", "¡Ahora! " + name), titles);
		assertTrue(List.of("Tornado", "Lluvia de meteoritos", "Terremoto", "Tsunami").contains(name));
		assertStruck(Level.OVERWORLD);

		game.tp(Level.NETHER, 0, 64, 0);
		// Counting from the strike at tick 1200, the next one at 2400 lands 1198 ticks into this
		// wait, after the player is in the Nether, so its "¡Ahora!" title is the last one.
		game.tick(1200);
		assertTrue(List.of("¡Ahora! Tormenta de arena de almas", "¡Ahora! Lluvia de lava").contains(lastTitle()));
		assertStruck(Level.NETHER);

		game.tp(Level.END, 0, 60, 0);
		game.tick(1200);
		assertTrue(List.of("¡Ahora! Colapso del vacío", "¡Ahora! Tormenta de cristales").contains(lastTitle()));
		assertStruck(Level.END);
	}

	@Test
	void theCountdownPausesWithNobodyOnlineAndSetTimeRestartsIt() {
		game.tick(600);
		// Emptying the player list counts as nobody online, and the 2000 ticks that follow do not
		// advance the countdown.
		game.server.getPlayerList().getPlayers().clear();
		game.tick(2000);
		game.server.getPlayerList().getPlayers().add(game.player);
		game.tick(539);
		assertEquals(List.of(), titles());
		game.tick(1);
		assertEquals(1, titles().size());

		// set time restarts the count from zero, so the next "3" title comes exactly 1140 ticks
		// later.
		game.run("/naturaldisasters set time 60s");
		game.tick(1139);
		assertEquals(1, titles().size());
		game.tick(1);
		assertEquals(2, titles().size());
	}

	/** Each title shown, as "title subtitle". */
	private List<String> titles() {
		List<String> titles = new ArrayList<>();
		// Starts empty, so a title sent before any subtitle ends with a bare space.
		String subtitle = "";
		// A subtitle packet only updates the pending subtitle, and each title packet emits itself
		// with the latest subtitle seen before it.
		for (Object packet : game.player.connection.sent) {
			if (packet instanceof ClientboundSetSubtitleTextPacket p) {
				subtitle = p.text().getString();
			} else if (packet instanceof ClientboundSetTitleTextPacket p) {
				titles.add(p.text().getString() + " " + subtitle);
			}
		}
		return titles;
	}

	private String lastTitle() {
		List<String> titles = titles();
		return titles.get(titles.size() - 1);
	}

	/** The disaster makes itself heard or seen in its fresh level within two ticks. */
	private void assertStruck(ResourceKey<Level> dimension) {
		// Two ticks let the disaster start. Any recorded sound or particle kind counts, whichever
		// disaster was chosen.
		game.tick(2);
		ServerLevel level = game.level(dimension);
		assertTrue(level.sounds.size() + level.particles.size() > 0);
	}
}
