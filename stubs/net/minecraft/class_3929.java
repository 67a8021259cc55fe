// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// client.gui.screen.ingame.HandledScreens
/** The screen to build for each menu type when the server opens one on the client. */
public class class_3929 {
    private static final Map<class_3917<?>, class_3929.class_3930<?, ?>> PROVIDERS = new HashMap<>();

    static {
        method_17542(class_3971.TYPE, class_3979::new);
    }

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3929.class_3930<M, U> provider) { // register
        if (PROVIDERS.put(type, provider) != null) throw new IllegalStateException("Duplicate registration for " + type);
    }

    /** Stand-in: the registered screen factory of the type, or null. */
    public static class_3929.class_3930<?, ?> getProvider(class_3917<?> type) {
        return PROVIDERS.get(type);
    }

    /** Builds the screen of a menu the client was told to open; false (and a warning) when its type has no screen. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean open(class_310 client, class_1703 handler, class_3917<?> type, class_2561 title) {
        class_3929.class_3930 provider = PROVIDERS.get(type);
        if (provider == null) {
            System.out.println("[client] Failed to create screen for menu type: " + type);
            return false;
        }
        class_437 screen = provider.create(handler, client.field_1724.method_31548(), title);
        client.field_1724.field_7512 = handler;
        client.method_1507(screen);
        return true;
    }

    // client.gui.screen.ingame.HandledScreens.Provider
    public interface class_3930<M extends class_1703, U extends class_437> {
        U create(M handler, class_1661 playerInventory, class_2561 title);
    }
}
