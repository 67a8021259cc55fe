// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * server.MinecraftServer: the integrated server of the stand-in. It holds the worlds by key (overworld, nether, end,
 * and each dimension that the data on the classpath declares under data/&lt;ns&gt;/dimension/), the players, the
 * scoreboard, the game rules and the command manager. The launcher creates it with a world folder, adds players,
 * calls {@link #tick()} 20 times a second and {@link #stop()} at the end; saved data is read back on the next start.
 */
public class MinecraftServer implements java.util.concurrent.Executor {
    private final Path worldDirectory;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager;
    private final class_2995 scoreboard;
    private final class_1928 gameRules = new class_1928();
    private final class_1863 recipeManager = new class_1863();
    private final class_3485 structureTemplateManager = new class_3485();
    private final Map<String, UUID> userCache = new LinkedHashMap<>();
    private class_2170 commandManager;
    private int ticks;
    private boolean running = true;

    /** A server over the world folder (created when missing), with the dimensions found on the classpath. */
    public MinecraftServer(Path worldDirectory) {
        this(worldDirectory, findDataDimensions());
    }

    /** A server over the world folder with these extra dimensions besides the overworld, nether and end. */
    public MinecraftServer(Path worldDirectory, java.util.Collection<class_2960> extraDimensions) {
        this.worldDirectory = worldDirectory;
        try {
            Files.createDirectories(worldDirectory);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        addWorld(class_1937.field_25179, worldDirectory.resolve("data"));
        addWorld(class_1937.field_25180, worldDirectory.resolve("DIM-1").resolve("data"));
        addWorld(class_1937.field_25181, worldDirectory.resolve("DIM1").resolve("data"));
        for (class_2960 id : extraDimensions) {
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, id);
            if (!worlds.containsKey(key))
                addWorld(key, worldDirectory.resolve("dimensions").resolve(id.method_12836()).resolve(id.method_12832()).resolve("data"));
        }
        this.playerManager = new class_3324(this);
        this.scoreboard = new class_2995(worldDirectory.resolve("data").resolve("scoreboard.json"));
        loadLevel();
    }

    private void addWorld(class_5321<class_1937> key, Path dataDirectory) {
        worlds.put(key, new class_3218(this, key, dataDirectory));
    }

    /** The ids of the dimensions that the data on the classpath declares (data/<ns>/dimension/<path>.json). */
    public static List<class_2960> findDataDimensions() {
        Set<String> found = new TreeSet<>();
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) loader = MinecraftServer.class.getClassLoader();
            Enumeration<URL> roots = loader.getResources("data");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    Path root = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(root, 3)) {
                        files.filter(p -> p.getNameCount() - root.getNameCount() == 3)
                            .map(p -> root.relativize(p).toString().replace('\\', '/'))
                            .forEach(rel -> addDimension(found, rel));
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            String name = e.nextElement().getName();
                            if (name.startsWith("data/")) addDimension(found, name.substring(5));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            System.err.println("[stand-in] could not list the data dimensions: " + e);
        }
        List<class_2960> ids = new ArrayList<>();
        for (String s : found) ids.add(class_2960.method_60654(s));
        return ids;
    }

    private static void addDimension(Set<String> found, String relative) {
        String[] parts = relative.split("/");
        if (parts.length == 3 && parts[1].equals("dimension") && parts[2].endsWith(".json"))
            found.add(parts[0] + ":" + parts[2].substring(0, parts[2].length() - 5));
    }

    // ---------------------------------------------------------------- what the mod reads

    public Path getWorldDirectory() { return worldDirectory; }
    public class_3485 method_27727() { return structureTemplateManager; } // getStructureTemplateManager
    public java.util.Set<class_5321<class_1937>> method_29435() { return new LinkedHashSet<>(worlds.keySet()); } // getWorldRegistryKeys
    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); } // getOverworld
    public class_5455.class_6890 method_30611() { return class_5455.STANDIN; } // getRegistryManager
    public java.lang.Iterable<class_3218> method_3738() { return new ArrayList<>(worlds.values()); } // getWorlds
    public class_3218 method_3847(class_5321<class_1937> a0) { return worlds.get(a0); } // getWorld
    public class_3324 method_3760() { return playerManager; } // getPlayerManager
    public int method_3780() { return ticks; } // getTicks
    public class_2995 method_3845() { return scoreboard; } // getScoreboard
    public class_1928 getGameRules() { return gameRules; }
    public class_1863 getRecipeManager() { return recipeManager; }
    public boolean isRunning() { return running; }

    public class_2170 method_3734() { // getCommandManager
        if (commandManager == null) commandManager = new class_2170();
        return commandManager;
    }

    /** The server console's command source (all permissions, in the overworld at 0 0 0). */
    public class_2168 method_3739() { return class_2168.forServer(this); } // getCommandSource

    /** Runs the task now (the stand-in has one thread). */
    @Override public void execute(Runnable command) { command.run(); }

    /** The UUID of a player known to this server by name (any case), else null. */
    public UUID getCachedUuid(String name) {
        for (Map.Entry<String, UUID> e : userCache.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        return null;
    }

    // ---------------------------------------------------------------- what the launcher calls

    /** Joins a player: network handler, player list, its world (the overworld when it has none), then the join event. */
    public void addPlayer(class_3222 player) {
        class_3244 handler = new class_3244(this, player);
        player.field_13987 = handler;
        class_1937 world = loadPlayerData(player);
        if (world == null) world = player.method_73183();
        class_3218 target = world instanceof class_3218 sw && worlds.containsValue(sw) ? sw : method_30002();
        target.standinAddEntity(player);
        playerManager.add(player);
        userCache.put(player.method_5477().getString(), player.method_5667());
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, payload -> ServerPlayNetworking.send(player, payload), this);
    }

    /** A player leaves: its data saved, out of the player list and its world. */
    public void removePlayer(class_3222 player) {
        savePlayerData(player);
        playerManager.remove(player);
        class_1937 world = player.method_73183();
        if (world != null) world.standinRemoveEntity(player);
    }

    /** One server tick: start event, the counter, each world's tick, end event; every 6000 ticks (5 minutes) an autosave as the game's. */
    public void tick() {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        ticks++;
        for (class_3218 world : method_3738()) world.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        if (ticks % 6000 == 0) save();
    }

    /** Saves the players' data, the persistent states that changed, the worlds' blocks, the scoreboard, the game rules and the worlds' times. */
    public void save() {
        for (class_3222 player : playerManager.method_14571()) savePlayerData(player);
        for (class_3218 world : worlds.values()) {
            world.method_17983().save();
            world.saveBlocks();
        }
        scoreboard.save();
        saveLevel();
    }

    /** Stops the server: the stopping event, then everything is saved. */
    public void stop() {
        if (!running) return;
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        running = false;
        save();
    }

    // ---------------------------------------------------------------- playerdata/<uuid>.snbt: each player's saved data

    private Path playerDataFile(class_3222 player) { return worldDirectory.resolve("playerdata").resolve(player.method_5667() + ".snbt"); }

    /** Writes the player's data (Entity.writeData: position, inventory, the mod's mixin data...) as the game's player data file. */
    private void savePlayerData(class_3222 player) {
        class_2487 nbt = new class_2487();
        player.method_5647(class_11372.standinOf(nbt));
        try {
            Files.createDirectories(playerDataFile(player).getParent());
            Files.writeString(playerDataFile(player), class_2509.standinToSnbt(nbt), StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("[stand-in] could not write " + playerDataFile(player) + ": " + e);
        }
    }

    /** Reads the player's saved data back into it, as the game does before the join event; returns its saved world, or null. */
    private class_3218 loadPlayerData(class_3222 player) {
        Path file = playerDataFile(player);
        if (!Files.isRegularFile(file)) return null;
        try {
            class_2487 nbt = class_2509.standinParseCompound(Files.readString(file, StandardCharsets.UTF_8));
            player.method_5651(class_11368.standinOf(nbt));
            return nbt.method_10558("Dimension").map(d -> worlds.get(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(d)))).orElse(null);
        } catch (IOException | com.mojang.brigadier.exceptions.CommandSyntaxException | RuntimeException e) {
            System.err.println("[stand-in] could not read " + file + ": " + e);
            return null;
        }
    }

    // ---------------------------------------------------------------- level.json: game rules, times, known players

    private Path levelFile() { return worldDirectory.resolve("level.json"); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void loadLevel() {
        Path file = levelFile();
        if (!Files.isRegularFile(file)) return;
        try {
            JsonObject root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            ticks = root.has("ticks") ? root.get("ticks").getAsInt() : 0;
            if (root.has("times")) {
                for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("times").entrySet()) {
                    class_3218 world = worlds.get(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(e.getKey())));
                    if (world != null) world.setTime(e.getValue().getAsLong());
                }
            }
            if (root.has("gameRules")) {
                for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("gameRules").entrySet()) {
                    class_1928.class_4313 key = class_1928.byName(e.getKey());
                    if (key == null) continue;
                    JsonPrimitive p = e.getValue().getAsJsonPrimitive();
                    Object def = key.defaultValue();
                    Object value = def instanceof Boolean ? (Object) p.getAsBoolean() : def instanceof Integer ? (Object) p.getAsInt() : p.getAsString();
                    gameRules.set(key, value);
                }
            }
            if (root.has("players")) {
                for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("players").entrySet())
                    userCache.put(e.getKey(), UUID.fromString(e.getValue().getAsString()));
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("[stand-in] could not read " + file + ": " + e);
        }
    }

    private void saveLevel() {
        JsonObject root = new JsonObject();
        root.addProperty("ticks", ticks);
        JsonObject times = new JsonObject();
        for (class_3218 world : worlds.values()) times.addProperty(world.method_27983().method_29177().toString(), world.method_75260());
        root.add("times", times);
        JsonObject rules = new JsonObject();
        for (String name : class_1928.ruleNames()) {
            Object value = gameRules.method_76185(class_1928.byName(name));
            if (value instanceof Boolean b) rules.addProperty(name, b);
            else if (value instanceof Number n) rules.addProperty(name, n);
            else rules.addProperty(name, String.valueOf(value));
        }
        root.add("gameRules", rules);
        JsonObject players = new JsonObject();
        for (Map.Entry<String, UUID> e : userCache.entrySet()) players.addProperty(e.getKey(), e.getValue().toString());
        root.add("players", players);
        try {
            Files.writeString(levelFile(), new GsonBuilder().setPrettyPrinting().create().toJson(root), StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("[stand-in] could not write " + levelFile() + ": " + e);
        }
    }
}
