// Stand-in for the host (Minecraft 1.21.11): the nether and end portal blocks, as far as travelling through them goes.
package net.minecraft;

/**
 * A portal block (block.NetherPortalBlock, block.EndPortalBlock): an entity touching it travels to the other world
 * when Entity.canTeleportBetween allows it, as the game's portal ticking asks. Nether portal: to the nether at x and z
 * divided by 8, back at x and z times 8. End portal: to the end's platform (100 49 0), back to the overworld's spawn
 * (0 0 0, where players join). The stand-in's portals send at once (the game's nether portal waits 4 s for a player in
 * survival) and build no portal at the other end.
 */
public class StandinPortal extends class_2248 {
    private final boolean end;

    public StandinPortal(class_4970.class_2251 settings, boolean end) {
        super(settings);
        this.end = end;
    }

    @Override
    public void method_9548(class_2680 a0, class_1937 a1, class_2338 a2, class_1297 a3, class_10774 a4, boolean a5) { // onEntityCollision
        if (!(a1 instanceof class_3218 from) || from.method_8503() == null) return;
        class_5321<class_1937> home = end ? class_1937.field_25181 : class_1937.field_25180;
        class_3218 to = from.method_8503().method_3847(from.method_27983() == home ? class_1937.field_25179 : home);
        if (to == null || !a3.method_61113(from, to)) return; // canTeleportBetween
        double x, y, z;
        if (end) {
            boolean toEnd = to.method_27983() == class_1937.field_25181;
            x = toEnd ? 100.5 : 0.0; y = toEnd ? 49.0 : 0.0; z = toEnd ? 0.5 : 0.0;
        } else {
            double scale = to.method_27983() == class_1937.field_25180 ? 1.0 / 8.0 : 8.0;
            x = a3.method_23317() * scale; y = a3.method_23318(); z = a3.method_23321() * scale;
        }
        a3.method_48105(to, x, y, z, java.util.Set.of(), a3.method_36454(), a3.method_36455(), true);
    }
}
