// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// registry.RegistryKey
public class class_5321<T> {
    private static final class_2960 ROOT = class_2960.method_60655("minecraft", "root");
    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    public class_2960 method_29177() { return value; } // getValue
    public class_2960 method_41185() { return registry; } // getRegistry
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> a0, class_2960 a1) { return new class_5321<>(a0.value, a1); } // of
    public static <T> class_5321<class_2378<T>> method_29180(class_2960 a0) { return new class_5321<>(ROOT, a0); } // ofRegistry
    /** True when this key belongs to the registry that registryKey names. */
    public boolean method_31163(class_5321<? extends class_2378<?>> a0) { return registry.equals(a0.value); } // isOf

    @Override public boolean equals(Object o) {
        return o instanceof class_5321<?> k && k.registry.equals(registry) && k.value.equals(value);
    }
    @Override public int hashCode() { return 31 * registry.hashCode() + value.hashCode(); }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
