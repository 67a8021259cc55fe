// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// stat.Stats
public class class_3468 {
    public static final class_3448<class_1792> field_15372 = new class_3448<>("used"); // USED
}
