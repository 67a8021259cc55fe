// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.BlockState
public class class_2680 extends class_4970.class_4971 {
    public class_2680(class_2248 owner, java.util.Map<class_2769<?>, Comparable<?>> entries) {
        super(owner, entries);
    }
}
