// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// client.color.block.BlockColorProvider
public interface class_322 {
    int method_1697(class_2680 state, class_1920 world, class_2338 pos, int tintIndex); // getColor
}
