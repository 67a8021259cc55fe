// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// item.AxeItem
public class class_1743 extends class_1792 {
    public class_1743(class_1792.class_1793 settings) { super(settings); }
}
