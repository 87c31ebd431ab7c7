// Stand-in for the Fabric loader and a game console, which can't be had here: it loads the mod
// from fabric.mod.json, starts the stand-in server and runs console lines from standard input.
package net.fabricmc.loader;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.hurtingprojectile.DragonFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class StandInLauncher {
	private static final Map<String, ResourceKey<Level>> DIMENSIONS =
			Map.of("overworld", Level.OVERWORLD, "the_nether", Level.NETHER, "the_end", Level.END);

	private static boolean loaded;

	private StandInLauncher() {
	}

	/**
	 * Reads fabric.mod.json, applies its mixin configs and calls the main then the client entrypoints,
	 * once per process as the loader does, then creates a new server.
	 */
	public static MinecraftServer start() throws Exception {
		if (!loaded) {
			loadMod();
			loaded = true;
		}
		return new MinecraftServer();
	}

	private static void loadMod() throws Exception {
		JsonObject mod;
		try (var in = StandInLauncher.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
			if (in == null) {
				throw new IllegalStateException("No fabric.mod.json on the class path");
			}
			mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		applyMixins(mod);
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		// Each entrypoint must be a plain class name with a no-argument constructor. The loader
		// also accepts objects with an adapter and a value, and those throw here.
		for (JsonElement name : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) create(name.getAsString())).onInitialize();
		}
		// A fabric.mod.json without a client array throws here, whereas the loader then runs no
		// client entrypoints.
		for (JsonElement name : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) create(name.getAsString())).onInitializeClient();
		}
	}

	/**
	 * Applies the mixin configs with the Mixin runtime, then defines the two client classes that the
	 * mod mixes into from their transformed bytes, before anything loads them.
	 */
	private static void applyMixins(JsonObject mod) throws Exception {
		MixinBootstrap.init();
		StandInMixinService service = (StandInMixinService) MixinService.getService();
		IMixinTransformer transformer = service.createTransformer();
		MixinExtrasBootstrap.init();
		// The side is fixed to client and every listed config is applied, whereas the loader goes
		// by the environment it runs in and by each entry's environment field.
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (JsonElement mixin : mod.getAsJsonArray("mixins")) {
			// Each mixins entry must be an object with a config field; the loader also takes a
			// plain string naming the config.
			Mixins.addConfiguration(mixin.getAsJsonObject().get("config").getAsString());
		}
		service.gotoPhase(MixinEnvironment.Phase.DEFAULT);
		defineTransformed(transformer, DeltaTracker.class, "net.minecraft.client.Camera");
		defineTransformed(transformer, FogData.class, "net.minecraft.client.renderer.fog.FogRenderer");
	}

	/** Defines the class in the package and class loader of its neighbour, which does not load it. */
	private static void defineTransformed(IMixinTransformer transformer, Class<?> neighbour, String name)
			throws Exception {
		byte[] bytes;
		try (InputStream in = StandInLauncher.class.getClassLoader()
				.getResourceAsStream(name.replace('.', '/') + ".class")) {
			bytes = in.readAllBytes();
		}
		MethodHandles.privateLookupIn(neighbour, MethodHandles.lookup())
				.defineClass(transformer.transformClassBytes(name, name, bytes));
	}

	private static Object create(String className) throws Exception {
		return Class.forName(className).getDeclaredConstructor().newInstance();
	}

	public static void main(String[] args) throws Exception {
		MinecraftServer server = start();
		ServerPlayer player = server.getPlayerList().getPlayers().get(0);
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		System.out.print("> ");
		System.out.flush();
		for (String line; (line = reader.readLine()) != null; ) {
			try {
				run(server, player, line.trim());
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
			System.out.print("> ");
			System.out.flush();
		}
		server.stop();
		System.out.println();
	}

	private static void run(MinecraftServer server, ServerPlayer player, String line) {
		String[] words = line.split(" +");
		int answered = server.messages.size();
		if (line.startsWith("/")) {
			server.runCommand(server.createCommandSourceStack(player), line);
		} else if (words[0].equals("console") && words.length > 1) {
			server.runCommand(server.createCommandSourceStack(null), line.substring("console".length()).trim());
		} else if (words[0].equals("tick") && words.length == 2) {
			Map<String, Map<String, Integer>> before = counts(server);
			for (int i = Integer.parseInt(words[1]); i > 0; i--) {
				server.tick();
			}
			printChanges(before, counts(server));
			System.out.println("player: " + describe(player));
			System.out.println(entitiesIn(player.level()));
			if (server.client.fog != null) {
				System.out.println(String.format(Locale.ROOT, "last frame: camera yaw %.3f pitch %.3f, fog %.1f..%.1f",
						server.client.camera.yRot(), server.client.camera.xRot(), server.client.fog.environmentalStart,
						server.client.fog.environmentalEnd));
			}
		} else if (words[0].equals("fireball")) {
			// As the dragon's attack: a fireball with no owner, a few blocks above, flying at the player.
			player.level().addFreshEntity(new DragonFireball(player.level(), null, player.getX(), player.getY() + 4.0,
					player.getZ(), new Vec3(0.0, -0.5, 0.0)));
			System.out.println(entitiesIn(player.level()));
		} else if (words[0].equals("tp") && words.length == 5 && DIMENSIONS.containsKey(words[1])) {
			player.teleportTo(server.getLevel(DIMENSIONS.get(words[1])), Double.parseDouble(words[2]),
					Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			System.out.println("player: " + describe(player));
		} else if (words[0].equals("op") && words.length == 2) {
			player.setGamemaster(Boolean.parseBoolean(words[1]));
			System.out.println("gamemaster: " + player.isGamemaster());
		} else if (!line.isEmpty()) {
			System.out.println("Verbs: /<command>, tick <n>, tp <overworld|the_nether|the_end> <x> <y> <z>,"
					+ " op <true|false>, console /<command>, fireball");
		}
		server.messages.subList(answered, server.messages.size()).forEach(System.out::println);
	}

	private static Map<String, Map<String, Integer>> counts(MinecraftServer server) {
		Map<String, Map<String, Integer>> counts = new TreeMap<>();
		for (ServerLevel level : server.getAllLevels()) {
			add(counts, "blocks set", level.blocksSet);
			add(counts, "particles", level.particles);
			add(counts, "sounds", level.sounds);
			add(counts, "entities added", level.entitiesAdded);
		}
		add(counts, "payloads delivered", ClientPlayNetworking.DELIVERED);
		return counts;
	}

	private static void add(Map<String, Map<String, Integer>> counts, String group, Map<String, Integer> values) {
		Map<String, Integer> target = counts.computeIfAbsent(group, g -> new TreeMap<>());
		values.forEach((kind, n) -> target.merge(kind, n, Integer::sum));
	}

	private static void printChanges(Map<String, Map<String, Integer>> before, Map<String, Map<String, Integer>> after) {
		for (String group : List.of("blocks set", "particles", "sounds", "entities added", "payloads delivered")) {
			Map<String, Integer> changes = new TreeMap<>();
			Map<String, Integer> old = before.get(group);
			after.get(group).forEach((kind, n) -> {
				if (n > old.getOrDefault(kind, 0)) {
					changes.put(kind, n - old.getOrDefault(kind, 0));
				}
			});
			String line = group + ": " + (changes.isEmpty() ? "none" : changes.toString());
			if (group.equals("payloads delivered") && !changes.isEmpty()) {
				line += ", last " + ClientPlayNetworking.lastDelivered;
			}
			System.out.println(line);
		}
	}

	private static String entitiesIn(ServerLevel level) {
		Map<String, Integer> kinds = new TreeMap<>();
		level.getAllEntities().forEach(entity -> kinds.merge(entity.kind(), 1, Integer::sum));
		return "entities in " + level.dimension() + ": " + kinds;
	}

	private static String describe(ServerPlayer player) {
		return String.format(Locale.ROOT, "%s (%.2f, %.2f, %.2f) motion %s health %.1f effects %s",
				player.level().dimension(), player.getX(), player.getY(), player.getZ(), player.getDeltaMovement(),
				player.getHealth(), player.getActiveEffects());
	}
}
