// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// state.property.BooleanProperty
public final class class_2746 extends class_2769<Boolean> {
    private static final java.util.List<Boolean> VALUES = java.util.List.of(true, false);
    private class_2746(String name) { super(name, Boolean.class); }
    public static class_2746 method_11825(String a0) { return new class_2746(a0); } // of
    @Override public java.util.List<Boolean> method_11898() { return VALUES; }
    @Override public String method_11901(Boolean a0) { return a0.toString(); }
}
