// Stand-in for the host (Fabric API): a plain in-process version of this class, written from the mod's own calls.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
