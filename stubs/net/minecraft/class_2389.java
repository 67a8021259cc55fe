// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.PaneBlock
public class class_2389 extends class_2248 {
    /** A pane is the thin post in the middle of its block, whatever settings it was copied from. */
    public class_2389(class_4970.class_2251 settings) {
        super(settings);
        settings.shape(class_259.method_1081(7 / 16.0, 0, 7 / 16.0, 9 / 16.0, 1, 9 / 16.0));
    }
}
