// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// state.property.EnumProperty
public final class class_2754<T extends Enum<T>> extends class_2769<T> {
    private final java.util.List<T> values;
    private class_2754(String name, Class<T> type, java.util.List<T> values) {
        super(name, type);
        this.values = java.util.List.copyOf(values);
    }
    /** The value names are the constants' toString() (the stand-in's enums give their readable lower-case names there). */
    public static <T extends Enum<T>> class_2754<T> method_11850(String a0, Class<T> a1) { return new class_2754<>(a0, a1, java.util.List.of(a1.getEnumConstants())); } // of
    public static <T extends Enum<T>> class_2754<T> method_11847(String a0, Class<T> a1, java.util.function.Predicate<T> a2) { // of
        java.util.List<T> v = new java.util.ArrayList<>();
        for (T t : a1.getEnumConstants()) if (a2.test(t)) v.add(t);
        return new class_2754<>(a0, a1, v);
    }
    @SafeVarargs
    public static <T extends Enum<T>> class_2754<T> method_11849(String a0, Class<T> a1, T... a2) { return new class_2754<>(a0, a1, java.util.List.of(a2)); } // of
    @Override public java.util.List<T> method_11898() { return values; }
    @Override public String method_11901(T a0) { return a0.toString(); }
}
