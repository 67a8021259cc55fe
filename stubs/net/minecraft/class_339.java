// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// client.gui.widget.ClickableWidget
public abstract class class_339 implements class_4068, class_364, class_8021 {
    private int x;
    private int y;
    public int field_22758; // width
    public int field_22759; // height
    public boolean field_22763 = true; // active
    public boolean field_22764 = true; // visible
    private class_2561 message;
    private class_7919 tooltip;
    private boolean hovered;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    @Override public int method_46426() { return x; } // getX

    @Override public int method_46427() { return y; } // getY

    @Override public void setX(int x) { this.x = x; }

    @Override public void setY(int y) { this.y = y; }

    public void method_25355(class_2561 message) { this.message = message; } // setMessage

    public class_2561 method_25369() { return message; } // getMessage

    public void method_47400(class_7919 tooltip) { this.tooltip = tooltip; } // setTooltip

    /** Stand-in: the tooltip set on this widget, or null. */
    public class_7919 getTooltip() { return tooltip; }

    public boolean method_49606() { return hovered; } // isHovered

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) { // render
        if (!field_22764) return;
        hovered = isMouseOver(mouseX, mouseY);
        method_75752(context, mouseX, mouseY, deltaTicks);
    }

    /** Draws the widget itself (the newer renderWidget). */
    protected abstract void method_75752(class_332 context, int mouseX, int mouseY, float deltaTicks);

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return field_22764 && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!field_22763 || !field_22764 || button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    /** Stand-in: what a click on an active, visible widget does. */
    public void onClick(double mouseX, double mouseY) {}
}
