// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// state.property.IntProperty
public final class class_2758 extends class_2769<Integer> {
    private final java.util.List<Integer> values;
    private class_2758(String name, int min, int max) {
        super(name, Integer.class);
        if (min < 0 || max <= min) throw new IllegalArgumentException("Bad range for " + name + ": " + min + ".." + max);
        java.util.List<Integer> v = new java.util.ArrayList<>();
        for (int i = min; i <= max; i++) v.add(i);
        this.values = java.util.List.copyOf(v);
    }
    public static class_2758 method_11867(java.lang.String a0, int a1, int a2) { return new class_2758(a0, a1, a2); } // of
    @Override public java.util.List<Integer> method_11898() { return values; }
    @Override public String method_11901(Integer a0) { return a0.toString(); }
}
