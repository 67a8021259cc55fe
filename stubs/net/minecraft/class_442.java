// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// client.gui.screen.TitleScreen
public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43470("Title Screen"));
    }

    @Override
    public void method_25426() { // init
        int y = field_22790 / 4 + 48;
        method_37063(class_4185.method_46430(class_2561.method_43470("Quit Game"), button -> field_22787.method_1490())
                .method_46434(field_22789 / 2 - 100, y + 72 + 12, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) { // render
        context.method_27534(field_22793, class_2561.method_43470("Minecraft"), field_22789 / 2, 30, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }

    @Override
    public boolean method_25421() { return false; } // shouldPause

    @Override
    public boolean method_25422() { return false; } // shouldCloseOnEsc
}
