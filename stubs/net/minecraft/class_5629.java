// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// server.network.PlayerAssociatedNetworkHandler
public interface class_5629 {
    void method_14364(class_2596 a0); // sendPacket
}
