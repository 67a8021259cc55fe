// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// world.BlockView
public interface class_1922 {
    class_3965 method_17742(class_3959 a0); // raycast
    class_3610 method_8316(class_2338 a0); // getFluidState
    class_2680 method_8320(class_2338 a0); // getBlockState
    class_2586 method_8321(class_2338 a0); // getBlockEntity
}
