// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import java.util.Optional;

// screen.slot.Slot
/** One place of a screen handler: an index into an inventory, drawn at (x, y) of the panel. */
public class class_1735 {
    public final class_1263 field_7871; // inventory
    private final int index;
    public final int field_7873; // x
    public final int field_7872; // y
    public int field_7874; // id

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public int method_34266() { return index; } // getIndex

    public class_1799 method_7677() { return field_7871.method_5438(index); } // getStack

    public boolean method_7681() { return !method_7677().method_7960(); } // hasStack

    public void method_53512(class_1799 stack) { // setStack
        setStackNoCallbacks(stack);
    }

    /** Puts the stack in the inventory as it is. */
    public void setStackNoCallbacks(class_1799 stack) {
        field_7871.method_5447(index, stack);
        method_7668();
    }

    public void method_7668() { field_7871.method_5431(); } // markDirty

    public void method_7667(class_1657 player, class_1799 stack) { method_7668(); } // onTakeItem

    public boolean method_7674(class_1657 player) { return true; } // canTakeItems

    public int method_7675() { return field_7871.method_5444(); } // getMaxItemCount

    /** The most of this stack the slot takes. */
    public int getMaxItemCount(class_1799 stack) { return Math.min(method_7675(), stack.method_7914()); }

    public class_2960 method_7679() { return null; } // getBackgroundSprite

    public boolean method_7680(class_1799 stack) { return true; } // canInsert

    public boolean method_7682() { return true; } // isEnabled

    /** Takes up to amount from the slot's inventory. */
    public class_1799 takeStack(int amount) { return field_7871.method_5434(index, amount); }

    /** Whether the player may take part of the stack (else only all of it). */
    public boolean canTakePartial(class_1657 player) { return method_7674(player) && method_7680(method_7677()); }

    /** Takes min(min, max) items for the player, if the slot lets them. */
    public Optional<class_1799> tryTakeStackRange(int min, int max, class_1657 player) {
        if (!method_7674(player)) return Optional.empty();
        if (!canTakePartial(player) && max < method_7677().method_7947()) return Optional.empty();
        class_1799 taken = takeStack(Math.min(min, max));
        if (taken.method_7960()) return Optional.empty();
        if (method_7677().method_7960()) method_53512(class_1799.field_8037);
        return Optional.of(taken);
    }

    /** Puts up to count of the stack into the slot (as far as it takes); returns what is left of the stack. */
    public class_1799 insertStack(class_1799 stack, int count) {
        if (stack.method_7960() || !method_7680(stack)) return stack;
        class_1799 current = method_7677();
        int moved = Math.min(Math.min(count, stack.method_7947()), getMaxItemCount(stack) - current.method_7947());
        if (moved <= 0) return stack;
        if (current.method_7960()) {
            method_53512(stack.method_7971(moved));
        } else if (class_1799.method_31577(current, stack)) {
            stack.method_7939(stack.method_7947() - moved);
            current.method_7939(current.method_7947() + moved);
            method_53512(current);
        }
        return stack;
    }

    @Override
    public String toString() { return "Slot[" + field_7874 + ": " + method_7677() + "]"; }
}
