// Stand-in for the host (Fabric API): a plain in-process version of this class, written from the mod's own calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    public static final Event<ServerStarted> SERVER_STARTED = new Event<>(l -> s -> { for (ServerStarted e : l) e.onServerStarted(s); });
    public static final Event<ServerStopping> SERVER_STOPPING = new Event<>(l -> s -> { for (ServerStopping e : l) e.onServerStopping(s); });

    public interface ServerStarted { void onServerStarted(MinecraftServer server); }
    public interface ServerStopping { void onServerStopping(MinecraftServer server); }
}
