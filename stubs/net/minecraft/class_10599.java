// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// ? (something with a uuid; Entity implements it)
public interface class_10599 {
    java.util.UUID method_5667(); // getUuid
}
