// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// enchantment.Enchantment (the stand-in keeps its id and maximum level)
public final class class_1887 {
    private final class_2960 id;
    private final int maxLevel;

    public class_1887(class_2960 id, int maxLevel) {
        this.id = id;
        this.maxLevel = maxLevel;
    }

    public int method_8183() { return maxLevel; } // getMaxLevel
    public int method_8187() { return 1; } // getMinLevel
    @Override public String toString() { return "Enchantment " + id; }
}
