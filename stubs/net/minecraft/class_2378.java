// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// registry.Registry
public interface class_2378<T> extends Iterable<T> {
    /** This registry's own key (e.g. minecraft:block). */
    class_5321<? extends class_2378<T>> method_46765(); // getKey
    /** The id of a registered value; null when it is not registered (the default id in a defaulted registry). */
    class_2960 method_10221(T a0); // getId
    java.util.Optional<class_6880.class_6883<T>> method_10223(class_2960 a0); // getEntry
    /** The value registered under the id; null when absent (the default value in a defaulted registry). */
    T method_63535(class_2960 a0); // get
    java.util.Optional<class_5321<T>> method_29113(T a0); // getKey
    boolean method_10250(class_2960 a0); // containsId
    java.util.Set<class_2960> method_10235(); // getIds
    /** The registry entry of a registered value, or a direct entry when it is not registered. */
    class_6880<T> method_47983(T a0); // getEntry
    /** Adds the value under the key; a second value under the same id is refused. */
    class_6880.class_6883<T> add(class_5321<T> key, T value);

    static <V, T extends V> T method_10230(class_2378<V> a0, class_2960 a1, T a2) { // register
        return method_39197(a0, class_5321.method_29179(a0.method_46765(), a1), a2);
    }
    static <V, T extends V> T method_39197(class_2378<V> a0, class_5321<V> a1, T a2) { // register
        a0.add(a1, a2);
        return a2;
    }
    static <T> class_6880.class_6883<T> method_47985(class_2378<T> a0, class_5321<T> a1, T a2) { return a0.add(a1, a2); } // registerReference
}
