// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// inventory.SimpleInventory
public class class_1277 implements class_1263 {
    private final class_1799[] heldStacks;
    private final List<class_1265> listeners = new ArrayList<>();

    public class_1277(int size) {
        heldStacks = new class_1799[size];
        Arrays.fill(heldStacks, class_1799.field_8037);
    }

    public void method_5489(class_1265 listener) { listeners.add(listener); } // addListener

    public void removeListener(class_1265 listener) { listeners.remove(listener); }

    @Override public int method_5439() { return heldStacks.length; } // size

    @Override public boolean method_5442() { // isEmpty
        for (class_1799 stack : heldStacks) if (!stack.method_7960()) return false;
        return true;
    }

    @Override public class_1799 method_5438(int slot) { // getStack
        return slot >= 0 && slot < heldStacks.length ? heldStacks[slot] : class_1799.field_8037;
    }

    @Override public class_1799 method_5434(int slot, int amount) { // removeStack
        if (slot < 0 || slot >= heldStacks.length || heldStacks[slot].method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 taken = heldStacks[slot].method_7971(amount);
        if (heldStacks[slot].method_7960()) heldStacks[slot] = class_1799.field_8037;
        if (!taken.method_7960()) method_5431();
        return taken;
    }

    @Override public class_1799 method_5441(int slot) { // removeStack
        class_1799 stack = method_5438(slot);
        if (stack.method_7960()) return class_1799.field_8037;
        heldStacks[slot] = class_1799.field_8037;
        return stack;
    }

    @Override public void method_5447(int slot, class_1799 stack) { // setStack
        if (stack == null) stack = class_1799.field_8037;
        heldStacks[slot] = stack;
        if (!stack.method_7960() && stack.method_7947() > getMaxCount(stack)) stack.method_7939(getMaxCount(stack));
        method_5431();
    }

    @Override public void method_5431() { // markDirty
        for (class_1265 listener : new ArrayList<>(listeners)) listener.method_5453(this);
    }

    @Override public boolean method_5443(class_1657 player) { return true; } // canPlayerUse

    @Override public void method_5448() { // clear
        Arrays.fill(heldStacks, class_1799.field_8037);
        method_5431();
    }

    /**
     * Lists every slot, empty ones included, where the game's SimpleInventory lists only its
     * non-empty stacks.
     */
    @Override public String toString() { return Arrays.toString(heldStacks); }
}
