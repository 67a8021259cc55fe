// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// command.argument.EntityAnchorArgumentType
public class class_2183 {
    // command.argument.EntityAnchorArgumentType.EntityAnchor: the point of the entity that looks (eyes or feet)
    public enum class_2184 {
        field_9853, // FEET
        field_9851; // EYES
    }
}
