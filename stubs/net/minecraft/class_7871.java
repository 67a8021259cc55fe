// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// registry.RegistryEntryLookup
public interface class_7871<T> {
    // registry.RegistryEntryLookup.RegistryLookup
    public interface class_7872 {
        /** The registry that the key names, if this lookup has it. */
        <T> java.util.Optional<class_2378<T>> method_46759(class_5321<? extends class_2378<? extends T>> a0); // getOptional
    }
}
