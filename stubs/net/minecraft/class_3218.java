// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.function.Predicate;

/**
 * server.world.ServerWorld: a world of the server. Each tick (called by the server): the counter advances, the block
 * ticks that are due run (Block.scheduledTick), then every entity ticks (Entity.tick) and the removed ones are let go,
 * then the block entities' tickers run. Its persistent states live under its own data folder, its blocks and block
 * entities in blocks.snbt beside it (written at each save, read back when the server starts).
 */
public class class_3218 extends class_1937 implements class_5425 {
    private final class_26 persistentStateManager;
    private final Set<Long> forcedChunks = new HashSet<>();
    private final class_5838 sleepManager = new class_5838();
    private final PriorityQueue<ScheduledTick> scheduledTicks = new PriorityQueue<>();
    private final Set<ScheduledTick.Key> scheduledKeys = new HashSet<>();
    private long tickOrder;
    private final Path blocksFile;

    private record ScheduledTick(Key key, long triggerTime, long order) implements Comparable<ScheduledTick> {
        record Key(class_2338 pos, class_2248 block) {
            @Override public boolean equals(Object o) {
                return o instanceof Key k && k.block == block && k.pos.method_10063() == pos.method_10063();
            }
            @Override public int hashCode() { return Long.hashCode(pos.method_10063()) * 31 + System.identityHashCode(block); }
        }
        @Override public int compareTo(ScheduledTick o) {
            int c = Long.compare(triggerTime, o.triggerTime);
            return c != 0 ? c : Long.compare(order, o.order);
        }
    }

    /** A world of the server under this key; dataDirectory is where its persistent states are saved. */
    public class_3218(net.minecraft.server.MinecraftServer server, class_5321<class_1937> key, Path dataDirectory) {
        super(server, key, false);
        this.persistentStateManager = new class_26(dataDirectory);
        this.blocksFile = dataDirectory.resolveSibling("blocks.snbt");
        loadBlocks();
    }

    @Override public class_3218 toServerWorld() { return this; }

    public class_26 method_17983() { return persistentStateManager; } // getPersistentStateManager
    public class_1928 method_64395() { return server.getGameRules(); } // getGameRules
    public class_1863 method_64577() { return server.getRecipeManager(); } // getRecipeManager
    public class_5838 getSleepManager() { return sleepManager; }

    /** Keeps the chunk loaded (or lets it go); true when that changed. */
    public boolean method_17988(int a0, int a1, boolean a2) { // setChunkForced
        long key = (long) a0 << 32 | (a1 & 0xFFFFFFFFL);
        return a2 ? forcedChunks.add(key) : forcedChunks.remove(key);
    }

    public boolean isChunkForced(int x, int z) { return forcedChunks.contains((long) x << 32 | (z & 0xFFFFFFFFL)); }

    // ---------------------------------------------------------------- entities

    /** Spawns the entity in this world (the spawn mixin may refuse it first); false when refused or already here. */
    @Override public boolean method_8649(class_1297 a0) { return standinAddEntity(a0); } // spawnEntity

    @Override public List<class_3222> method_18456() { // getPlayers
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : getEntities()) if (e instanceof class_3222 p) players.add(p);
        return players;
    }

    public List<class_3222> method_18766(Predicate<? super class_3222> a0) { // getPlayers
        List<class_3222> players = new ArrayList<>();
        for (class_3222 p : method_18456()) if (a0.test(p)) players.add(p);
        return players;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1297> List<T> method_18198(class_5575<class_1297, T> a0, Predicate<? super T> a1) { // getEntitiesByType
        List<T> list = new ArrayList<>();
        for (class_1297 e : getEntities()) {
            if (e.method_31481()) continue;
            T t = a0.method_31796(e); // downcast
            if (t != null && a1.test(t)) list.add(t);
        }
        return list;
    }

    public Iterable<class_1297> method_27909() { return getEntities(); } // iterateEntities

    // ---------------------------------------------------------------- particles: nothing is drawn; the counts are the players they would reach

    private static boolean inParticleRange(class_3222 player, double x, double y, double z, boolean force) {
        double range = force ? 512.0 : 32.0;
        return player.method_5649(x, y, z) <= range * range;
    }

    /** Sends particles to one player (nothing is drawn in the stand-in); true when the player is in this world and in range. */
    public boolean method_14166(class_3222 a0, class_2394 a1, boolean a2, boolean a3, double a4, double a5, double a6, int a7, double a8, double a9, double a10, double a11) { // spawnParticles
        return a0.method_73183() == this && inParticleRange(a0, a4, a5, a6, a2);
    }

    /** Sends particles to the players in range (nothing is drawn); returns how many players that is. */
    public int method_14199(class_2394 a0, boolean a1, boolean a2, double a3, double a4, double a5, int a6, double a7, double a8, double a9, double a10) { // spawnParticles
        int n = 0;
        for (class_3222 p : method_18456()) if (inParticleRange(p, a3, a4, a5, a1)) n++;
        return n;
    }

    public int method_65096(class_2394 a0, double a1, double a2, double a3, int a4, double a5, double a6, double a7, double a8) { // spawnParticles
        return method_14199(a0, false, false, a1, a2, a3, a4, a5, a6, a7, a8);
    }

    // ---------------------------------------------------------------- ticks

    @Override protected void scheduleBlockTick(class_2338 pos, class_2248 block, int delay) {
        ScheduledTick.Key key = new ScheduledTick.Key(immutable(pos), block);
        if (!scheduledKeys.add(key)) return;
        scheduledTicks.add(new ScheduledTick(key, time + delay, tickOrder++));
    }

    public boolean isBlockTickScheduled(class_2338 pos, class_2248 block) {
        return scheduledKeys.contains(new ScheduledTick.Key(pos, block));
    }

    /** One game tick of this world. */
    public void tick() {
        time++;
        runScheduledTicks();
        tickEntities();
        tickBlockEntities();
        sleepManager.update(method_18456());
    }

    private void runScheduledTicks() {
        List<ScheduledTick> due = new ArrayList<>();
        while (!scheduledTicks.isEmpty() && scheduledTicks.peek().triggerTime() <= time) {
            ScheduledTick tick = scheduledTicks.poll();
            scheduledKeys.remove(tick.key());
            due.add(tick);
        }
        for (ScheduledTick tick : due) {
            class_2680 state = method_8320(tick.key().pos());
            if (state.method_26204() == tick.key().block())
                tick.key().block().method_9588(state, this, tick.key().pos(), field_9229); // scheduledTick
        }
    }

    private void tickEntities() {
        for (class_1297 entity : getEntities()) {
            if (entity.method_31481() || entity.method_73183() != this) continue;
            entity.method_5773(); // tick
        }
        for (class_1297 entity : getEntities()) if (entity.method_31481()) standinRemoveEntity(entity);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickBlockEntities() {
        for (class_2586 be : getBlockEntities()) {
            class_2338 pos = be.method_11016(); // getPos
            if (method_8321(pos) != be) continue;
            class_2680 state = method_8320(pos);
            if (state.method_26204() instanceof class_2343 provider) {
                class_5558 ticker = provider.method_31645(this, state, be.method_11017()); // getTicker(world, state, getType())
                if (ticker != null) ticker.tick(this, pos, state, be);
            }
        }
    }

    // ---------------------------------------------------------------- blocks.snbt: the blocks and block entities kept across a restart

    /** Writes each block as its registry id and properties, and each block entity through its own write method (with its type id and position). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void saveBlocks() {
        List<Object> blocks = new ArrayList<>(), entities = new ArrayList<>();
        for (java.util.Map.Entry<Long, class_2680> e : blockStates.entrySet()) {
            class_2487 block = posNbt(class_2338.method_10092(e.getKey()));
            block.method_10582("Name", class_7923.field_41175.method_10221(e.getValue().method_26204()).toString());
            class_2487 properties = new class_2487();
            for (java.util.Map.Entry<class_2769<?>, Comparable<?>> p : e.getValue().method_11656().entrySet())
                properties.method_10582(p.getKey().method_11899(), ((class_2769) p.getKey()).method_11901(p.getValue()));
            if (!properties.method_33133()) block.method_10566("Properties", properties);
            blocks.add(block);
        }
        for (class_2586 be : blockEntities.values()) {
            class_2487 nbt = new class_2487();
            be.method_11007(class_11372.standinOf(nbt)); // writeNbt
            nbt.method_10582("id", class_7923.field_41181.method_10221(be.method_11017()).toString());
            nbt.method_10543(posNbt(be.method_11016()));
            entities.add(nbt);
        }
        class_2487 root = new class_2487();
        root.method_10566("blocks", blocks);
        root.method_10566("block_entities", entities);
        try {
            Files.createDirectories(blocksFile.getParent());
            Files.writeString(blocksFile, class_2509.standinToSnbt(root), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            System.err.println("[stand-in] could not write " + blocksFile + ": " + e);
        }
    }

    private static class_2487 posNbt(class_2338 pos) {
        class_2487 nbt = new class_2487();
        nbt.method_10569("x", pos.method_10263());
        nbt.method_10569("y", pos.method_10264());
        nbt.method_10569("z", pos.method_10260());
        return nbt;
    }

    /** Reads blocks.snbt back as a chunk loads (no block callbacks); each block entity is made by its type, then given its read method. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void loadBlocks() {
        if (!Files.isRegularFile(blocksFile)) return;
        try {
            class_2487 root = class_2509.standinParseCompound(Files.readString(blocksFile, StandardCharsets.UTF_8));
            for (Object o : root.standinList("blocks").orElse(List.of())) {
                class_2487 block = (class_2487) o;
                class_2680 state = class_7923.field_41175.method_63535(class_2960.method_60654(block.method_10558("Name").orElse("air"))).method_9564();
                class_2487 properties = block.standinCompound("Properties").orElse(new class_2487());
                for (class_2769<?> p : state.method_28501()) {
                    java.util.Optional value = properties.method_10558(p.method_11899()).flatMap(p::method_11900);
                    if (value.isPresent()) state = state.method_11657((class_2769) p, (Comparable) value.get());
                }
                if (!state.method_26215()) blockStates.put(pos(block).method_10063(), state);
            }
            for (Object o : root.standinList("block_entities").orElse(List.of())) {
                class_2487 nbt = (class_2487) o;
                class_2338 pos = pos(nbt);
                java.util.Optional<class_2591<?>> type = nbt.method_10558("id").flatMap(id -> class_7923.field_41181.method_10223(class_2960.method_60654(id))).map(class_6880::comp_349);
                if (type.isEmpty()) continue;
                class_2586 be = type.get().method_11032(pos, method_8320(pos)); // instantiate
                be.method_11014(class_11368.standinOf(nbt)); // readNbt
                addBlockEntity(be);
            }
        } catch (java.io.IOException | com.mojang.brigadier.exceptions.CommandSyntaxException | RuntimeException e) {
            System.err.println("[stand-in] could not read " + blocksFile + ": " + e);
        }
    }

    private static class_2338 pos(class_2487 nbt) {
        return new class_2338(nbt.method_10550("x").orElse(0), nbt.method_10550("y").orElse(0), nbt.method_10550("z").orElse(0));
    }
}
