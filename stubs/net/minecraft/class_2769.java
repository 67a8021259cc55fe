// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// state.property.Property
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public java.lang.String method_11899() { return name; } // getName
    public Class<T> method_11902() { return type; } // getType
    /** Every value this property can take, in order. */
    public abstract java.util.List<T> method_11898(); // getValues
    /** The value's name as written in a block state string (e.g. lit=true). */
    public abstract String method_11901(T a0); // name
    /** The value named, if this property has it. */
    public java.util.Optional<T> method_11900(String a0) { // parse
        for (T v : method_11898()) if (method_11901(v).equals(a0)) return java.util.Optional.of(v);
        return java.util.Optional.empty();
    }

    @Override public boolean equals(Object o) {
        return o instanceof class_2769<?> p && p.name.equals(name) && p.type == type && p.method_11898().equals(method_11898());
    }
    @Override public int hashCode() { return 31 * name.hashCode() + type.hashCode(); }
    @Override public String toString() { return getClass().getSimpleName() + "{name=" + name + ", values=" + method_11898() + "}"; }
}
