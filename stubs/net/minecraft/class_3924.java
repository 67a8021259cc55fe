// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.entity.CampfireBlockEntity: four cooking slots, each with its cooking time and total time
public class class_3924 extends class_2586 implements class_3829 {
    private final class_2371<class_1799> itemsBeingCooked = class_2371.method_10213(4, class_1799.field_8037);
    public final int[] field_17384 = new int[4]; // cookingTimes
    public final int[] field_17385 = new int[4]; // cookingTotalTimes

    public class_3924(class_2338 pos, class_2680 state) {
        super(class_2591.CAMPFIRE, pos, state);
    }

    /**
     * Each tick of a lit campfire: every cooking slot advances one tick; a slot whose time reaches
     * its total is cooked through the campfire recipe and the result dropped on the block.
     */
    public static void method_31666(class_3218 a0, class_2338 a1, class_2680 a2, class_3924 a3, class_1863.class_7266<class_9696, class_3920> a4) { // litServerTick
        boolean changed = false;
        for (int i = 0; i < a3.itemsBeingCooked.size(); i++) {
            class_1799 stack = a3.itemsBeingCooked.get(i);
            if (stack.method_7960()) continue;
            changed = true;
            a3.field_17384[i]++;
            if (a3.field_17384[i] >= a3.field_17385[i]) {
                class_9696 input = new class_9696(stack);
                class_1799 result = a4.getFirstMatch(input, a0).map(e -> e.value().craft(input)).orElse(stack);
                if (!result.method_7960()) class_1264.method_5449(a0, a1.method_10263(), a1.method_10264(), a1.method_10260(), result);
                a3.itemsBeingCooked.set(i, class_1799.field_8037);
                a0.method_8413(a1, a2, a2, 3);
                a0.method_43276(class_5712.field_28174, a1, class_5712.class_7397.method_43287(a2));
            }
        }
        if (changed) a3.method_5431();
    }

    /** Each tick of an unlit campfire: the cooking times fall back by 2 (not below 0). */
    public static void unlitServerTick(class_1937 a0, class_2338 a1, class_2680 a2, class_3924 a3) {
        boolean changed = false;
        for (int i = 0; i < a3.itemsBeingCooked.size(); i++) {
            if (a3.field_17384[i] > 0) {
                changed = true;
                a3.field_17384[i] = Math.max(a3.field_17384[i] - 2, 0);
            }
        }
        if (changed) a3.method_5431();
    }

    public class_2371<class_1799> method_17505() { return itemsBeingCooked; } // getItemsBeingCooked

    /**
     * Puts one item of the stack in the first empty slot when it has a campfire recipe (the item
     * is taken from the stack unless the user is a creative player); false when no slot is free
     * or nothing cooks from it.
     */
    public boolean method_17503(class_3218 a0, class_1309 a1, class_1799 a2) { // addItem
        for (int i = 0; i < itemsBeingCooked.size(); i++) {
            if (!itemsBeingCooked.get(i).method_7960()) continue;
            java.util.Optional<class_8786<class_3920>> recipe = a0.method_64577().method_8132(class_3956.field_17549, new class_9696(a2), a0);
            if (recipe.isEmpty()) return false;
            field_17385[i] = recipe.get().value().getCookingTime();
            field_17384[i] = 0;
            boolean keep = a1 instanceof class_1657 p && p.method_68878();
            itemsBeingCooked.set(i, keep ? a2.method_46651(1) : a2.method_7971(1));
            a0.method_43276(class_5712.field_28174, field_11867, class_5712.class_7397.method_43287(method_11010()));
            a0.method_8413(field_11867, method_11010(), method_11010(), 3);
            method_5431();
            return true;
        }
        return false;
    }

    @Override public void method_5448() { itemsBeingCooked.clear(); } // clear

    @Override public void method_11014(class_11368 a0) { // readNbt
        super.method_11014(a0);
        itemsBeingCooked.clear();
        class_1262.method_5429(a0, itemsBeingCooked);
        for (int i = 0; i < 4; i++) {
            field_17384[i] = a0.method_71424("CookingTime" + i, 0);
            field_17385[i] = a0.method_71424("CookingTotalTime" + i, 0);
        }
    }

    @Override public void method_11007(class_11372 a0) { // writeNbt
        super.method_11007(a0);
        class_1262.method_5426(a0, itemsBeingCooked);
        for (int i = 0; i < 4; i++) {
            a0.method_71465("CookingTime" + i, field_17384[i]);
            a0.method_71465("CookingTotalTime" + i, field_17385[i]);
        }
    }
}
