// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

// screen.ScreenHandler
/**
 * A menu: its slots, its synced int properties and the stack on the cursor. Slot clicks do the plain
 * vanilla moves (pick up, put down, swap, right-click halves, shift-click through quickMove, throw
 * outside). sendContentUpdates copies the state to the client-side handler shown for this one (the
 * in-process stand-in for the game's sync packets).
 */
public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211(); // slots
    public final int field_7763; // syncId
    private final class_3917<?> type;
    private final List<class_3915> properties = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;
    /** Stand-in only: the client-side handler that shows this (server-side) one, or null. */
    public class_1703 standinMirror;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> method_17358() { // getType
        if (type == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return type;
    }

    public static void method_17359(class_1263 inventory, int expectedSize) { // checkSize
        int size = inventory.method_5439();
        if (size < expectedSize) throw new IllegalArgumentException("Container size " + size + " is smaller than expected " + expectedSize);
    }

    public class_1735 method_7621(class_1735 slot) { // addSlot
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public class_3915 method_17362(class_3915 property) { // addProperty
        properties.add(property);
        return property;
    }

    public void method_17360(class_3913 delegate) { // addProperties
        for (int i = 0; i < delegate.method_17389(); i++) method_17362(class_3915.forDelegate(delegate, i));
    }

    /** Stand-in: the synced properties, in the order they were added. */
    public List<class_3915> getProperties() { return properties; }

    /** Sets property id to value (what the client does when the server's value changes). */
    public void setProperty(int id, int value) { properties.get(id).method_17404(value); }

    public class_1735 method_7611(int index) { return field_7761.get(index); } // getSlot

    public class_1799 method_34255() { return cursorStack; } // getCursorStack

    public void method_34254(class_1799 stack) { cursorStack = stack == null ? class_1799.field_8037 : stack; } // setCursorStack

    public abstract boolean method_7597(class_1657 player); // canUse

    public abstract class_1799 method_7601(class_1657 player, int slot); // quickMove

    public boolean method_7613(class_1799 stack, class_1735 slot) { return true; } // canInsertIntoSlot

    /** A button of the screen (by number) was clicked; true when the handler used it. */
    public boolean onButtonClick(class_1657 player, int id) { return false; }

    public void method_7609(class_1263 inventory) { method_7623(); } // onContentChanged

    public void method_7623() { // sendContentUpdates
        if (standinMirror != null && standinMirror != this) StandinScreens.copyState(this, standinMirror);
    }

    /** Nothing to carry over here: the stand-in syncs whole handlers, not tracked stacks. */
    public void method_34247(class_1703 handler) {} // copySharedSlots

    public void method_7595(class_1657 player) { // onClosed
        if (player instanceof class_3222) {
            class_1799 cursor = method_34255();
            if (!cursor.method_7960()) {
                player.method_31548().method_7398(cursor);
                method_34254(class_1799.field_8037);
            }
        }
    }

    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) { // onSlotClick
        if (button != 0 && button != 1) return;
        if (slotIndex == -999) {
            class_1799 cursor = method_34255();
            if (!cursor.method_7960()) {
                if (button == 0) {
                    player.method_7328(cursor, true);
                    method_34254(class_1799.field_8037);
                } else {
                    player.method_7328(cursor.method_7971(1), true);
                }
            }
            return;
        }
        if (slotIndex < 0 || slotIndex >= field_7761.size()) return;
        class_1735 slot = field_7761.get(slotIndex);
        if (actionType == class_1713.field_7794) {
            if (!slot.method_7674(player)) return;
            class_1799 moved = method_7601(player, slotIndex);
            while (!moved.method_7960() && !slot.method_7677().method_7960() && slot.method_7677().method_7909() == moved.method_7909()) {
                moved = method_7601(player, slotIndex);
            }
            return;
        }
        class_1799 slotStack = slot.method_7677();
        class_1799 cursor = method_34255();
        if (slotStack.method_7960()) {
            if (!cursor.method_7960()) {
                method_34254(slot.insertStack(cursor, button == 0 ? cursor.method_7947() : 1));
            }
        } else if (slot.method_7674(player)) {
            if (cursor.method_7960()) {
                int amount = button == 0 ? slotStack.method_7947() : (slotStack.method_7947() + 1) / 2;
                Optional<class_1799> taken = slot.tryTakeStackRange(amount, Integer.MAX_VALUE, player);
                taken.ifPresent(stack -> {
                    method_34254(stack);
                    slot.method_7667(player, stack);
                });
            } else if (slot.method_7680(cursor)) {
                if (class_1799.method_31577(slotStack, cursor)) {
                    method_34254(slot.insertStack(cursor, button == 0 ? cursor.method_7947() : 1));
                } else if (cursor.method_7947() <= slot.getMaxItemCount(cursor)) {
                    method_34254(slotStack);
                    slot.method_53512(cursor);
                }
            } else if (class_1799.method_31577(slotStack, cursor)) {
                Optional<class_1799> taken = slot.tryTakeStackRange(slotStack.method_7947(), cursor.method_7914() - cursor.method_7947(), player);
                taken.ifPresent(stack -> {
                    cursor.method_7939(cursor.method_7947() + stack.method_7947());
                    slot.method_7667(player, stack);
                });
            }
        }
        slot.method_7668();
    }

    /**
     * Moves the stack into slots [startIndex, endIndex) (from the end when fromLast): first onto equal
     * stacks, then into the first empty slot that takes it. True when anything moved.
     */
    public boolean method_7616(class_1799 stack, int startIndex, int endIndex, boolean fromLast) { // insertItem
        boolean moved = false;
        int i = fromLast ? endIndex - 1 : startIndex;
        if (stack.method_7914() > 1) {
            while (!stack.method_7960() && (fromLast ? i >= startIndex : i < endIndex)) {
                class_1735 slot = field_7761.get(i);
                class_1799 existing = slot.method_7677();
                if (!existing.method_7960() && class_1799.method_31577(stack, existing)) {
                    int total = existing.method_7947() + stack.method_7947();
                    int max = slot.getMaxItemCount(existing);
                    if (total <= max) {
                        stack.method_7939(0);
                        existing.method_7939(total);
                        slot.method_7668();
                        moved = true;
                    } else if (existing.method_7947() < max) {
                        stack.method_7939(stack.method_7947() - (max - existing.method_7947()));
                        existing.method_7939(max);
                        slot.method_7668();
                        moved = true;
                    }
                }
                i += fromLast ? -1 : 1;
            }
        }
        if (!stack.method_7960()) {
            i = fromLast ? endIndex - 1 : startIndex;
            while (fromLast ? i >= startIndex : i < endIndex) {
                class_1735 slot = field_7761.get(i);
                if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                    int max = slot.getMaxItemCount(stack);
                    slot.method_53512(stack.method_7971(Math.min(stack.method_7947(), max)));
                    slot.method_7668();
                    moved = true;
                    break;
                }
                i += fromLast ? -1 : 1;
            }
        }
        return moved;
    }
}
