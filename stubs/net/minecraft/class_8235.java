// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// world.RedstoneView
public interface class_8235 {
    boolean method_49803(class_2338 a0); // isReceivingRedstonePower
}
