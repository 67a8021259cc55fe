// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.player.PlayerInventory: 41 slots: 0-8 hotbar and 9-35 main, 36 feet, 37 legs, 38 chest, 39 head, 40 off hand
public class class_1661 implements class_1263, class_1275 {
    public static final int MAIN_SIZE = 36;
    public static final int OFF_HAND_SLOT = 40;
    public static final int SIZE = 41;

    public class_1657 field_7546; // player
    private final class_1799[] stacks = new class_1799[SIZE];
    /** The selected hotbar slot (0-8): the main hand. */
    public int standinSelectedSlot;
    private int changeCount;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
        java.util.Arrays.fill(stacks, class_1799.field_8037);
    }

    // ---- Inventory ----
    @Override public int method_5439() { return SIZE; } // size
    @Override public class_1799 method_5438(int a0) { return a0 >= 0 && a0 < SIZE ? stacks[a0] : class_1799.field_8037; } // getStack
    @Override public void method_5447(int a0, class_1799 a1) { // setStack
        if (a0 < 0 || a0 >= SIZE) return;
        stacks[a0] = a1 == null ? class_1799.field_8037 : a1;
        method_5431();
    }
    @Override public boolean method_5442() { // isEmpty
        for (class_1799 s : stacks) if (!s.method_7960()) return false;
        return true;
    }
    @Override public void method_5431() { changeCount++; } // markDirty
    public int method_7364() { return changeCount; } // getChangeCount
    @Override public boolean method_5443(class_1657 a0) { return a0 == field_7546 && field_7546.method_5805(); } // canPlayerUse
    @Override public int method_5444() { return 99; } // getMaxCountPerStack
    @Override public int method_18861(class_1792 a0) { // count
        int n = 0;
        for (class_1799 s : stacks) if (!s.method_7960() && s.method_7909() == a0) n += s.method_7947();
        return n;
    }
    @Override public void method_5448() { java.util.Arrays.fill(stacks, class_1799.field_8037); method_5431(); } // clear
    @Override public void method_5435(class_11565 a0) { } // onOpen
    @Override public void method_5432(class_11565 a0) { } // onClose
    public class_1799 method_5434(int a0, int a1) { // removeStack(slot, amount)
        class_1799 s = method_5438(a0);
        if (s.method_7960() || a1 <= 0) return class_1799.field_8037;
        class_1799 taken = s.method_7971(a1);
        if (s.method_7960()) stacks[a0] = class_1799.field_8037;
        method_5431();
        return taken;
    }
    public class_1799 method_5441(int a0) { // removeStack(slot)
        class_1799 s = method_5438(a0);
        if (a0 >= 0 && a0 < SIZE) stacks[a0] = class_1799.field_8037;
        method_5431();
        return s;
    }

    // ---- Nameable ----
    @Override public class_2561 method_5477() { return class_2561.method_43471("container.inventory"); } // getName
    @Override public class_2561 method_5476() { return method_5477(); } // getDisplayName

    // ---- hands ----
    public class_1799 method_7391() { return stacks[standinSelectedSlot]; } // getMainHandStack
    public static boolean method_7380(int a0) { return a0 >= 0 && a0 < 9; } // isValidHotbarIndex

    // ---- inserting ----
    public int method_7376() { // getEmptySlot
        for (int i = 0; i < MAIN_SIZE; i++) if (stacks[i].method_7960()) return i;
        return -1;
    }
    private boolean canStackAddMore(class_1799 existing, class_1799 stack) {
        return !existing.method_7960() && class_1799.method_31577(existing, stack)
                && existing.method_7947() < existing.method_7914();
    }
    /** The slot where the stack can join a stack of the same item: main hand, off hand, then the main slots; -1 if none. */
    public int method_7390(class_1799 a0) { // getOccupiedSlotWithRoomForStack
        if (canStackAddMore(stacks[standinSelectedSlot], a0)) return standinSelectedSlot;
        if (canStackAddMore(stacks[OFF_HAND_SLOT], a0)) return OFF_HAND_SLOT;
        for (int i = 0; i < MAIN_SIZE; i++) if (canStackAddMore(stacks[i], a0)) return i;
        return -1;
    }
    /** Moves what fits of the stack into one slot; the count left over. */
    private int addStack(class_1799 stack) {
        int slot = method_7390(stack);
        if (slot == -1) slot = method_7376();
        if (slot == -1) return stack.method_7947();
        class_1799 existing = stacks[slot];
        int count = stack.method_7947();
        if (existing.method_7960()) {
            class_1799 copy = stack.method_7972();
            int moved = Math.min(count, copy.method_7914());
            copy.method_7939(moved);
            stacks[slot] = copy;
            method_5431();
            return count - moved;
        }
        int moved = Math.min(count, existing.method_7914() - existing.method_7947());
        if (moved <= 0) return count;
        existing.method_7939(existing.method_7947() + moved);
        method_5431();
        return count - moved;
    }
    /** Puts the stack into the inventory (what fits; the stack keeps the rest). True only when the whole stack went in. */
    public boolean method_7394(class_1799 a0) { // insertStack
        if (a0 == null || a0.method_7960()) return false;
        boolean creative = field_7546 != null && field_7546.method_31549().field_7477;
        if (a0.method_7986()) {
            int slot = method_7376();
            if (slot >= 0) {
                stacks[slot] = a0.method_7972();
                a0.method_7939(0);
                method_5431();
                return true;
            }
            if (creative) { a0.method_7939(0); return true; }
            return false;
        }
        int before;
        do {
            before = a0.method_7947();
            a0.method_7939(addStack(a0));
        } while (!a0.method_7960() && a0.method_7947() < before);
        if (a0.method_7947() == before && creative) { a0.method_7939(0); return true; }
        return a0.method_7947() < before;
    }
    /** Inserts what fits and drops the rest at the player's feet. */
    public void method_7398(class_1799 a0) { // offerOrDrop
        method_7394(a0);
        if (!a0.method_7960() && field_7546 != null) field_7546.method_7328(a0, false);
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("PlayerInventory[");
        for (int i = 0; i < SIZE; i++) if (!stacks[i].method_7960()) b.append(' ').append(i).append('=').append(stacks[i]);
        return b.append(" ]").toString();
    }
}
