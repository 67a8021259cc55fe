// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// world.WorldView
public interface class_4538 extends class_1922, class_1924 {
    class_5455 method_30349(); // getRegistryManager
    class_7699 method_45162(); // getEnabledFeatures
    boolean method_8608(); // isClient
}
