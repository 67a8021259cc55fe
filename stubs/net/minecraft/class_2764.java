// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.enums.PistonType
public enum class_2764 {
    field_12637("normal"), // DEFAULT
    field_12634("sticky"); // STICKY

    private final String name;
    class_2764(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
