// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.attribute.EntityAttributes
public class class_5134 {
    public static final class_6880<class_1320> field_23724 = register("armor", 0.0, 0.0, 30.0); // ARMOR
    public static final class_6880<class_1320> field_23721 = register("attack_damage", 2.0, 0.0, 2048.0); // ATTACK_DAMAGE
    public static final class_6880<class_1320> field_23722 = register("attack_knockback", 0.0, 0.0, 5.0); // ATTACK_KNOCKBACK
    public static final class_6880<class_1320> field_23717 = register("follow_range", 32.0, 0.0, 2048.0); // FOLLOW_RANGE
    public static final class_6880<class_1320> field_23718 = register("knockback_resistance", 0.0, 0.0, 1.0); // KNOCKBACK_RESISTANCE
    public static final class_6880<class_1320> field_23716 = register("max_health", 20.0, 1.0, 1024.0); // MAX_HEALTH
    public static final class_6880<class_1320> field_23719 = register("movement_speed", 0.7, 0.0, 1024.0); // MOVEMENT_SPEED
    public static final class_6880<class_1320> field_47760 = register("scale", 1.0, 0.0625, 16.0); // SCALE
    public static final class_6880<class_1320> field_47761 = register("step_height", 0.6, 0.0, 10.0); // STEP_HEIGHT

    private static class_6880<class_1320> register(String path, double fallback, double min, double max) {
        return new class_6880.class_6881<>(new class_1320("minecraft:" + path, fallback, min, max));
    }
}
