// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// enchantment.EnchantmentHelper
public class class_1890 {
    /** The enchantment's level on the stack (its enchantments component), 0 when absent. */
    public static int method_8225(class_6880<class_1887> a0, class_1799 a1) { // getLevel
        class_9304 c = a1.method_58694(class_9334.ENCHANTMENTS);
        return c == null ? 0 : c.method_57536(a0);
    }
    /** The stack's enchantments (empty when none). */
    public static class_9304 method_57532(class_1799 a0) { // getEnchantments
        class_9304 c = a0.method_58694(class_9334.ENCHANTMENTS);
        return c == null ? class_9304.field_49385 : c;
    }
}
