// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// component.type.NbtComponent: a compound kept as its own copy
public final class class_9279 {
    public static final com.mojang.serialization.Codec<class_9279> CODEC = class_2487.field_25128.xmap(class_9279::method_57456, class_9279::method_57461);
    private final class_2487 nbt;

    private class_9279(class_2487 nbt) { this.nbt = nbt; }

    public static class_9279 method_57456(class_2487 a0) { return new class_9279(a0.method_10553()); } // of
    /** A fresh copy of the compound: changing it does not change the component. */
    public class_2487 method_57461() { return nbt.method_10553(); } // copyNbt
    public boolean method_57450(String a0) { return nbt.method_10545(a0); } // contains
    public boolean method_57458() { return nbt.method_33133(); } // isEmpty
    @Override public boolean equals(Object o) { return o instanceof class_9279 c && c.nbt.equals(nbt); }
    @Override public int hashCode() { return nbt.hashCode(); }
    @Override public String toString() { return nbt.toString(); }
}
