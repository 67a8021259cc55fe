// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// client.gui.screen.recipebook.RecipeBookWidget
/** The recipe book beside a crafting screen: only its open state and the room it takes left of the panel. */
public class class_507<T extends class_1703> {
    /** The book's width, drawn left of the screen's panel while open. */
    public static final int BOOK_WIDTH = 147;
    private final T handler;
    private boolean open;

    public class_507(T handler) {
        this.handler = handler;
    }

    public boolean method_2605() { return open; } // isOpen

    /** Stand-in: what the recipe-book button does. */
    public void toggleOpen() { open = !open; }

    public T getHandler() { return handler; }

    /** The panel's left edge: centred, or moved right to make room for the open book. */
    public int findLeftEdge(int width, int backgroundWidth) {
        return open && width >= 379 ? 177 + (width - backgroundWidth - 200) / 2 : (width - backgroundWidth) / 2;
    }

    /** Whether a click outside the panel is outside the book too (always, while the book is closed). */
    public boolean isClickOutsideBounds(double mouseX, double mouseY, int x, int y, int backgroundWidth, int backgroundHeight) {
        if (!open) return true;
        boolean onBook = mouseX >= x - BOOK_WIDTH - 2 && mouseX < x && mouseY >= y && mouseY < y + backgroundHeight;
        return !onBook;
    }
}
