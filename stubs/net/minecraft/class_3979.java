// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// client.gui.screen.ingame.StonecutterScreen
public class class_3979 extends class_465<class_3971> {
    private static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/gui/container/stonecutter.png");

    public class_3979(class_3971 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_25268--;
    }

    @Override
    public void method_2389(class_332 context, float deltaTicks, int mouseX, int mouseY) { // drawBackground
        context.method_25290(class_10799.field_56883, TEXTURE, field_2776, field_2800, 0.0f, 0.0f, field_2792, field_2779, 256, 256);
        // The recipe buttons: four a row from (52, 14), each showing its result.
        int i = 0;
        for (class_1799 result : field_2797.getAvailableResults()) {
            context.method_51427(result, field_2776 + 52 + (i % 4) * 16, field_2800 + 14 + (i / 4) * 18 + 2);
            i++;
        }
    }

    /** Stand-in: clicks recipe button i, as the game's button does (the server's handler selects it). */
    public void selectRecipe(int index) {
        StandinScreens.clickButton(field_22787, field_2797, index);
    }
}
