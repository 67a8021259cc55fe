// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// server.integrated.IntegratedServerLoader
public class class_7196 {
    private final class_310 client;

    public class_7196(class_310 client) {
        this.client = client;
    }

    /** Asks the player before loading a world with experimental settings: a screen whose buttons run the callback or onCancel. */
    public void method_41898(class_32.class_5143 session, boolean customized, Runnable callback, Runnable onCancel) { // showBackupPromptScreen
        client.method_1507(new BackupPrompt(callback, onCancel));
    }

    /** The prompt: "Proceed" loads the world, "Cancel" does not. */
    public static class BackupPrompt extends class_437 {
        private final Runnable callback;
        private final Runnable onCancel;

        public BackupPrompt(Runnable callback, Runnable onCancel) {
            super(class_2561.method_43470("Experimental Settings"));
            this.callback = callback;
            this.onCancel = onCancel;
        }

        @Override
        public void method_25426() { // init
            method_37063(class_4185.method_46430(class_2561.method_43470("Proceed"), button -> {
                field_22787.method_1507(null);
                callback.run();
            }).method_46434(field_22789 / 2 - 155, field_22790 / 2 + 20, 150, 20).method_46431());
            method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> {
                field_22787.method_1507(null);
                onCancel.run();
            }).method_46434(field_22789 / 2 + 5, field_22790 / 2 + 20, 150, 20).method_46431());
        }

        @Override
        public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) { // render
            context.method_27534(field_22793, field_22785, field_22789 / 2, field_22790 / 2 - 30, 0xFFFFFFFF);
            context.method_27534(field_22793, class_2561.method_43470("This world uses experimental settings that could stop working at any time."), field_22789 / 2, field_22790 / 2 - 10, 0xFFFFFFFF);
            super.method_25394(context, mouseX, mouseY, deltaTicks);
        }
    }
}
