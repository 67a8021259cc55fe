// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// particle.SimpleParticleType: a particle type that is its own effect
public class class_2400 extends class_2396<class_2400> implements class_2394 {
    public class_2400(String name) { super(name); }
    @Override public class_2400 method_10295() { return this; } // getType
}
