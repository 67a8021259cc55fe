// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.FlyingItemEntity: a projectile shown as an item (snowball, fireball...)
public interface class_3856 {
    class_1799 method_7495(); // getStack
}
