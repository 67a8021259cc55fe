// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.ShapeContext: who a shape is asked for (an entity, or nobody)
public interface class_3726 {
    /** The entity the shape is asked for, if any. */
    default class_1297 standinEntity() { return null; }

    static class_3726 method_16194() { return new class_3726() {}; } // absent
    static class_3726 method_16195(class_1297 a0) { // of
        return new class_3726() { @Override public class_1297 standinEntity() { return a0; } };
    }
}
