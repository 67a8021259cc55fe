// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.entity.DispenserBlockEntity: nine slots
public class class_2601 extends class_2586 implements class_1263 {
    private final class_2371<class_1799> inventory = class_2371.method_10213(9, class_1799.field_8037);

    public class_2601(class_2338 pos, class_2680 state) {
        super(class_2591.DISPENSER, pos, state);
    }

    /** A random non-empty slot (each equally likely), or -1 when all are empty. */
    public int method_11076(class_5819 a0) { // chooseNonEmptySlot
        int chosen = -1, seen = 1;
        for (int i = 0; i < inventory.size(); i++) {
            if (!inventory.get(i).method_7960() && a0.method_43048(seen++) == 0) chosen = i;
        }
        return chosen;
    }

    /** Puts the stack in the first empty slot; returns the slot, or -1 when none is empty. */
    public int method_11075(class_1799 a0) { // addToFirstFreeSlot
        for (int i = 0; i < inventory.size(); i++) {
            if (inventory.get(i).method_7960()) { method_5447(i, a0); return i; }
        }
        return -1;
    }

    @Override public int method_5439() { return inventory.size(); } // size
    @Override public boolean method_5442() { return inventory.stream().allMatch(class_1799::method_7960); } // isEmpty
    @Override public class_1799 method_5438(int slot) { return inventory.get(slot); } // getStack
    @Override public class_1799 method_5434(int slot, int amount) { // removeStack
        class_1799 out = slot >= 0 && slot < inventory.size() && amount > 0 ? inventory.get(slot).method_7971(amount) : class_1799.field_8037;
        if (!out.method_7960()) method_5431();
        return out;
    }
    @Override public class_1799 method_5441(int slot) { // removeStack
        class_1799 out = inventory.get(slot);
        inventory.set(slot, class_1799.field_8037);
        return out;
    }
    @Override public void method_5447(int slot, class_1799 stack) { // setStack
        inventory.set(slot, stack == null ? class_1799.field_8037 : stack);
        method_5431();
    }
    @Override public void method_5431() { super.method_5431(); } // markDirty
    @Override public boolean method_5443(class_1657 player) { return true; } // canPlayerUse
    @Override public void method_5448() { inventory.clear(); } // clear

    @Override public void method_11014(class_11368 a0) { // readNbt
        super.method_11014(a0);
        inventory.clear();
        class_1262.method_5429(a0, inventory);
    }
    @Override public void method_11007(class_11372 a0) { // writeNbt
        super.method_11007(a0);
        class_1262.method_5426(a0, inventory);
    }
}
