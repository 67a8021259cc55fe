// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// text.Text
public interface class_2561 extends com.mojang.brigadier.Message, class_5348 {
    @Override java.lang.String getString(); // getString: the content and every sibling, in order
    class_2583 method_10866(); // getStyle
    java.util.List<class_2561> method_10855(); // getSiblings
    class_5250 method_27661(); // copy

    static class_5250 method_43470(java.lang.String a0) { return new class_5250(a0 == null ? "" : a0, false); } // literal
    static class_5250 method_43471(java.lang.String a0) { return new class_5250(a0, true); } // translatable
    static class_5250 method_43473() { return new class_5250("", false); } // empty
}
