// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// state.State
public abstract class class_2688<O, S> {
    protected final O field_24739; // owner
    private final java.util.Map<class_2769<?>, Comparable<?>> entries;
    /** Every state of the owner by its property values; shared by all of them (set by the state manager). */
    java.util.Map<java.util.Map<class_2769<?>, Comparable<?>>, S> table;

    protected class_2688(O owner, java.util.Map<class_2769<?>, Comparable<?>> entries) {
        this.field_24739 = owner;
        this.entries = java.util.Collections.unmodifiableMap(new java.util.LinkedHashMap<>(entries));
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> a0) { // get
        Comparable<?> v = entries.get(a0);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + a0 + " as it does not exist in " + field_24739);
        return (T) v;
    }
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> java.util.Optional<T> method_28500(class_2769<T> a0) { return java.util.Optional.ofNullable((T) entries.get(a0)); } // getOrEmpty
    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> a0, V a1) { // with
        Comparable<?> old = entries.get(a0);
        if (old == null) throw new IllegalArgumentException("Cannot set property " + a0 + " as it does not exist in " + field_24739);
        if (!a0.method_11898().contains(a1)) throw new IllegalArgumentException("Cannot set property " + a0 + " to " + a1 + " on " + field_24739 + ", it is not an allowed value");
        if (old.equals(a1)) return self();
        java.util.Map<class_2769<?>, Comparable<?>> m = new java.util.LinkedHashMap<>(entries);
        m.put(a0, a1);
        return table.get(m);
    }
    public boolean method_28498(class_2769<?> a0) { return entries.containsKey(a0); } // contains
    public java.util.Collection<class_2769<?>> method_28501() { return entries.keySet(); } // getProperties
    public java.util.Map<class_2769<?>, Comparable<?>> method_11656() { return entries; } // getEntries

    @SuppressWarnings("unchecked")
    private S self() { return (S) this; }

    /** e.g. Block{minecraft:campfire}[facing=north,lit=true]. */
    @Override public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(field_24739));
        if (!entries.isEmpty()) {
            sb.append('[');
            boolean first = true;
            for (java.util.Map.Entry<class_2769<?>, Comparable<?>> e : entries.entrySet()) {
                if (!first) sb.append(',');
                first = false;
                sb.append(e.getKey().method_11899()).append('=').append(nameOf(e.getKey(), e.getValue()));
            }
            sb.append(']');
        }
        return sb.toString();
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String nameOf(class_2769 p, Comparable v) { return p.method_11901(v); }
}
