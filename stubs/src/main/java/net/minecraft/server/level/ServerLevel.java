// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * A flat layered level: bedrock at the bottom, then the filler block up to surfaceY. The Overworld
 * has dirt and grass on top, a sand patch and a few oak trees. Changed blocks are kept in a map;
 * particles, sounds, blocks set and entities added are counted by kind.
 */
public class ServerLevel extends Level {
	private static final int MIN_Y = 0;
	private static final int MAX_Y = 128;
	private static final int[][] TREES = {{10, 6}, {-9, 11}, {14, -12}};

	private final MinecraftServer server;
	private final ResourceKey<Level> dimension;
	private final Block filler;
	private final int surfaceY;
	private final RandomSource random;
	private final DamageSources damageSources = new DamageSources();
	private final Map<BlockPos, BlockState> changed = new HashMap<>();
	/** The highest changed non-air block of each column, so height scans start there. */
	private final Map<Long, Integer> changedTop = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private long gameTime;

	public final Map<String, Integer> blocksSet = new TreeMap<>();
	public final Map<String, Integer> particles = new TreeMap<>();
	public final Map<String, Integer> sounds = new TreeMap<>();
	public final Map<String, Integer> entitiesAdded = new TreeMap<>();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Block filler, int surfaceY, long seed) {
		this.server = server;
		this.dimension = dimension;
		this.filler = filler;
		this.surfaceY = surfaceY;
		this.random = RandomSource.create(seed);
	}

	public MinecraftServer getServer() {
		return server;
	}

	public ResourceKey<Level> dimension() {
		return dimension;
	}

	public RandomSource getRandom() {
		return random;
	}

	public DamageSources damageSources() {
		return damageSources;
	}

	public long getGameTime() {
		return gameTime;
	}

	public int getMinY() {
		return MIN_Y;
	}

	public int getMaxY() {
		return MAX_Y;
	}

	public BlockState getBlockState(BlockPos pos) {
		BlockState state = changed.get(pos);
		return state != null ? state : generated(pos.getX(), pos.getY(), pos.getZ()).defaultBlockState();
	}

	private Block generated(int x, int y, int z) {
		if (y < MIN_Y || y >= MAX_Y) {
			return Blocks.AIR;
		}
		if (y == MIN_Y) {
			return Blocks.BEDROCK;
		}
		if (dimension != OVERWORLD) {
			return y <= surfaceY ? filler : Blocks.AIR;
		}
		for (int[] tree : TREES) {
			int dx = Math.abs(x - tree[0]);
			int dz = Math.abs(z - tree[1]);
			if (dx == 0 && dz == 0 && y > surfaceY && y <= surfaceY + 5) {
				return Blocks.OAK_LOG;
			}
			if (dx <= 2 && dz <= 2 && y >= surfaceY + 4 && y <= surfaceY + 6) {
				return Blocks.OAK_LEAVES;
			}
		}
		boolean sand = x >= -14 && x <= -8 && z >= -14 && z <= -8;
		if (y > surfaceY) {
			return Blocks.AIR;
		}
		if (y == surfaceY) {
			return sand ? Blocks.SAND : Blocks.GRASS_BLOCK;
		}
		if (y >= surfaceY - 2) {
			return sand ? Blocks.SAND : Blocks.DIRT;
		}
		return filler;
	}

	/**
	 * flags are ignored here, and setting a block to the state it already has still returns true
	 * and is counted; Minecraft returns false in that case and uses the flags for neighbour
	 * updates and client sync.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		if (pos.getY() < MIN_Y || pos.getY() >= MAX_Y) {
			return false;
		}
		changed.put(pos, state);
		if (!state.isAir()) {
			changedTop.merge(column(pos.getX(), pos.getZ()), pos.getY(), Math::max);
		}
		blocksSet.merge(state.getBlock().name(), 1, Integer::sum);
		return true;
	}

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
		return setBlock(pos, state, 3);
	}

	private static long column(int x, int z) {
		return ((long) x << 32) | (z & 0xFFFFFFFFL);
	}

	/** The Y just above the highest block of the column that the heightmap counts. */
	public int getHeight(Heightmap.Types type, int x, int z) {
		int top = Math.max(surfaceY + 6, changedTop.getOrDefault(column(x, z), MIN_Y));
		for (int y = top; y >= MIN_Y; y--) {
			BlockState state = getBlockState(new BlockPos(x, y, z));
			if (!state.isAir() && !(type == Heightmap.Types.MOTION_BLOCKING_NO_LEAVES && state.is(BlockTags.LEAVES))) {
				return y + 1;
			}
		}
		return MIN_Y;
	}

	public int sendParticles(ParticleOptions options, double x, double y, double z, int count, double dx, double dy,
			double dz, double speed) {
		// A count of 0 sends one particle moving along (dx, dy, dz).
		particles.merge(options.kind(), Math.max(count, 1), Integer::sum);
		// The count is returned as given, while Minecraft's ServerLevel returns how many players
		// the particle packet was sent to.
		return count;
	}

	public void playSound(Entity source, double x, double y, double z, SoundEvent sound, SoundSource category,
			float volume, float pitch) {
		sounds.merge(sound.name(), 1, Integer::sum);
	}

	/** Clears a sphere of radius power around the point; bedrock stays. */
	public void explode(Entity source, double x, double y, double z, float power, boolean fire,
			Level.ExplosionInteraction interaction) {
		// source, fire and interaction are ignored, and entities are left unharmed; Minecraft
		// instead casts rays weakened by each block's blast resistance, damages and knocks back
		// entities, and can start fires.
		int r = (int) Math.ceil(power);
		for (int bx = -r; bx <= r; bx++) {
			for (int by = -r; by <= r; by++) {
				for (int bz = -r; bz <= r; bz++) {
					BlockPos pos = new BlockPos((int) Math.floor(x) + bx, (int) Math.floor(y) + by, (int) Math.floor(z) + bz);
					BlockState state = getBlockState(pos);
					if (bx * bx + by * by + bz * bz <= power * power && !state.isAir() && !state.is(Blocks.BEDROCK)) {
						setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
					}
				}
			}
		}
	}

	public List<ServerPlayer> players() {
		List<ServerPlayer> players = new ArrayList<>();
		for (Entity entity : entities) {
			if (entity instanceof ServerPlayer player) {
				players.add(player);
			}
		}
		return players;
	}

	public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
		return getEntitiesOfClass(Entity.class, box, entity -> entity != except && predicate.test(entity));
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
		List<T> found = new ArrayList<>();
		for (Entity entity : entities) {
			if (type.isInstance(entity) && box.contains(entity.getX(), entity.getY(), entity.getZ())
					&& predicate.test(type.cast(entity))) {
				found.add(type.cast(entity));
			}
		}
		return found;
	}

	public List<Entity> getAllEntities() {
		return entities;
	}

	public boolean addFreshEntity(Entity entity) {
		addEntity(entity);
		entitiesAdded.merge(entity.kind(), 1, Integer::sum);
		for (ServerEntityEvents.Load listener : ServerEntityEvents.ENTITY_LOAD.listeners()) {
			listener.onLoad(entity, this);
		}
		return true;
	}

	void addEntity(Entity entity) {
		entities.add(entity);
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity);
	}

	/** Advances the clock and lets the effects of living entities run out. */
	public void tick() {
		gameTime++;
		for (Entity entity : entities) {
			if (entity instanceof LivingEntity living) {
				living.tickEffects();
			}
		}
	}
}
