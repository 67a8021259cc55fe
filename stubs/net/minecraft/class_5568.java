// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// world.entity.EntityLike
public interface class_5568 {
    class_2338 method_24515(); // getBlockPos
    class_238 method_5829(); // getBoundingBox
}
