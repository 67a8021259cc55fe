// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// registry.Registries
public class class_7923 {
    /** Loads the vanilla blocks and items (their classes register them) before a first lookup. */
    private static final Runnable BOOTSTRAP = () -> { class_2246.standinLoad(); class_1802.standinLoad(); };
    public static final class_7922<class_2248> field_41175 = new class_7922<>(class_7924.field_41254, class_2960.method_60655("minecraft", "air"), BOOTSTRAP); // BLOCK
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_7924.field_41197, class_2960.method_60655("minecraft", "air"), BOOTSTRAP); // ITEM
    public static final class_2378<class_2591<?>> field_41181 = new class_7922<>(class_7924.field_41255, null, class_2591::standinLoad); // BLOCK_ENTITY_TYPE
    public static final class_2378<class_3917<?>> field_41187 = new class_7922<>(class_7924.field_41207, null, null); // SCREEN_HANDLER

    /** The registries above by their keys (the stand-in's root registry). */
    public static java.util.Optional<class_2378<?>> byKey(class_5321<?> key) {
        for (class_2378<?> r : java.util.List.<class_2378<?>>of(field_41175, field_41178, field_41181, field_41187))
            if (r.method_46765().equals(key)) return java.util.Optional.of(r);
        return java.util.Optional.empty();
    }
}
