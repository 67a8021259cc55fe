// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.math.MathHelper
public class class_3532 {
    public static int method_15357(double a0) { return (int) Math.floor(a0); } // floor
}
