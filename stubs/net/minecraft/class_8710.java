// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// network.packet.CustomPayload
public interface class_8710 {
    class_8710.class_9154<? extends class_8710> method_56479(); // getId

    // network.packet.CustomPayload.Id
    public record class_9154<T extends class_8710>(class_2960 comp_2242) { // id
    }
}
