// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// recipe.RecipeEntry: a recipe and the id it is known by
public record class_8786<T>(class_2960 id, T value) {
}
