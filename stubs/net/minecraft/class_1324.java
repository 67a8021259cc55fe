// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.attribute.EntityAttributeInstance: the base value of one attribute on one entity
public class class_1324 {
    private final class_6880<class_1320> type;
    private double baseValue;

    public class_1324(class_6880<class_1320> type) {
        this.type = type;
        this.baseValue = type.comp_349().method_6194();
    }

    public class_6880<class_1320> method_6198() { return type; } // getAttribute
    public double method_6201() { return baseValue; } // getBaseValue
    public void method_6192(double a0) { this.baseValue = a0; } // setBaseValue
    public double method_6194() { return type.comp_349().method_6165(baseValue); } // getValue (no modifiers in the stand-in)
}
