// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// client.gui.screen.Screen
public abstract class class_437 implements class_4069, class_4068 {
    public final class_2561 field_22785; // title
    public class_310 field_22787; // client
    public int field_22789; // width
    public int field_22790; // height
    public class_327 field_22793; // textRenderer
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() { return field_22785; } // getTitle

    /** Called by setScreen: takes the client and the size, then builds the widgets with init(). */
    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        clearChildren();
        method_25426();
    }

    public void method_25426() {} // init

    public void method_25393() {} // tick

    /** Called by setScreen when another screen (or none) replaces this one. */
    public void removed() {}

    public void method_25419() { // close
        field_22787.method_1507(null);
    }

    public boolean method_25421() { return true; } // shouldPause

    public boolean method_25422() { return true; } // shouldCloseOnEsc

    public <T extends class_364 & class_4068> T method_37063(T child) { // addDrawableChild
        drawables.add(child);
        children.add(child);
        return child;
    }

    @Override
    public List<? extends class_364> method_25396() { return children; } // children

    public void method_41843() { // clearAndInit
        clearChildren();
        method_25426();
    }

    protected void clearChildren() {
        children.clear();
        drawables.clear();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) { // render
        for (class_4068 drawable : new ArrayList<>(drawables)) drawable.method_25394(context, mouseX, mouseY, deltaTicks);
    }

    @Override
    public boolean method_25404(class_11908 input) { // keyPressed
        if (input.method_74228() == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return false;
    }

    /** A click goes to the first child under the mouse that takes it. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (class_364 child : new ArrayList<>(children)) {
            if (child.mouseClicked(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    /** Stand-in: the buttons and other widgets of the screen, in the order they were added. */
    public List<class_339> widgets() {
        List<class_339> widgets = new ArrayList<>();
        for (class_364 child : children) if (child instanceof class_339 w) widgets.add(w);
        return widgets;
    }

    /** Stand-in: presses the first button whose text is the given one; false when none is there or it is inactive. */
    public boolean clickButton(String text) {
        for (class_339 widget : widgets()) {
            if (widget instanceof class_4185 button && class_327.plain(button.method_25369()).equals(text)) return button.press();
        }
        return false;
    }
}
