// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// recipe.display.CuttingRecipeDisplay
/**
 * The stonecutter's recipes, as the host's recipe data gives them: an input item and the stack it cuts
 * into. The stand-in ships two of the game's recipes (stone into stone bricks or chiseled stone bricks);
 * {@link #register} adds a recipe.
 */
public class class_10291 {
    private static final List<class_10291.Entry> RECIPES = new ArrayList<>();

    static {
        class_1802.standinLoad();
        class_1792 stone = class_7923.field_41178.method_63535(class_2960.method_60655("minecraft", "stone"));
        for (String result : new String[] {"chiseled_stone_bricks", "stone_bricks"})
            register(stone, new class_1799(class_7923.field_41178.method_63535(class_2960.method_60655("minecraft", result))));
    }

    /** Adds a stonecutting recipe: one input item gives the result stack. */
    public static void register(class_1792 input, class_1799 result) {
        RECIPES.add(new Entry(input, result));
    }

    /** One recipe: the input item and the result stack. */
    public record Entry(class_1792 input, class_1799 result) {}

    // recipe.display.CuttingRecipeDisplay.Grouping
    /** The recipes open to one input, in order. */
    public static class class_10293<T> {
        private static final class_10291.class_10293<?> EMPTY = new class_10293<>(List.of());
        private final List<class_10291.Entry> entries;

        private class_10293(List<class_10291.Entry> entries) { this.entries = entries; }

        public static class_10291.class_10293<?> method_64710() { return EMPTY; } // empty

        /** The recipes whose input is the stack's item. */
        public static class_10291.class_10293<?> forInput(class_1799 stack) {
            List<class_10291.Entry> found = new ArrayList<>();
            if (!stack.method_7960()) for (class_10291.Entry entry : RECIPES) if (stack.method_7909() == entry.input()) found.add(entry);
            return new class_10293<>(found);
        }

        public List<class_10291.Entry> entries() { return entries; }

        public boolean isEmpty() { return entries.isEmpty(); }

        public int size() { return entries.size(); }

        public boolean contains(int index) { return index >= 0 && index < entries.size(); }
    }
}
