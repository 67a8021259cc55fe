// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// client.gui.widget.Widget
public interface class_8021 {
    int method_46426(); // getX

    int method_46427(); // getY

    void setX(int x);

    void setY(int y);

    default void method_48229(int x, int y) { // setPosition
        setX(x);
        setY(y);
    }
}
