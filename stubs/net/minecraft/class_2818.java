// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// world.chunk.WorldChunk: a 16x16 column of a world; the stand-in's world keeps the blocks itself, so a chunk is only its coordinates
public class class_2818 {
    private final class_1937 world;
    private final int x, z;
    public class_2818(class_1937 world, int x, int z) { this.world = world; this.x = x; this.z = z; }
    public class_1937 getWorld() { return world; }
    public int getX() { return x; }
    public int getZ() { return z; }
}
