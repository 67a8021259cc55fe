// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// registry.DefaultedRegistry (here also the map that every stand-in registry is)
public class class_7922<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final class_2960 defaultId;
    private Runnable beforeFirstRead;
    private final java.util.Map<class_2960, class_6880.class_6883<T>> byId = new java.util.LinkedHashMap<>();
    private final java.util.Map<T, class_6880.class_6883<T>> byValue = new java.util.IdentityHashMap<>();

    /** defaultId may be null: then unknown ids and values give null, as in a plain registry. */
    public class_7922(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
        this(key, defaultId, null);
    }

    /** beforeFirstRead (may be null) runs once before the first lookup: it loads the classes whose constants register here. */
    public class_7922(class_5321<? extends class_2378<T>> key, class_2960 defaultId, Runnable beforeFirstRead) {
        this.key = key;
        this.defaultId = defaultId;
        this.beforeFirstRead = beforeFirstRead;
    }

    private void read() {
        // The hook is cleared before it runs, so lookups made while its classes register their
        // constants do not run it again. The game instead fills its registries during its
        // bootstrap, not on a first lookup.
        Runnable r = beforeFirstRead;
        if (r != null) { beforeFirstRead = null; r.run(); }
    }

    public class_2960 method_10137() { return defaultId; } // getDefaultId

    @Override public class_5321<? extends class_2378<T>> method_46765() { return key; }

    /**
     * Unlike the game's registry, which throws once it has been frozen after bootstrap, this stub
     * accepts new entries at any time, even after lookups have begun.
     */
    @Override public synchronized class_6880.class_6883<T> add(class_5321<T> k, T value) {
        java.util.Objects.requireNonNull(value, "value");
        class_2960 id = k.method_29177();
        if (byId.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + k + "' to registry " + key.method_29177());
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.method_29177());
        class_6880.class_6883<T> ref = new class_6880.class_6883<>(class_5321.method_29179(key, id), value);
        byId.put(id, ref);
        byValue.put(value, ref);
        return ref;
    }

    @Override public synchronized class_2960 method_10221(T a0) { read();
        class_6880.class_6883<T> ref = byValue.get(a0);
        return ref != null ? ref.method_40237().method_29177() : defaultId;
    }
    @Override public synchronized java.util.Optional<class_6880.class_6883<T>> method_10223(class_2960 a0) { read(); return java.util.Optional.ofNullable(byId.get(a0)); }
    @Override public synchronized T method_63535(class_2960 a0) { read();
        class_6880.class_6883<T> ref = a0 == null ? null : byId.get(a0);
        if (ref == null && defaultId != null) ref = byId.get(defaultId);
        return ref != null ? ref.comp_349() : null;
    }
    @Override public synchronized java.util.Optional<class_5321<T>> method_29113(T a0) { read();
        class_6880.class_6883<T> ref = byValue.get(a0);
        return ref != null ? java.util.Optional.of(ref.method_40237()) : java.util.Optional.empty();
    }
    @Override public synchronized boolean method_10250(class_2960 a0) { read(); return byId.containsKey(a0); }
    @Override public synchronized java.util.Set<class_2960> method_10235() { read(); return java.util.Collections.unmodifiableSet(new java.util.LinkedHashSet<>(byId.keySet())); }
    @Override public synchronized class_6880<T> method_47983(T a0) { read();
        class_6880.class_6883<T> ref = byValue.get(a0);
        return ref != null ? ref : new class_6880.class_6881<>(a0);
    }
    @Override public synchronized java.util.Iterator<T> iterator() { read();
        java.util.List<T> values = new java.util.ArrayList<>();
        for (class_6880.class_6883<T> ref : byId.values()) values.add(ref.comp_349());
        return values.iterator();
    }
    @Override public String toString() { return "Registry[" + key.method_29177() + "]"; }
}
