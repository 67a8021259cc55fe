// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// recipe.input.RecipeInput
public interface class_9695 {
    class_1799 getStackInSlot(int slot);
    int size();
}
