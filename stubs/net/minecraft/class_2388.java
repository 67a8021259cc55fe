// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// particle.BlockStateParticleEffect
public record class_2388(class_2396<class_2388> type, class_2680 blockState) implements class_2394 {
    @Override public class_2396<class_2388> method_10295() { return type; } // getType
}
