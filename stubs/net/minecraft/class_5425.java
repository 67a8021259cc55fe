// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// world.ServerWorldAccess
public interface class_5425 extends class_1936 {
    class_3218 toServerWorld();
}
