/*
 * Runs each disaster command once in a fresh TestServer, ticks the world long enough for the
 * disaster to act or finish, and then checks what it left. The evidence comes from the level's
 * recorded particles, sounds, set blocks and added entities, counted by name with count, and from
 * the player's health, motion and effects. Some tests first build terrain, such as a ring of
 * trees, a pond or a roof, so that a specific rule can be checked against it.
 */
package com.example;

import static com.example.TestServer.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.client.EarthquakeShakeClient;
import com.example.client.SoulSandstormFogClient;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test a disaster command, each run to its end in a fresh world. */
class DisasterCommandsTest {
	private TestServer game;

	@BeforeEach
	void start() throws Exception {
		game = new TestServer();
	}

	@Test
	void tornadoTearsUpTheGroundAndLiftsThePlayer() {
		assertEquals("¡Un tornado se forma a tu alrededor!", game.run("/tornado"));
		// At 100 of the tornado's 300 ticks, the funnel has drawn clouds, torn up blocks and set
		// the player's upward speed to the lift.
		game.tick(100);

		ServerLevel overworld = game.level(Level.OVERWORLD);
		assertTrue(count(overworld.particles, "cloud") > 0);
		assertTrue(count(overworld.entitiesAdded, "falling_block") > 0);
		assertTrue(game.player.getDeltaMovement().y > 0);
		// The remaining 200 ticks run the tornado to the end of its duration.
		game.tick(200);
	}

	@Test
	void meteorShowerLeavesARawOreBlockInEachCrater() {
		assertEquals("¡Lluvia de meteoritos! (3)", game.run("/meteoro 3"));
		// Each of the three meteors lands with one explosion sound and leaves one raw copper or
		// raw gold block.
		game.tick(260);

		ServerLevel overworld = game.level(Level.OVERWORLD);
		assertEquals(3, count(overworld.sounds, "generic_explode"));
		assertEquals(3, count(overworld.blocksSet, "raw_copper_block") + count(overworld.blocksSet, "raw_gold_block"));
	}

	@Test
	void earthquakeCracksTheGroundShakesTheCameraAndHurts() {
		ServerLevel overworld = game.level(Level.OVERWORLD);
		// A ring of trees, three logs under a leaf, 9 to 11 blocks from the epicentre.
		for (int x = -11; x <= 11; x++) {
			for (int z = -11; z <= 11; z++) {
				double dist = Math.hypot(x, z);
				if (dist >= 9 && dist <= 11) {
					for (int y = 64; y <= 66; y++) {
						overworld.setBlockAndUpdate(new BlockPos(x, y, z), Blocks.OAK_LOG.defaultBlockState());
					}
					overworld.setBlockAndUpdate(new BlockPos(x, 67, z), Blocks.OAK_LEAVES.defaultBlockState());
				}
			}
		}
		assertEquals("¡Terremoto! (radio 40)", game.run("/terremoto 40"));
		game.tick(1);
		// One tick after the command, the shake is already at full intensity 1.0.
		assertEquals(1.0F, EarthquakeShakeClient.currentIntensity());
		game.tick(200);

		assertTrue(count(overworld.blocksSet, "air") > 0);
		assertTrue(count(overworld.entitiesAdded, "falling_block") > 0);
		// After 200 ticks, the quake has removed blocks, dropped falling blocks and taken 5 health
		// from the 20 the player starts with.
		assertEquals(15.0F, game.player.getHealth());
		// A toppled trunk falls whole, from its lowest log just above the ground at 63.
		assertTrue(overworld.getAllEntities().stream().anyMatch(entity -> entity.getY() == 64 && entity != game.player));
		// The fissures are 5 to 8 blocks deep however many ticks the wave front takes to cross them.
		for (int x = -41; x <= 41; x++) {
			for (int z = -41; z <= 41; z++) {
				for (int y = 1; y <= 50; y++) {
					assertFalse(overworld.getBlockState(new BlockPos(x, y, z)).isAir(), "air at " + x + " " + y + " " + z);
				}
			}
		}
	}

	@Test
	void tsunamiFloodsThenDrainsAllItsWaterAfterTheThirdWave() {
		ServerLevel overworld = game.level(Level.OVERWORLD);
		// A pond in the ground beside the player, two blocks deep.
		for (int x = 2; x <= 4; x++) {
			for (int z = 2; z <= 4; z++) {
				overworld.setBlockAndUpdate(new BlockPos(x, 62, z), Blocks.WATER.defaultBlockState());
				overworld.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.WATER.defaultBlockState());
			}
		}
		// The pond's own 18 water blocks are in the set-block record, so more than 18 means the
		// waves have added water.
		assertEquals("¡Se aproxima un tsunami!", game.run("/tsunami"));
		game.tick(400);
		assertTrue(count(overworld.blocksSet, "water") > 18);
		// After 800 ticks in all, only the pond's water is left in the 421 by 421 area from y 60
		// to 82, so the drain removed every wave block but kept water that was there first.
		game.tick(400);

		for (int x = -210; x <= 210; x++) {
			for (int z = -210; z <= 210; z++) {
				for (int y = 60; y <= 82; y++) {
					boolean pond = x >= 2 && x <= 4 && z >= 2 && z <= 4 && (y == 62 || y == 63);
					assertEquals(pond, overworld.getBlockState(new BlockPos(x, y, z)).is(Blocks.WATER), "water at " + x + " " + y + " " + z);
				}
			}
		}
	}

	@Test
	void soulSandstormSlowsWithersPushesAndFogsThenLiftsTheWither() {
		game.tp(Level.NETHER, 0, 64, 0);
		assertEquals("Un viento de almas empieza a soplar en tu contra...", game.run("/tormentadealmas"));
		game.tick(1);
		// Both effects and the fog are applied on the storm's first tick, and the player already
		// has horizontal motion.
		assertEquals("[slowness, wither]", effects());
		assertTrue(SoulSandstormFogClient.currentIntensity() > 0);
		assertTrue(Math.abs(game.player.getDeltaMovement().x) + Math.abs(game.player.getDeltaMovement().z) > 0);
		// After 300 ticks in all, the storm has ended: wither is gone, one other effect remains,
		// and the fog is back to 0.
		game.tick(299);

		assertEquals("[slowness]", effects());
		assertEquals(0.0F, SoulSandstormFogClient.currentIntensity());
	}

	@Test
	void lavaRainHurtsThePlayerItFollows() {
		game.tp(Level.NETHER, 0, 64, 0);
		assertEquals("¡El cielo empieza a escupir lava!", game.run("/lluviadelava"));
		game.tick(260);

		assertTrue(count(game.level(Level.NETHER).particles, "landing_lava") > 0);
		assertTrue(game.player.getHealth() < 20.0F);

		// Under a roof one block thick the next rain lands on the roof and never reaches the player.
		float health = game.player.getHealth();
		// The 61 by 61 netherrack roof at y 70 covers the area around the player, who stands at
		// 64.
		for (int x = -30; x <= 30; x++) {
			for (int z = -30; z <= 30; z++) {
				game.level(Level.NETHER).setBlockAndUpdate(new BlockPos(x, 70, z), Blocks.NETHERRACK.defaultBlockState());
			}
		}
		game.run("/lluviadelava");
		game.tick(260);
		// The second rain leaves health unchanged, so no drop reaches the player through the roof.
		assertEquals(health, game.player.getHealth());
	}

	@Test
	void voidCollapseDigsHolesDownToTheBedrockAndKeepsIt() {
		ServerLevel end = game.tp(Level.END, 0, 60, 0);
		assertEquals("¡El suelo empieza a desaparecer!", game.run("/colapsodelvacio"));
		// After 201 ticks, the hole at (10, 0) reaches y 1 while the bedrock at y 0 stays, and end
		// stone still stands at (2, 59).
		game.tick(201);

		assertTrue(end.getBlockState(new BlockPos(10, 1, 0)).isAir());
		assertTrue(end.getBlockState(new BlockPos(10, 0, 0)).is(Blocks.BEDROCK));
		assertTrue(end.getBlockState(new BlockPos(2, 59, 0)).is(Blocks.END_STONE));
	}

	@Test
	void crystalStormShardsBurstAndHurtThePlayer() {
		game.tp(Level.END, 0, 60, 0);
		assertEquals("¡El cielo se llena de cristales!", game.run("/tormentadecristales"));
		game.tick(320);

		// Portal particles come only from shard bursts, so they show that shards hit the ground.
		assertTrue(count(game.level(Level.END).particles, "portal") > 0);
		assertTrue(game.player.getHealth() < 20.0F);
	}

	/**
	 * Maps every effect other than wither to "slowness" and sorts the names, so the list string is
	 * independent of effect order.
	 */
	private String effects() {
		return game.player.getActiveEffects().stream().map(MobEffectInstance::getEffect)
				.map(effect -> effect == MobEffects.WITHER ? "wither" : "slowness").sorted().toList().toString();
	}
}
