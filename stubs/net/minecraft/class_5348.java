// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// text.StringVisitable
public interface class_5348 {
    /** The plain characters of this text, with its siblings, without styles. */
    java.lang.String getString();
}
