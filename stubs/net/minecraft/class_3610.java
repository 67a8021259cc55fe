// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// fluid.FluidState (the stand-in knows water and lava, still or flowing, and no fluid)
public class class_3610 {
    public static final class_3610 EMPTY = new class_3610(false, false, true);
    private final boolean water;
    private final boolean still;
    private final boolean empty;

    private class_3610(boolean water, boolean still, boolean empty) {
        this.water = water;
        this.still = still;
        this.empty = empty;
    }
    /** water: water, else lava; still: a source (level 0). */
    public class_3610(boolean water, boolean still) { this(water, still, false); }

    public boolean method_15771() { return !empty && still; } // isStill
    public boolean method_15769() { return empty; } // isEmpty
    public boolean isWater() { return !empty && water; }
    public boolean isLava() { return !empty && !water; }
    @Override public String toString() { return empty ? "FluidState{empty}" : "FluidState{" + (water ? "water" : "lava") + (still ? ", still" : ", flowing") + "}"; }
}
