// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * world.World: block states in a map by position (air where nothing is set), block entities by position, a list of
 * entities, scheduled block ticks and a tick counter. Block changes call the blocks' callbacks as the game does, kept
 * simple: onStateReplaced / onBlockAdded on the changed block, neighborUpdate on the six neighbours (flag 1), and
 * getStateForNeighborUpdate on the six neighbours (unless flag 16). Neighbour updates run from a queue (depth first,
 * as the game's chained updater), so long chains do not grow the Java stack.
 */
public abstract class class_1937 implements class_1936, class_1945, class_4538, class_1924, class_1922, class_8235, class_1920 {
    public static class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "overworld")); // OVERWORLD
    public static class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "the_nether")); // NETHER
    public static class_5321<class_1937> field_25181 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "the_end")); // END

    /** setBlockState flags, as the game's. */
    public static final int NOTIFY_NEIGHBORS = 1, NOTIFY_LISTENERS = 2, FORCE_STATE = 16, SKIP_DROPS = 32, MOVED = 64;
    private static final class_2350[] UPDATE_ORDER = {class_2350.field_11039, class_2350.field_11034, class_2350.field_11033, class_2350.field_11036, class_2350.field_11043, class_2350.field_11035};
    private static final class_2350[] SHAPE_UPDATE_ORDER = {class_2350.field_11039, class_2350.field_11034, class_2350.field_11043, class_2350.field_11035, class_2350.field_11033, class_2350.field_11036};

    public class_5819 field_9229 = class_5819.method_43047(); // random
    protected final net.minecraft.server.MinecraftServer server;
    protected final class_5321<class_1937> registryKey;
    protected final boolean isClient;
    protected final int bottomY, topY;
    protected long time;

    protected final Map<Long, class_2680> blockStates = new HashMap<>();
    protected final Map<Long, class_2586> blockEntities = new LinkedHashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final Map<Long, class_2818> chunks = new HashMap<>();
    private final class_8109 damageSources = new class_8109();

    protected class_1937(net.minecraft.server.MinecraftServer server, class_5321<class_1937> registryKey, boolean isClient) {
        this.server = server;
        this.registryKey = registryKey;
        this.isClient = isClient;
        boolean smallWorld = registryKey.equals(field_25180) || registryKey.equals(field_25181);
        this.bottomY = smallWorld ? 0 : -64;
        this.topY = smallWorld ? 256 : 320;
    }

    // ---------------------------------------------------------------- identity, time

    public class_5321<class_1937> method_27983() { return registryKey; } // getRegistryKey
    @Override public net.minecraft.server.MinecraftServer method_8503() { return server; } // getServer
    @Override public boolean method_8608() { return isClient; } // isClient
    @Override public class_5819 method_8409() { return field_9229; } // getRandom
    @Override public class_5455 method_30349() { return class_5455.STANDIN; } // getRegistryManager
    @Override public class_7699 method_45162() { return class_7699.method_45397(); } // getEnabledFeatures
    public class_8109 method_48963() { return damageSources; } // getDamageSources
    /** The number of ticks this world has run (newer than the table). */
    public long method_75260() { return time; } // getTime
    public void setTime(long time) { this.time = time; }
    public int getBottomY() { return bottomY; }
    /** One above the highest block. */
    public int getTopYExclusive() { return topY; }
    public boolean isInBuildLimit(class_2338 pos) { return pos.method_10264() >= bottomY && pos.method_10264() < topY; }
    /** The server's scoreboard (null on a world without a server). */
    public class_269 getScoreboard() { return server == null ? null : server.method_3845(); }

    @Override public String toString() { return getClass().getSimpleName() + "[" + registryKey.method_29177() + "]"; }

    // ---------------------------------------------------------------- blocks

    protected static class_2680 air() { return class_2246.field_10124.method_9564(); }

    protected static class_2338 immutable(class_2338 pos) {
        return new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    @Override public class_2680 method_8320(class_2338 a0) { // getBlockState
        class_2680 state = blockStates.get(a0.method_10063());
        return state != null ? state : air();
    }

    @Override public class_3610 method_8316(class_2338 a0) { return method_8320(a0).method_26227(); } // getFluidState

    @Override public class_2586 method_8321(class_2338 a0) { return blockEntities.get(a0.method_10063()); } // getBlockEntity

    /** Every block entity of this world. */
    public List<class_2586> getBlockEntities() { return new ArrayList<>(blockEntities.values()); }

    public boolean method_8501(class_2338 a0, class_2680 a1) { return method_30092(a0, a1, 3, 512); } // setBlockState
    @Override public boolean method_8652(class_2338 a0, class_2680 a1, int a2) { return method_30092(a0, a1, a2, 512); } // setBlockState

    /** Sets the state at the position with the game's flags; false when nothing changed. */
    @Override public boolean method_30092(class_2338 a0, class_2680 a1, int a2, int a3) { // setBlockState
        if (!isInBuildLimit(a0)) return false;
        class_2338 pos = immutable(a0);
        long key = pos.method_10063();
        class_2680 old = method_8320(pos);
        if (old.equals(a1)) return false;
        if (a1.method_26215()) blockStates.remove(key); else blockStates.put(key, a1);

        class_2248 oldBlock = old.method_26204();
        class_2248 newBlock = a1.method_26204();
        boolean sameBlock = oldBlock == newBlock;
        boolean moved = (a2 & MOVED) != 0;
        if (!sameBlock) {
            if (!isClient && this instanceof class_3218 serverWorld) oldBlock.method_66388(old, serverWorld, pos, moved); // onStateReplaced (the old block entity is still there)
            class_2586 removed = blockEntities.remove(key);
            if (removed != null) removed.method_11012(); // markRemoved
        }
        if (!isClient) newBlock.method_9615(a1, this, pos, old, moved); // onBlockAdded
        if (newBlock instanceof class_2343 provider && method_8320(pos).equals(a1)) {
            class_2586 be = blockEntities.get(key);
            if (be == null) {
                be = provider.method_10123(pos, a1); // createBlockEntity
                if (be != null) addBlockEntity(be);
            } else {
                be.method_31664(a1); // setCachedState
            }
        }

        if ((a2 & NOTIFY_LISTENERS) != 0) method_8413(pos, old, a1, a2);
        if (!isClient && (a2 & NOTIFY_NEIGHBORS) != 0) method_8408(pos, oldBlock);
        if (!isClient && (a2 & FORCE_STATE) == 0 && a3 > 0) {
            int flags = a2 & ~(NOTIFY_NEIGHBORS | SKIP_DROPS);
            for (class_2350 dir : SHAPE_UPDATE_ORDER) {
                class_2338 neighborPos = pos.method_10093(dir);
                queueUpdate(() -> replaceWithStateForNeighborUpdate(dir.method_10153(), neighborPos, pos, flags, a3 - 1));
            }
        }
        return true;
    }

    /** Puts a block entity at its position in this world (replacing any there). */
    public void addBlockEntity(class_2586 be) {
        be.method_31662(this); // setWorld
        class_2586 old = blockEntities.put(be.method_11016().method_10063(), be); // getPos
        if (old != null && old != be) old.method_11012();
    }

    public void removeBlockEntity(class_2338 pos) {
        class_2586 be = blockEntities.remove(pos.method_10063());
        if (be != null) be.method_11012();
    }

    /** The neighbour at neighborPos re-checks its state after the block at sourcePos (on its side dir) changed. */
    private void replaceWithStateForNeighborUpdate(class_2350 dir, class_2338 neighborPos, class_2338 sourcePos, int flags, int maxUpdateDepth) {
        class_2680 state = method_8320(neighborPos);
        if (state.method_26215() && !isInBuildLimit(neighborPos)) return;
        class_2680 newState = state.method_26204().method_9559(state, this, this, neighborPos, dir, sourcePos, method_8320(sourcePos), field_9229); // getStateForNeighborUpdate
        if (newState == null || newState.equals(state)) return;
        if (newState.method_26215()) {
            if (!state.method_26215()) breakBlock(neighborPos, (flags & SKIP_DROPS) == 0, null, maxUpdateDepth);
        } else {
            method_30092(neighborPos, newState, flags & ~SKIP_DROPS, maxUpdateDepth);
        }
    }

    @Override public void method_8408(class_2338 a0, class_2248 a1) { // updateNeighbors
        class_2338 source = immutable(a0);
        for (class_2350 dir : UPDATE_ORDER) {
            class_2338 neighborPos = source.method_10093(dir);
            queueUpdate(() -> updateNeighbor(neighborPos, a1));
        }
    }

    /** The block at pos hears that a neighbouring block (sourceBlock) changed. */
    public void updateNeighbor(class_2338 pos, class_2248 sourceBlock) {
        if (isClient) return;
        class_2680 state = method_8320(pos);
        state.method_26204().method_9612(state, this, pos, sourceBlock, null, false); // neighborUpdate
    }

    private final Deque<Runnable> updateQueue = new ArrayDeque<>();
    private final List<Runnable> newUpdates = new ArrayList<>();
    private boolean runningUpdates;

    /** Runs the update now, or after the one running (updates queued by an update run before its siblings). */
    private void queueUpdate(Runnable update) {
        if (runningUpdates) {
            newUpdates.add(update);
            return;
        }
        runningUpdates = true;
        int count = 0;
        try {
            updateQueue.add(update);
            Runnable next;
            while ((next = updateQueue.pollFirst()) != null) {
                next.run();
                for (int i = newUpdates.size() - 1; i >= 0; i--) updateQueue.addFirst(newUpdates.get(i));
                newUpdates.clear();
                if (++count >= 1_000_000) {
                    System.err.println("[stand-in] " + this + ": too many chained neighbour updates, the rest are skipped");
                    updateQueue.clear();
                }
            }
        } finally {
            updateQueue.clear();
            newUpdates.clear();
            runningUpdates = false;
        }
    }

    @Override public boolean method_8650(class_2338 a0, boolean a1) { // removeBlock
        return method_30092(a0, air(), 3 | (a1 ? MOVED : 0), 512);
    }

    @Override public boolean method_22352(class_2338 a0, boolean a1) { return method_8651(a0, a1, null); } // breakBlock
    @Override public boolean method_8651(class_2338 a0, boolean a1, class_1297 a2) { return breakBlock(a0, a1, a2, 512); } // breakBlock

    /** Replaces the block by air, dropping its loot first when drop is true; false when there was nothing to break. */
    public boolean breakBlock(class_2338 pos, boolean drop, class_1297 breakingEntity, int maxUpdateDepth) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        if (drop && this instanceof class_3218 serverWorld) {
            class_2586 be = method_8321(pos);
            for (class_1799 stack : class_2248.method_9609(state, serverWorld, pos, be, breakingEntity, class_1799.field_8037)) // getDroppedStacks
                class_2248.method_9577(this, pos, stack); // dropStack
        }
        return method_30092(pos, air(), 3, maxUpdateDepth);
    }

    @Override public void method_64310(class_2338 a0, class_2248 a1, int a2) { scheduleBlockTick(a0, a1, a2); } // scheduleBlockTick

    /** Scheduled block ticks: not kept by the base world (a client world runs none). */
    protected void scheduleBlockTick(class_2338 pos, class_2248 block, int delay) {}

    public void method_8413(class_2338 a0, class_2680 a1, class_2680 a2, int a3) {} // updateListeners (redraw and client sync: nothing to do in the stand-in)
    public void method_8455(class_2338 a0, class_2248 a1) {} // updateComparators (tells comparators beside it; the stand-in has no comparator block)
    public void method_8517(int a0, class_2338 a1, int a2) {} // setBlockBreakingInfo (the cracks drawn on a block: nothing to draw)
    @Override public void method_20290(int a0, class_2338 a1, int a2) {} // syncWorldEvent (sounds and particles of a world event)
    @Override public void method_33596(class_1297 a0, class_6880 a1, class_2338 a2) {} // emitGameEvent (no vibration listeners in the stand-in)
    @Override public void method_43276(class_6880 a0, class_2338 a1, class_5712.class_7397 a2) {} // emitGameEvent
    @Override public void method_8396(class_1297 a0, class_2338 a1, class_3414 a2, class_3419 a3, float a4, float a5) {} // playSound
    public void method_43128(class_1297 a0, double a1, double a2, double a3, class_3414 a4, class_3419 a5, float a6, float a7) {} // playSound
    public void method_60511(class_1297 a0, double a1, double a2, double a3, class_6880 a4, class_3419 a5, float a6, float a7) {} // playSound

    /** The chunk at chunk coordinates (x, z); the stand-in's chunks hold nothing themselves, the world keeps the blocks. */
    public class_2818 method_8497(int a0, int a1) { // getChunk
        return chunks.computeIfAbsent((long) a0 << 32 | (a1 & 0xFFFFFFFFL), k -> new class_2818(this, a0, a1));
    }

    /** Whether a neighbour gives redstone power towards the position. */
    @Override public boolean method_49803(class_2338 a0) { // isReceivingRedstonePower
        for (class_2350 dir : class_2350.values()) {
            class_2338 neighborPos = a0.method_10093(dir);
            if (method_8320(neighborPos).method_26195(this, neighborPos, dir) > 0) return true; // getWeakRedstonePower
        }
        return false;
    }

    /** Steps block by block from the start to the end; the first block whose shape (as the context gives it) is not empty is hit. */
    @Override public class_3965 method_17742(class_3959 a0) { // raycast
        class_243 start = a0.method_17750(), end = a0.method_17747(); // getStart, getEnd
        double dx = end.field_1352 - start.field_1352, dy = end.field_1351 - start.field_1351, dz = end.field_1350 - start.field_1350;
        int x = class_3532.method_15357(start.field_1352), y = class_3532.method_15357(start.field_1351), z = class_3532.method_15357(start.field_1350);
        int endX = class_3532.method_15357(end.field_1352), endY = class_3532.method_15357(end.field_1351), endZ = class_3532.method_15357(end.field_1350);
        int stepX = (int) Math.signum(dx), stepY = (int) Math.signum(dy), stepZ = (int) Math.signum(dz);
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dx);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dy);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dz);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? (x + 1 - start.field_1352) : (start.field_1352 - x));
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? (y + 1 - start.field_1351) : (start.field_1351 - y));
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? (z + 1 - start.field_1350) : (start.field_1350 - z));
        class_2350 side = dx == 0 && dy == 0 && dz == 0 ? class_2350.field_11036 : null;
        double t = 0.0;
        for (int guard = 0; guard < 100_000; guard++) {
            class_2338 pos = new class_2338(x, y, z);
            class_2680 state = method_8320(pos);
            if (!state.method_26215() && !a0.method_17748(state, this, pos).method_1110()) { // getBlockShape, isEmpty
                class_243 hitPos = new class_243(start.field_1352 + dx * t, start.field_1351 + dy * t, start.field_1350 + dz * t);
                return new class_3965(hitPos, side != null ? side : class_2350.field_11036, pos, t == 0.0);
            }
            if (x == endX && y == endY && z == endZ) break;
            if (tMaxX < tMaxY && tMaxX < tMaxZ) {
                t = tMaxX; x += stepX; tMaxX += tDeltaX; side = stepX > 0 ? class_2350.field_11039 : class_2350.field_11034;
            } else if (tMaxY < tMaxZ) {
                t = tMaxY; y += stepY; tMaxY += tDeltaY; side = stepY > 0 ? class_2350.field_11033 : class_2350.field_11036;
            } else {
                t = tMaxZ; z += stepZ; tMaxZ += tDeltaZ; side = stepZ > 0 ? class_2350.field_11043 : class_2350.field_11035;
            }
            if (t > 1.0) break;
        }
        class_2350 missSide = class_2350.field_11036;
        if (dx != 0 || dy != 0 || dz != 0) {
            double ax = Math.abs(dx), ay = Math.abs(dy), az = Math.abs(dz);
            if (ax >= ay && ax >= az) missSide = dx > 0 ? class_2350.field_11039 : class_2350.field_11034;
            else if (ay >= az) missSide = dy > 0 ? class_2350.field_11033 : class_2350.field_11036;
            else missSide = dz > 0 ? class_2350.field_11043 : class_2350.field_11035;
        }
        return class_3965.method_17778(end, missSide, class_2338.method_49637(end.field_1352, end.field_1351, end.field_1350)); // createMissed
    }

    /**
     * An explosion of the given power at (x, y, z). The NONE source type breaks no blocks (the only type the mod uses);
     * every other entity within 2 x power takes damage (7 x 2 x power scaled by closeness and by how much of it the
     * centre sees past blocks, plus 1) and is pushed away.
     */
    public void method_8437(class_1297 a0, double a1, double a2, double a3, float a4, class_1937.class_7867 a5) { // createExplosion
        if (isClient || !(this instanceof class_3218 serverWorld)) return;
        double radius = a4 * 2.0;
        class_238 box = new class_238(a1 - radius - 1, a2 - radius - 1, a3 - radius - 1, a1 + radius + 1, a2 + radius + 1, a3 + radius + 1);
        for (class_1297 entity : method_8335(a0, box)) {
            double distance = Math.sqrt(entity.method_5649(a1, a2, a3)) / radius;
            if (distance > 1.0) continue;
            double ex = entity.method_23317() - a1, ey = entity.method_23320() - a2, ez = entity.method_23321() - a3;
            double length = Math.sqrt(ex * ex + ey * ey + ez * ez);
            if (length == 0.0) continue;
            double impact = (1.0 - distance) * exposure(new class_243(a1, a2, a3), entity);
            float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * radius + 1.0);
            class_1297 attacker = a0;
            entity.method_64397(serverWorld, damageSources.of(a0 instanceof class_1657 ? "explosion.player" : "explosion", a0, attacker), damage); // damage
            entity.method_18799(entity.method_18798().method_1031(ex / length * impact, ey / length * impact, ez / length * impact)); // setVelocity(getVelocity().add(...))
            entity.field_64356 = true;
        }
    }

    /** The share of points spread over the entity's box (3 x 3 x 3) that see the explosion's centre with no block between. */
    private float exposure(class_243 center, class_1297 entity) {
        class_238 box = entity.method_5829();
        int seen = 0, total = 0;
        for (int i = 0; i <= 2; i++) for (int j = 0; j <= 2; j++) for (int k = 0; k <= 2; k++) {
            class_243 point = new class_243(box.field_1323 + (box.field_1320 - box.field_1323) * i / 2.0,
                box.field_1322 + (box.field_1325 - box.field_1322) * j / 2.0, box.field_1321 + (box.field_1324 - box.field_1321) * k / 2.0);
            if (method_17742(new class_3959(point, center, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, entity)).method_17783() == class_239.class_240.field_1333) seen++;
            total++;
        }
        return (float) seen / total;
    }

    // ---------------------------------------------------------------- entities

    /** Takes the entity in (no spawn checks): sets its world; false when it is already here or another entity has its UUID. */
    public boolean standinAddEntity(class_1297 entity) {
        if (entities.contains(entity)) return false;
        for (class_1297 e : entities) if (e.method_5667().equals(entity.method_5667())) return false;
        entity.standinSetWorld(this);
        entities.add(entity);
        return true;
    }

    /** Lets the entity go (it was discarded, died or moved to another world). */
    public void standinRemoveEntity(class_1297 entity) {
        entities.remove(entity);
    }

    /** A copy of the entity list. */
    public List<class_1297> getEntities() { return new ArrayList<>(entities); }

    @Override public boolean method_8649(class_1297 a0) { return standinAddEntity(a0); } // spawnEntity

    public class_1297 method_66347(UUID a0) { // getEntity
        for (class_1297 e : entities) if (e.method_5667().equals(a0)) return e;
        return null;
    }

    @Override public List<? extends class_1657> method_18456() { // getPlayers
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_1657 p) players.add(p);
        return players;
    }

    protected static boolean intersects(class_238 a, class_238 b) { return a.method_994(b); }

    @Override public List<class_1297> method_8335(class_1297 a0, class_238 a1) { return method_8333(a0, a1, e -> true); } // getOtherEntities

    @Override public List<class_1297> method_8333(class_1297 a0, class_238 a1, Predicate<? super class_1297> a2) { // getOtherEntities
        List<class_1297> list = new ArrayList<>();
        for (class_1297 e : new ArrayList<>(entities)) {
            if (e == a0 || e.method_31481()) continue;
            if (intersects(e.method_5829(), a1) && a2.test(e)) list.add(e);
        }
        return list;
    }

    @Override public <T extends class_1297> List<T> method_8390(Class<T> a0, class_238 a1, Predicate<? super T> a2) { // getEntitiesByClass
        List<T> list = new ArrayList<>();
        for (class_1297 e : new ArrayList<>(entities)) {
            if (e.method_31481() || !a0.isInstance(e)) continue;
            T t = a0.cast(e);
            if (intersects(e.method_5829(), a1) && a2.test(t)) list.add(t);
        }
        return list;
    }

    // world.World.ExplosionSourceType
    public enum class_7867 {
        field_40888, // NONE
        BLOCK,
        MOB,
        TNT,
        TRIGGER;
    }
}
