// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// world.ModifiableWorld
public interface class_1945 {
    boolean method_22352(class_2338 a0, boolean a1); // breakBlock
    boolean method_30092(class_2338 a0, class_2680 a1, int a2, int a3); // setBlockState
    boolean method_8649(class_1297 a0); // spawnEntity
    boolean method_8650(class_2338 a0, boolean a1); // removeBlock
    boolean method_8651(class_2338 a0, boolean a1, class_1297 a2); // breakBlock
    boolean method_8652(class_2338 a0, class_2680 a1, int a2); // setBlockState
}
