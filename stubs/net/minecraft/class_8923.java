// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.TransparentBlock
public class class_8923 extends class_2248 {
    public class_8923(class_4970.class_2251 settings) { super(settings); }
}
