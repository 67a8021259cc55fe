// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// item.ItemPlacementContext: where a block would be placed (the clicked block when it is replaceable, else the one beside the clicked side)
public class class_1750 extends class_1838 {
    private final class_2338 placementPos;
    private final boolean canReplaceExisting;

    public class_1750(class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this(player.method_73183(), player, hand, stack, hit);
    }

    public class_1750(class_1838 context) {
        this(context.method_8045(), context.method_8036(), context.method_20287(), context.method_8041(), context.method_30344());
    }

    public class_1750(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(world, player, hand, stack, hit);
        class_2338 clicked = hit.method_17777();
        this.canReplaceExisting = world.method_8320(clicked).method_45474();
        this.placementPos = canReplaceExisting ? clicked : clicked.method_10093(hit.method_17780());
    }

    @Override public class_2338 method_8037() { return placementPos; } // getBlockPos
    /** Whether the placement position can take a block (its state is replaceable). */
    public boolean method_7716() { return canReplaceExisting || method_8045().method_8320(placementPos).method_45474(); } // canPlace
    public boolean method_7717() { return canReplaceExisting; } // canReplaceExisting
}
