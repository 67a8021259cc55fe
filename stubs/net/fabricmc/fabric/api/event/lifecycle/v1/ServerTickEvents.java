// Stand-in for the host (Fabric API): a plain in-process version of this class, written from the mod's own calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
    public static final Event<StartTick> START_SERVER_TICK = new Event<>(l -> s -> { for (StartTick e : l) e.onStartTick(s); });
    public static final Event<EndTick> END_SERVER_TICK = new Event<>(l -> s -> { for (EndTick e : l) e.onEndTick(s); });

    public interface StartTick { void onStartTick(MinecraftServer server); }
    public interface EndTick { void onEndTick(MinecraftServer server); }
}
