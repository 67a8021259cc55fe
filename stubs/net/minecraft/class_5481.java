// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// text.OrderedText
public interface class_5481 {
    /** Stand-in: the characters of this line in order (the game hands them to a visitor one by one instead). */
    java.lang.String standinString();

    static class_5481 standinOf(java.lang.String s) { return () -> s; }
}
