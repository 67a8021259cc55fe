// Stand-in for the host (Fabric API): a plain in-process version of this class, written from the mod's own calls.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

public interface UseBlockCallback {
    Event<UseBlockCallback> EVENT = new Event<>(l -> (player, world, hand, hit) -> {
        for (UseBlockCallback e : l) {
            class_1269 r = e.interact(player, world, hand, hit);
            if (r != class_1269.field_5811) return r;
        }
        return class_1269.field_5811;
    });

    class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult);
}
