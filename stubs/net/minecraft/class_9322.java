// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// component.ComponentHolder
public interface class_9322 {
    /** The value of the component, or null when absent. */
    <T> T method_58694(class_9331<? extends T> a0); // get
    default <T> T method_58695(class_9331<? extends T> a0, T a1) { // getOrDefault
        T v = method_58694(a0);
        return v != null ? v : a1;
    }
    default boolean method_57826(class_9331<?> a0) { return method_58694(a0) != null; } // contains
}
