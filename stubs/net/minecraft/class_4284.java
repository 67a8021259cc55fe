// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// datafixer.DataFixTypes
public enum class_4284 {
    field_19212, field_19213;
}
