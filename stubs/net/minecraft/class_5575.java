// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.TypeFilter: selects the objects of a kind (B) that are a T, and gives them as a T
public interface class_5575<B, T extends B> {
    /** The object as a T, or null when it is not one. */
    T method_31796(B a0); // downcast
    Class<? extends B> method_31794(); // getBaseClass

    /** The filter that takes every instance of the class. */
    static <B, T extends B> class_5575<B, T> method_31795(Class<T> a0) { // instanceOf
        return new class_5575<B, T>() {
            @Override public T method_31796(B obj) { return a0.isInstance(obj) ? a0.cast(obj) : null; }
            @Override public Class<? extends B> method_31794() { return a0; }
        };
    }
}
