// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// recipe.input.SingleStackRecipeInput
public record class_9696(class_1799 item) implements class_9695 {
    @Override public class_1799 getStackInSlot(int slot) {
        if (slot != 0) throw new IllegalArgumentException("No item for index " + slot);
        return item;
    }
    @Override public int size() { return 1; }
}
