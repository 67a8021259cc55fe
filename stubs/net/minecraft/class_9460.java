// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.EquipmentHolder
public interface class_9460 {
    void method_5673(class_1304 a0, class_1799 a1); // equipStack
    class_1799 method_6118(class_1304 a0); // getEquippedStack
}
