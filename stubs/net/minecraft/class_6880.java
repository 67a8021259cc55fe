// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// registry.entry.RegistryEntry
public interface class_6880<T> {
    T comp_349(); // value
    /** The key of a registered entry, empty for a direct (unregistered) one. */
    default java.util.Optional<class_5321<T>> method_40230() { return java.util.Optional.empty(); } // getKey
    default boolean method_40225(class_5321<T> a0) { return method_40230().map(a0::equals).orElse(false); } // matchesKey
    default boolean method_55838(class_2960 a0) { return method_40230().map(k -> k.method_29177().equals(a0)).orElse(false); } // matchesId
    static <T> class_6880<T> method_40223(T a0) { return new class_6881<>(a0); } // of

    // registry.entry.RegistryEntry.Direct
    public static final class class_6881<T> implements class_6880<T> {
        public final T comp_349; // value
        public class_6881(T value) { this.comp_349 = value; }
        @Override public T comp_349() { return comp_349; }
        @Override public boolean equals(Object o) { return o instanceof class_6881<?> d && java.util.Objects.equals(d.comp_349, comp_349); }
        @Override public int hashCode() { return java.util.Objects.hashCode(comp_349); }
        @Override public String toString() { return "Direct{" + comp_349 + "}"; }
    }
    // registry.entry.RegistryEntry.Reference
    public static final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;
        public class_6883(class_5321<T> key, T value) { this.key = key; this.value = value; }
        @Override public T comp_349() { return value; }
        public class_5321<T> method_40237() { return key; } // registryKey
        @Override public java.util.Optional<class_5321<T>> method_40230() { return java.util.Optional.of(key); }
        @Override public boolean equals(Object o) { return o instanceof class_6883<?> r && r.key.equals(key); }
        @Override public int hashCode() { return key.hashCode(); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
