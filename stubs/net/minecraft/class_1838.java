// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// item.ItemUsageContext: who used which stack on which block side
public class class_1838 {
    private final class_1937 world;
    private final class_1657 player;
    private final class_1268 hand;
    private final class_1799 stack;
    private final class_3965 hit;

    public class_1838(class_1657 player, class_1268 hand, class_3965 hit) {
        this(player.method_73183(), player, hand, player.method_5998(hand), hit);
    }

    public class_1838(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.world = world;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.hit = hit;
    }

    protected final class_3965 method_30344() { return hit; } // getHitResult
    public class_2338 method_8037() { return hit.method_17777(); } // getBlockPos
    public class_2350 method_8038() { return hit.method_17780(); } // getSide
    public class_243 method_17698() { return hit.method_17784(); } // getHitPos
    public class_1657 method_8036() { return player; } // getPlayer
    public class_1268 method_20287() { return hand; } // getHand
    public class_1799 method_8041() { return stack; } // getStack
    public class_1937 method_8045() { return world; } // getWorld
    /** The horizontal direction the player faces (north when there is no player). */
    public class_2350 method_8042() { return player == null ? class_2350.field_11043 : player.method_5735(); } // getHorizontalPlayerFacing
    public float method_8044() { return player == null ? 0.0f : player.method_36454(); } // getPlayerYaw
}
