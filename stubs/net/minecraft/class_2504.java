// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.StainedGlassPaneBlock
public class class_2504 extends class_2389 {
    public class_2504(class_4970.class_2251 settings) { super(settings); }
}
