// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.entity.BlockEntity.ComponentsAccess
public interface class_9473 {
    <T> T method_58694(class_9331<T> a0); // get
    default <T> T method_58695(class_9331<? extends T> a0, T a1) { // getOrDefault
        @SuppressWarnings("unchecked") T v = (T) method_58694((class_9331<Object>) (class_9331<?>) a0);
        return v != null ? v : a1;
    }
}
