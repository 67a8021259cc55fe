// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.hit.BlockHitResult: a block was hit at a point on one of its sides (or a ray missed, ending at a point)
public class class_3965 extends class_239 {
    private final class_2350 side;
    private final class_2338 blockPos;
    private final boolean missed;
    private final boolean insideBlock;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        this(false, pos, side, blockPos, insideBlock);
    }

    private class_3965(boolean missed, class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        super(pos);
        this.missed = missed;
        this.side = side;
        this.blockPos = blockPos;
        this.insideBlock = insideBlock;
    }

    /** A ray that hit no block, ending at pos. */
    public static class_3965 method_17778(class_243 a0, class_2350 a1, class_2338 a2) { return new class_3965(true, a0, a1, a2, false); } // createMissed

    public class_2338 method_17777() { return blockPos; } // getBlockPos
    public class_2350 method_17780() { return side; } // getSide
    public boolean method_17781() { return insideBlock; } // isInsideBlock
    @Override public class_239.class_240 method_17783() { return missed ? class_240.field_1333 : class_240.field_1332; } // getType

    @Override public String toString() { return (missed ? "BlockMiss[" : "BlockHit[") + blockPos + " " + side + " at " + method_17784() + "]"; }
}
