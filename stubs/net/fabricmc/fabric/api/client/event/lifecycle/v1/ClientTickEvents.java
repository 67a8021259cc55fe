// Stand-in for the host (Fabric API): a plain in-process version of this class, written from the mod's own calls.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientTickEvents {
    public static final Event<EndTick> END_CLIENT_TICK = new Event<>(l -> c -> { for (EndTick e : l) e.onEndTick(c); });

    public interface EndTick { void onEndTick(class_310 client); }
}
