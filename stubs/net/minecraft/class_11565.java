// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.ContainerUser: who opens or closes an inventory (a living entity)
public interface class_11565 {
}
