// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// particle.DustParticleEffect: an RGB colour and a scale
public record class_2390(int color, float scale) implements class_2394 {
    public static final class_2396<class_2390> TYPE = new class_2396<>("dust") {};
    @Override public class_2396<class_2390> method_10295() { return TYPE; } // getType
}
