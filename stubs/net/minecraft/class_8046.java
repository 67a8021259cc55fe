// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.Ownable
public interface class_8046 {
    class_1297 method_24921(); // getOwner
}
