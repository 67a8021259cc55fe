// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// client.gui.screen.ingame.HandledScreen
/**
 * A screen over a client-side screen handler. Drawing: background, widgets, then (moved to the panel's
 * corner) the slots and the foreground. A slot click goes to the server's handler as the player's
 * (see {@link StandinScreens#clickSlot}).
 */
public abstract class class_465<T extends class_1703> extends class_437 {
    public int field_25267; // titleX
    public int field_25268; // titleY
    public int field_25269; // playerInventoryTitleX
    public int field_25270; // playerInventoryTitleY
    public int field_2776; // x
    public int field_2779 = 166; // backgroundHeight
    public int field_2792 = 176; // backgroundWidth
    public final T field_2797; // handler
    public int field_2800; // y
    public final class_2561 field_29347; // playerInventoryTitle
    /** The slot under the mouse in the last frame, or null. */
    public class_1735 focusedSlot;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_29347 = inventory.method_5476();
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        this.field_25270 = this.field_2779 - 94;
    }

    public T method_17577() { return field_2797; } // getScreenHandler

    @Override
    public void method_25426() { // init
        super.method_25426();
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override
    public void method_25393() { // tick
        super.method_25393();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) { // render
        method_2389(context, deltaTicks, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, deltaTicks);
        context.method_51448().pushMatrix();
        context.method_51448().translate(field_2776, field_2800);
        focusedSlot = null;
        for (class_1735 slot : field_2797.field_7761) {
            if (!slot.method_7682()) continue;
            method_2385(context, slot, mouseX, mouseY);
            if (isPointOverSlot(slot, mouseX, mouseY)) focusedSlot = slot;
        }
        method_2388(context, mouseX, mouseY);
        class_1799 cursor = field_2797.method_34255();
        if (!cursor.method_7960()) {
            context.method_51427(cursor, mouseX - field_2776 - 8, mouseY - field_2800 - 8);
            context.method_51431(field_22793, cursor, mouseX - field_2776 - 8, mouseY - field_2800 - 8);
        }
        context.method_51448().popMatrix();
    }

    public abstract void method_2389(class_332 context, float deltaTicks, int mouseX, int mouseY); // drawBackground

    public void method_2388(class_332 context, int mouseX, int mouseY) { // drawForeground
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0xFF404040, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0xFF404040, false);
    }

    public void method_2385(class_332 context, class_1735 slot, int mouseX, int mouseY) { // drawSlot
        class_1799 stack = slot.method_7677();
        if (stack.method_7960()) return;
        context.method_51427(stack, slot.field_7873, slot.field_7872);
        context.method_51431(field_22793, stack, slot.field_7873, slot.field_7872);
    }

    public void method_2380(class_332 context, int x, int y) { // drawMouseoverTooltip
        if (field_2797.method_34255().method_7960() && focusedSlot != null && focusedSlot.method_7681()) {
            context.method_51446(field_22793, focusedSlot.method_7677(), x, y);
        }
    }

    protected boolean method_2378(int x, int y, int width, int height, double pointX, double pointY) { // isPointWithinBounds
        pointX -= field_2776;
        pointY -= field_2800;
        return pointX >= x - 1 && pointX < x + width + 1 && pointY >= y - 1 && pointY < y + height + 1;
    }

    private boolean isPointOverSlot(class_1735 slot, double pointX, double pointY) {
        return method_2378(slot.field_7873, slot.field_7872, 16, 16, pointX, pointY);
    }

    public boolean method_2381(double mouseX, double mouseY, int left, int top) { // isClickOutsideBounds
        return mouseX < left || mouseY < top || mouseX >= left + field_2792 || mouseY >= top + field_2779;
    }

    /** Stand-in: the enabled slot under the point, or null. */
    public class_1735 getSlotAt(double mouseX, double mouseY) {
        for (class_1735 slot : field_2797.field_7761) {
            if (slot.method_7682() && isPointOverSlot(slot, mouseX, mouseY)) return slot;
        }
        return null;
    }

    /**
     * A mouse click: a widget takes it first; else the slot under the mouse is clicked (shift held: quick
     * move), or, outside the panel, the cursor stack is thrown (slot -999).
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        class_1735 slot = getSlotAt(mouseX, mouseY);
        boolean outside = method_2381(mouseX, mouseY, field_2776, field_2800);
        int slotId = slot != null ? slot.field_7874 : outside ? -999 : -1;
        if (slotId == -1) return false;
        class_1041 window = field_22787.method_22683();
        boolean shift = class_3675.method_15987(window, 340) || class_3675.method_15987(window, 344);
        clickSlot(slotId, button, slotId != -999 && shift ? class_1713.field_7794 : class_1713.field_7790);
        return true;
    }

    /** Stand-in: clicks the slot with this index (or -999, outside) as the player; the server's handler runs the click. */
    public void clickSlot(int slotId, int button, class_1713 actionType) {
        StandinScreens.clickSlot(field_22787, field_2797, slotId, button, actionType);
    }

    @Override
    public boolean method_25404(class_11908 input) { // keyPressed
        if (super.method_25404(input)) return true;
        if (input.method_74228() == 69) { // the inventory key closes the screen
            method_25419();
            return true;
        }
        return false;
    }

    @Override
    public void method_25419() { // close
        StandinScreens.closeFromClient(field_22787, field_2797);
        super.method_25419();
    }

    @Override
    public void removed() {
        if (field_22787 != null && field_22787.field_1724 != null) field_2797.method_7595(field_22787.field_1724);
    }

    @Override
    public boolean method_25421() { return false; } // shouldPause
}
