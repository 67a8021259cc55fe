// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// screen.StonecutterScreenHandler
/** Slot 0 the input, 1 the output, 2-28 main inventory, 29-37 hotbar; property 0 the selected recipe. */
public class class_3971 extends class_1703 {
    /** The stonecutter's menu type (its screen is registered in HandledScreens). */
    public static final class_3917<class_3971> TYPE = new class_3917<>(class_3971::new, class_7699.method_45397());

    private final class_3914 field_17630; // context
    private final class_3915 field_17631 = class_3915.method_17403(); // selectedRecipe
    private class_10291.class_10293<?> field_54600 = class_10291.class_10293.method_64710(); // availableRecipes
    private class_1799 field_17634 = class_1799.field_8037; // inputStack
    private final class_1263 field_17629; // input
    private final class_1277 output = new class_1277(1);
    private final class_1735 inputSlot;
    private final class_1735 outputSlot;

    public class_3971(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, class_3914.EMPTY);
    }

    public class_3971(int syncId, class_1661 playerInventory, class_3914 context) {
        super(TYPE, syncId);
        this.field_17630 = context;
        this.field_17629 = new class_1277(1) {
            @Override public void method_5431() {
                super.method_5431();
                method_7609(this);
            }
        };
        this.inputSlot = method_7621(new class_1735(field_17629, 0, 20, 33));
        this.outputSlot = method_7621(new class_1735(output, 0, 143, 33) {
            @Override public boolean method_7680(class_1799 stack) { return false; }

            // The game's take-result callback also records the crafted recipe for the player and
            // plays the stonecutter's take sound at the block; this stub does neither, and only
            // takes one input item and refills the output while input remains.
            @Override public void method_7667(class_1657 player, class_1799 stack) {
                inputSlot.takeStack(1);
                if (!inputSlot.method_7677().method_7960()) populateResult();
                super.method_7667(player, stack);
            }
        });
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) method_7621(new class_1735(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
        }
        for (int i = 0; i < 9; i++) method_7621(new class_1735(playerInventory, i, 8 + i * 18, 142));
        method_17362(field_17631);
    }

    /** Stand-in: the result stacks of the recipes open to the current input, in button order. */
    public List<class_1799> getAvailableResults() {
        List<class_1799> results = new ArrayList<>();
        for (class_10291.Entry entry : field_54600.entries()) results.add(entry.result());
        return results;
    }

    public int getSelectedRecipe() { return field_17631.method_17407(); }

    /**
     * The game's check also requires the block at the position to still be a stonecutter, so
     * breaking it closes the menu; this stub checks only the squared distance (within 8 blocks),
     * and a handler with no position (the client's) can always be used.
     */
    @Override
    public boolean method_7597(class_1657 player) { // canUse
        return field_17630.get((world, pos) -> player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0).orElse(true);
    }

    @Override
    public boolean onButtonClick(class_1657 player, int id) {
        if (!field_54600.contains(id)) return false;
        field_17631.method_17404(id);
        populateResult();
        return true;
    }

    @Override
    public void method_7609(class_1263 inventory) { // onContentChanged
        class_1799 stack = inputSlot.method_7677();
        if (stack.method_7909() != field_17634.method_7909()) {
            field_17634 = stack.method_7972();
            method_17855(stack);
        }
    }

    public void method_17855(class_1799 stack) { // updateInput
        field_17631.method_17404(-1);
        outputSlot.setStackNoCallbacks(class_1799.field_8037);
        field_54600 = stack.method_7960() ? class_10291.class_10293.method_64710() : class_10291.class_10293.forInput(stack);
    }

    private void populateResult() {
        int selected = field_17631.method_17407();
        if (!field_54600.isEmpty() && field_54600.contains(selected) && !inputSlot.method_7677().method_7960()) {
            outputSlot.setStackNoCallbacks(field_54600.entries().get(selected).result().method_7972());
        } else {
            outputSlot.setStackNoCallbacks(class_1799.field_8037);
        }
        method_7623();
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) { // quickMove
        class_1799 result = class_1799.field_8037;
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return result;
        class_1799 stack = slot.method_7677();
        result = stack.method_7972();
        if (index == 1) {
            if (!method_7616(stack, 2, 38, true)) return class_1799.field_8037;
        } else if (index == 0) {
            if (!method_7616(stack, 2, 38, false)) return class_1799.field_8037;
        } else if (!class_10291.class_10293.forInput(stack).isEmpty()) {
            if (!method_7616(stack, 0, 1, false)) return class_1799.field_8037;
        } else if (index >= 2 && index < 29) {
            if (!method_7616(stack, 29, 38, false)) return class_1799.field_8037;
        } else if (index >= 29 && index < 38 && !method_7616(stack, 2, 29, false)) {
            return class_1799.field_8037;
        }
        if (stack.method_7960()) slot.method_53512(class_1799.field_8037);
        slot.method_7668();
        if (stack.method_7947() == result.method_7947()) return class_1799.field_8037;
        slot.method_7667(player, stack);
        method_7623();
        return result;
    }

    @Override
    public void method_7595(class_1657 player) { // onClosed
        super.method_7595(player);
        output.method_5441(0);
        if (player instanceof class_3222) {
            class_1799 stack = field_17629.method_5441(0);
            if (!stack.method_7960()) player.method_31548().method_7398(stack);
        }
    }
}
