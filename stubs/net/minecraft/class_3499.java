// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// structure.StructureTemplate: a template's size (the stand-in's templates hold no blocks, so placing one changes nothing)
public class class_3499 {
    private final class_2382 size;

    public class_3499(class_2382 size) { this.size = size; }

    public class_2382 method_15160() { return size; } // getSize

    /** Places the template's blocks at pos: the stand-in's templates have none, so nothing is set; true as the game's successful placement. */
    public boolean method_15172(class_5425 a0, class_2338 a1, class_2338 a2, class_3492 a3, class_5819 a4, int a5) { // place
        System.out.println("[structure] placed a " + size.method_10263() + "x" + size.method_10264() + "x" + size.method_10260()
            + " template (no blocks in the stand-in) at " + a1.method_10263() + " " + a1.method_10264() + " " + a1.method_10260());
        return true;
    }
}
