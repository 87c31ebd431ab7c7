/*
 * Checks that the block under a player standing in the overworld is set to a solid block once per
 * block touched, using the level's record of set blocks.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class MidasTouchTest {
	@Test
	void theBlockUnderAWalkingPlayerTurnsSolidOncePerContact() throws Exception {
		TestServer game = new TestServer();
		ServerLevel overworld = game.tp(Level.OVERWORLD, 5.5, 64, 5.5);

		game.tick(1);
		assertEquals(1, blocksSet(overworld));
		BlockState below = overworld.getBlockState(new BlockPos(5, 63, 5));
		assertFalse(below.isAir() || below.getCollisionShape(overworld, BlockPos.ZERO).isEmpty());
		// Five more ticks on the same block at (5, 63, 5) set nothing new.
		game.tick(5);
		assertEquals(1, blocksSet(overworld));

		// Moving to x 6.5 puts block (6, 63, 5) underfoot, so the count rises to 2.
		game.tp(Level.OVERWORLD, 6.5, 64, 5.5);
		game.tick(1);
		assertEquals(2, blocksSet(overworld));

		// A disconnect forgets the last block, so the same block is rolled again.
		game.server.stop();
		// The player still stands on (6, 63, 5), which is set a second time for a total of 3.
		game.tick(1);
		assertEquals(3, blocksSet(overworld));
	}

	private static int blocksSet(ServerLevel level) {
		// Sums the counts of every kind, so any block kind counts toward the total.
		return level.blocksSet.values().stream().mapToInt(Integer::intValue).sum();
	}
}
