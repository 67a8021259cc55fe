// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// registry.RegistryWrapper
public interface class_7225<T> {
    // registry.RegistryWrapper.WrapperLookup
    public interface class_7874 extends class_7871.class_7872 {
    }
}
