// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

// recipe.ServerRecipeManager: the campfire-cooking recipes of the vanilla data (raw food -> cooked food, 600 ticks), built from the item registry
public class class_1863 {
    private static final String[][] CAMPFIRE = {
        {"beef", "cooked_beef"}, {"porkchop", "cooked_porkchop"}, {"chicken", "cooked_chicken"},
        {"mutton", "cooked_mutton"}, {"rabbit", "cooked_rabbit"}, {"cod", "cooked_cod"},
        {"salmon", "cooked_salmon"}, {"potato", "baked_potato"}, {"kelp", "dried_kelp"},
    };
    private List<class_8786<class_3920>> campfireRecipes;

    /** The campfire recipes whose two items are both registered. */
    public List<class_8786<class_3920>> campfireRecipes() {
        if (campfireRecipes == null) {
            List<class_8786<class_3920>> list = new ArrayList<>();
            for (String[] pair : CAMPFIRE) {
                class_2960 in = class_2960.method_60655("minecraft", pair[0]);
                class_2960 out = class_2960.method_60655("minecraft", pair[1]);
                if (!class_7923.field_41178.method_10250(in) || !class_7923.field_41178.method_10250(out)) continue;
                class_3920 recipe = new class_3920(class_7923.field_41178.method_63535(in), new class_1799(class_7923.field_41178.method_63535(out)), 600);
                list.add(new class_8786<>(class_2960.method_60655("minecraft", pair[1] + "_from_campfire_cooking"), recipe));
            }
            campfireRecipes = list;
        }
        return campfireRecipes;
    }

    /** The first recipe of this type that the input matches. */
    @SuppressWarnings("unchecked")
    public <I extends class_9695, T> Optional<class_8786<T>> method_8132(class_3956<T> a0, I a1, class_1937 a2) { // getFirstMatch
        if (a0 != class_3956.field_17549 || !(a1 instanceof class_9696 single)) return Optional.empty();
        for (class_8786<class_3920> entry : campfireRecipes())
            if (entry.value().matches(single, a2)) return Optional.of((class_8786<T>) (Object) entry);
        return Optional.empty();
    }

    /** A getter of first matches for one recipe type (as a campfire keeps one). */
    public static <I extends class_9695, T> class_7266<I, T> createCachedMatchGetter(class_3956<T> type) {
        return new class_7266<>(type);
    }

    // recipe.ServerRecipeManager.MatchGetter
    public static class class_7266<I extends class_9695, T> {
        private final class_3956<T> type;
        public class_7266(class_3956<T> type) { this.type = type; }
        public Optional<class_8786<T>> getFirstMatch(I input, class_3218 world) {
            return world.method_64577().method_8132(type, input, world);
        }
    }
}
