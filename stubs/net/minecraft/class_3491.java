// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// structure.processor.StructureProcessor
public abstract class class_3491 {
}
