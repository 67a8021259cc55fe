// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.decoration.DisplayEntity: shows something (here, text) at its position; it does not move
public abstract class class_8113 extends class_1297 {
    protected class_8114 billboardMode = class_8114.field_42407;

    protected class_8113(class_1299<? extends class_8113> type, class_1937 world) {
        super(type, world);
    }

    public void method_48847(class_8113.class_8114 a0) { this.billboardMode = a0; } // setBillboardMode
    public class_8114 method_48852() { return billboardMode; } // getBillboardMode

    // entity.decoration.DisplayEntity.BillboardMode
    public enum class_8114 {
        field_42407, // FIXED
        field_42408, // VERTICAL
        field_42410, // HORIZONTAL
        field_42409; // CENTER
    }

    // entity.decoration.DisplayEntity.TextDisplayEntity
    public static class class_8123 extends class_8113 {
        private class_2561 text = class_2561.method_43473();

        public class_8123(class_1299<? extends class_8123> type, class_1937 world) {
            super(type, world);
        }

        public void method_48911(class_2561 a0) { this.text = a0 == null ? class_2561.method_43473() : a0; } // setText
        public class_2561 method_48917() { return text; } // getText

        @Override public String toString() { return "TextDisplay[" + text.getString() + " at " + x + "," + y + "," + z + "]"; }
    }
}
