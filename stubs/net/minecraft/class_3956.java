// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// recipe.RecipeType
public class class_3956<T> {
    public static class_3956<class_3920> field_17549 = new class_3956<>("campfire_cooking"); // CAMPFIRE_COOKING
    private final String name;
    public class_3956(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
