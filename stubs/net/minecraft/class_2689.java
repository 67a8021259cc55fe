// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// state.StateManager
public class class_2689<O, S extends class_2688<O, S>> {
    private final O owner;
    private final java.util.Map<String, class_2769<?>> properties;
    private final java.util.List<S> states;

    private class_2689(O owner, java.util.Map<String, class_2769<?>> properties, class_2691<O, S> factory) {
        this.owner = owner;
        // Properties keep the order they were added in, whereas the game sorts them by name, so
        // state order and the property order in printed states can differ.
        this.properties = java.util.Collections.unmodifiableMap(new java.util.LinkedHashMap<>(properties));
        java.util.List<java.util.Map<class_2769<?>, Comparable<?>>> combos = new java.util.ArrayList<>();
        combos.add(new java.util.LinkedHashMap<>());
        for (class_2769<?> p : properties.values()) {
            java.util.List<java.util.Map<class_2769<?>, Comparable<?>>> next = new java.util.ArrayList<>();
            for (java.util.Map<class_2769<?>, Comparable<?>> c : combos)
                for (Comparable<?> v : p.method_11898()) {
                    java.util.Map<class_2769<?>, Comparable<?>> m = new java.util.LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            combos = next;
        }
        java.util.Map<java.util.Map<class_2769<?>, Comparable<?>>, S> table = new java.util.HashMap<>();
        java.util.List<S> list = new java.util.ArrayList<>();
        for (java.util.Map<class_2769<?>, Comparable<?>> c : combos) {
            S s = factory.create(owner, c);
            table.put(s.method_11656(), s);
            list.add(s);
        }
        for (S s : list) s.table = table;
        this.states = java.util.List.copyOf(list);
    }

    /** The first state: every property at its first value. */
    public S method_11664() { return states.get(0); } // getDefaultState
    public java.util.List<S> method_11662() { return states; } // getStates
    public O method_11660() { return owner; } // getOwner
    public java.util.Collection<class_2769<?>> method_11659() { return properties.values(); } // getProperties
    public class_2769<?> method_11663(String a0) { return properties.get(a0); } // getProperty

    /** Makes one state from its owner and property values. */
    @FunctionalInterface
    public interface class_2691<O, S> {
        S create(O owner, java.util.Map<class_2769<?>, Comparable<?>> entries);
    }

    // state.StateManager.Builder
    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final java.util.Map<String, class_2769<?>> properties = new java.util.LinkedHashMap<>();

        public class_2690(O owner) { this.owner = owner; }

        public class_2689.class_2690<O, S> method_11667(class_2769<?>... a0) { // add
            for (class_2769<?> p : a0) {
                // Only duplicate names are refused here; the game's builder also rejects property
                // or value names outside lowercase letters, digits and underscores, and properties
                // with fewer than two values.
                if (properties.containsKey(p.method_11899())) throw new IllegalArgumentException(owner + " has duplicate property: " + p.method_11899());
                properties.put(p.method_11899(), p);
            }
            return this;
        }

        public class_2689<O, S> method_11668(class_2691<O, S> a0) { return new class_2689<>(owner, properties, a0); } // build
    }
}
