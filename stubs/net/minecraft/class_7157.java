// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// command.CommandRegistryAccess: the registries that command arguments (items, enchantments) are read against
public interface class_7157 {
    /** Stand-in: the registries this access reads. */
    class_7225.class_7874 standinRegistries();

    static class_7157 method_46722(class_7225.class_7874 a0, class_7699 a1) { return () -> a0 != null ? a0 : class_5455.STANDIN; } // of
}
