// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// structure.processor.BlockIgnoreStructureProcessor: the blocks of a template that placing leaves out
public class class_3793 extends class_3491 {
    private final java.util.List<class_2248> blocks;
    public class_3793(java.util.List<class_2248> blocks) { this.blocks = java.util.List.copyOf(blocks); }
    public java.util.List<class_2248> blocks() { return blocks; }
}
