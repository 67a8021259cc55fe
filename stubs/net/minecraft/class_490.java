// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// client.gui.screen.ingame.InventoryScreen
/** The player's own inventory screen, over the player's playerScreenHandler. */
public class class_490 extends class_10260<class_1723> {
    private static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/gui/container/inventory.png");

    public class_490(class_1657 player) {
        super(player.field_7498, new class_507<>(player.field_7498), player.method_31548(), class_2561.method_43471("container.crafting"));
        this.field_25267 = 97;
    }

    @Override
    public void method_25426() { // init
        super.method_25426();
        method_37063(class_4185.method_46430(class_2561.method_43470("Recipe Book"), button -> toggleRecipeBook())
                .method_46434(field_2776 + 104, field_22790 / 2 - 22, 20, 18).method_46431());
    }

    @Override
    public void toggleRecipeBook() {
        super.toggleRecipeBook();
        for (class_339 widget : widgets()) {
            if (class_327.plain(widget.method_25369()).equals("Recipe Book")) widget.method_48229(field_2776 + 104, field_22790 / 2 - 22);
        }
    }

    @Override
    public void method_2389(class_332 context, float deltaTicks, int mouseX, int mouseY) { // drawBackground
        context.method_25290(class_10799.field_56883, TEXTURE, field_2776, field_2800, 0.0f, 0.0f, field_2792, field_2779, 256, 256);
    }

    @Override
    public void method_2388(class_332 context, int mouseX, int mouseY) { // drawForeground: the title only
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0xFF404040, false);
    }
}
