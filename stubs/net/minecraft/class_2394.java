// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// particle.ParticleEffect (particles are not shown in the stand-in; effects are plain values)
public interface class_2394 {
    class_2396<?> method_10295(); // getType
}
