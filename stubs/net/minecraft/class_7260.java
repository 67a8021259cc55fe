// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.mob.WardenEntity
public class class_7260 extends class_1308 implements class_1569 {
    public class_7260(class_1299<? extends class_7260> type, class_1937 world) {
        super(type, world);
        method_5996(class_5134.field_23716).method_6192(500.0);
        method_6033(500.0f);
    }
}
