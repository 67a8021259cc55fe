// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// world.block.WireOrientation (the stand-in passes null where the game passes an orientation)
public final class class_9904 {
    private class_9904() {}
}
