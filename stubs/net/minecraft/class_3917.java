// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// screen.ScreenHandlerType
/** A kind of menu: builds its client-side handler from a sync id and the player's inventory. */
public class class_3917<T extends class_1703> {
    private final class_3917.class_3918<T> factory;
    private final class_7699 requiredFeatures;

    public class_3917(class_3917.class_3918<T> factory, class_7699 requiredFeatures) {
        this.factory = factory;
        this.requiredFeatures = requiredFeatures;
    }

    /** The client-side handler for a menu the server opened. */
    public T create(int syncId, class_1661 playerInventory) {
        return factory.create(syncId, playerInventory);
    }

    public class_7699 getRequiredFeatures() { return requiredFeatures; }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41187.method_10221(this);
        return id != null ? id.toString() : "unregistered menu type";
    }

    // screen.ScreenHandlerType.Factory
    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }
}
