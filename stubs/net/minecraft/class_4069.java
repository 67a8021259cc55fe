// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// client.gui.ParentElement
public interface class_4069 extends class_364 {
    java.util.List<? extends class_364> method_25396(); // children
}
