// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// recipe.CampfireCookingRecipe: one input item cooked into a result stack in cookingTime ticks
public class class_3920 {
    private final class_1792 input;
    private final class_1799 result;
    private final int cookingTime;

    public class_3920(class_1792 input, class_1799 result, int cookingTime) {
        this.input = input;
        this.result = result;
        this.cookingTime = cookingTime;
    }

    public boolean matches(class_9696 in, class_1937 world) { return !in.item().method_7960() && in.item().method_7909() == input; }
    /** A fresh copy of the result. */
    public class_1799 craft(class_9696 in) { return result.method_7972(); }
    public class_1792 input() { return input; }
    public class_1799 result() { return result; }
    public int getCookingTime() { return cookingTime; }
}
