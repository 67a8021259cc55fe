// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.FacingBlock
public abstract class class_2318 extends class_2248 {
    public static final class_2754<class_2350> field_10927 = class_2741.FACING; // FACING

    protected class_2318(class_4970.class_2251 settings) { super(settings); }
}
