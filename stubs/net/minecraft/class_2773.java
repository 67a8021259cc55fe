// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.enums.WireConnection
public enum class_2773 {
    field_12686("up"), // UP
    field_12689("side"), // SIDE
    field_12687("none"); // NONE

    private final String name;
    class_2773(String name) { this.name = name; }
    public boolean method_27855() { return this != field_12687; } // isConnected
    @Override public String toString() { return name; }
}
