// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.StainedGlassBlock
public class class_2506 extends class_8923 {
    public class_2506(class_4970.class_2251 settings) { super(settings); }
}
