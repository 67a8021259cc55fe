// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// item.ItemConvertible
public interface class_1935 {
    class_1792 method_8389(); // asItem
}
