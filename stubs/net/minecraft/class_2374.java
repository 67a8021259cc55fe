// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.math.Position
public interface class_2374 {
    default double method_10214() { throw net.minecraft.Standin.todo("class_2374.method_10214"); } // getY
    default double method_10215() { throw net.minecraft.Standin.todo("class_2374.method_10215"); } // getZ
    default double method_10216() { throw net.minecraft.Standin.todo("class_2374.method_10216"); } // getX
}
