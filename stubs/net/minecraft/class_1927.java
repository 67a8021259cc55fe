// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// world.explosion.Explosion: the stand-in's explosions break no blocks, so none is handed to a block
public interface class_1927 {
}
