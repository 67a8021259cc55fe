// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// client.gui.screen.ingame.RecipeBookScreen
public abstract class class_10260<T extends class_1703> extends class_465<T> {
    private final class_507<?> recipeBook;

    public class_10260(T handler, class_507<?> recipeBook, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.recipeBook = recipeBook;
    }

    /** Stand-in: the screen's recipe book. */
    public class_507<?> getRecipeBook() { return recipeBook; }

    @Override
    public void method_25426() { // init
        super.method_25426();
        field_2776 = recipeBook.findLeftEdge(field_22789, field_2792);
    }

    /** Opens or closes the book, moving the panel as the game does. */
    public void toggleRecipeBook() {
        recipeBook.toggleOpen();
        field_2776 = recipeBook.findLeftEdge(field_22789, field_2792);
    }

    @Override
    public boolean method_2381(double mouseX, double mouseY, int left, int top) { // isClickOutsideBounds
        boolean outside = mouseX < left || mouseY < top || mouseX >= left + field_2792 || mouseY >= top + field_2779;
        return recipeBook.isClickOutsideBounds(mouseX, mouseY, field_2776, field_2800, field_2792, field_2779) && outside;
    }
}
