// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// client.gui.widget.ButtonWidget
public class class_4185 extends class_339 {
    public static final class_4185.class_7841 field_40754 = textSupplier -> textSupplier.get(); // DEFAULT_NARRATION_SUPPLIER
    protected final class_4185.class_4241 onPress;
    protected final class_4185.class_7841 narrationSupplier;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress, class_4185.class_7841 narrationSupplier) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        this.narrationSupplier = narrationSupplier;
    }

    public static class_4185.class_7840 method_46430(class_2561 message, class_4185.class_4241 onPress) { // builder
        return new class_4185.class_7840(message, onPress);
    }

    /** Stand-in: presses the button by code, as a click would; false (and nothing runs) when it is inactive or hidden. */
    public boolean press() {
        if (!field_22763 || !field_22764) return false;
        onPress.onPress(this);
        return true;
    }

    @Override
    public void onClick(double mouseX, double mouseY) { press(); }

    @Override
    public void method_75752(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        int x = method_46426();
        int y = method_46427();
        // The game draws the button's sprite (normal, highlighted or disabled) with scrolling
        // text; this stub fills a flat rectangle instead, dark grey when inactive, bluish when
        // hovered or focused and grey otherwise, with the message centred in white or light grey.
        int color = !field_22763 ? 0xFF2A2A2A : method_49606() ? 0xFF8080A0 : 0xFF6F6F6F;
        context.method_25294(x, y, x + field_22758, y + field_22759, color);
        class_2561 message = method_25369();
        if (message != null) {
            context.method_27534(class_310.method_1551().field_1772, message, x + field_22758 / 2, y + (field_22759 - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
        }
    }

    // client.gui.widget.ButtonWidget.PressAction
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    // client.gui.widget.ButtonWidget.Builder
    public static class class_7840 {
        private final class_2561 message;
        private final class_4185.class_4241 onPress;
        private class_7919 tooltip;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;
        private class_4185.class_7841 narrationSupplier = field_40754;

        public class_7840(class_2561 message, class_4185.class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_4185.class_7840 method_46434(int x, int y, int width, int height) { // dimensions
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185.class_7840 method_46436(class_7919 tooltip) { // tooltip
            this.tooltip = tooltip;
            return this;
        }

        public class_4185 method_46431() { // build
            class_4185 button = new class_4185(x, y, width, height, message, onPress, narrationSupplier);
            button.method_47400(tooltip);
            return button;
        }
    }

    // client.gui.widget.ButtonWidget.NarrationSupplier
    public interface class_7841 {
        class_5250 createNarrationMessage(java.util.function.Supplier<class_5250> textSupplier);
    }
}
