// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// particle.ItemStackParticleEffect
public record class_2392(class_2396<class_2392> type, class_1799 stack) implements class_2394 {
    public class_2392 {
        stack = stack.method_7972();
    }
    @Override public class_2396<class_2392> method_10295() { return type; } // getType
}
