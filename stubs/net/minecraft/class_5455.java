// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// registry.DynamicRegistryManager
public interface class_5455 extends class_7225.class_7874 {
    /** The stand-in's one registry manager: the static registries of class_7923 plus the enchantments of class_1893. */
    class_6890 STANDIN = new class_6890() {
        @SuppressWarnings("unchecked")
        @Override public <T> java.util.Optional<class_2378<T>> method_46759(class_5321<? extends class_2378<? extends T>> a0) {
            if (a0.equals(class_7924.field_41265)) return java.util.Optional.of((class_2378<T>) (class_2378<?>) class_1893.registry());
            return class_7923.byKey(a0).map(r -> (class_2378<T>) r);
        }
    };

    // registry.DynamicRegistryManager.Immutable
    public interface class_6890 extends class_5455 {
    }
}
