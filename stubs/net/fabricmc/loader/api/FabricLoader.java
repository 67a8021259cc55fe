// Stand-in for the host (Fabric API / Fabric Loader): a plain in-process version of this class, written from the mod's own calls.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/** The stand-in loader: mods read from fabric.mod.json by the launcher, and the game folders. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    private Path gameDir = Path.of(System.getProperty("lma.gameDir", "run"));

    public static FabricLoader getInstance() { return INSTANCE; }

    public Optional<ModContainer> getModContainer(String id) { return Optional.ofNullable(mods.get(id)); }

    public void addMod(String id, String version) { mods.put(id, new ModContainer(id, version)); }

    public Path getGameDir() { return gameDir; }

    public void setGameDir(Path dir) { gameDir = dir; }

    public Path getConfigDir() { return gameDir.resolve("config"); }
}
