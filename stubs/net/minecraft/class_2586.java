// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.entity.BlockEntity
public abstract class class_2586 {
    private final class_2591<?> type;
    public class_1937 field_11863; // world
    public final class_2338 field_11867; // pos
    private class_2680 cachedState;
    private boolean removed;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260());
        this.cachedState = state;
    }

    public class_2591<?> method_11017() { return type; } // getType
    public class_2338 method_11016() { return field_11867; } // getPos
    public class_1937 method_10997() { return field_11863; } // getWorld
    public boolean method_11002() { return field_11863 != null; } // hasWorld
    public void method_31662(class_1937 a0) { field_11863 = a0; } // setWorld
    public class_2680 method_11010() { return cachedState; } // getCachedState
    public void method_31664(class_2680 a0) { cachedState = a0; } // setCachedState
    public void method_11012() { removed = true; } // markRemoved
    public void method_10996() { removed = false; } // cancelRemoval
    public boolean method_11015() { return removed; } // isRemoved
    /** Writes this block entity's own data (subclasses add theirs). */
    public void method_11007(class_11372 a0) {} // writeNbt
    /** Reads back what method_11007 wrote. */
    public void method_11014(class_11368 a0) {} // readNbt
    /** Marks the block entity changed (the stand-in's world is in memory: nothing to flag for saving). */
    public void method_5431() {} // markDirty
    @Override public String toString() { return getClass().getSimpleName() + "[" + field_11867 + "]"; }
}
