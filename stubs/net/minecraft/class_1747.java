// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// item.BlockItem
public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        class_1792.putBlockItem(block, this);
    }

    public class_2248 method_7711() { return block; } // getBlock

    /** Places the block where the context says, when it fits there; see method_7712. */
    @Override public class_1269 method_7884(class_1838 a0) { return method_7712(new class_1750(a0)); } // useOnBlock

    /**
     * Places the block's placement state at the context's position when that position is
     * replaceable and the state can stand there; one item is used unless the player is creative.
     */
    public class_1269 method_7712(class_1750 a0) { // place
        if (!a0.method_7716()) return class_1269.field_5811;
        class_2680 state = block.method_9605(a0);
        class_1937 world = a0.method_8045();
        class_2338 pos = a0.method_8037();
        if (state == null || !state.method_26184(world, pos)) return class_1269.field_5811;
        if (world.method_8608()) return class_1269.field_5812;
        if (!world.method_8652(pos, state, 11)) return class_1269.field_5811;
        class_1657 player = a0.method_8036();
        if (player == null || !player.method_68878()) a0.method_8041().method_7934(1);
        return class_1269.field_5812;
    }
}
