// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.projectile.ArrowEntity
public class class_1667 extends class_1665 {
    public class_1667(class_1299<? extends class_1667> type, class_1937 world) {
        super(type, world);
    }

    public class_1667(class_1937 world, class_1309 owner, class_1799 stack) {
        super(class_1299.field_6122, owner, world, stack);
    }

    public class_1667(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.field_6122, x, y, z, world, stack);
    }
}
