// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// particle.ParticleType
public class class_2396<T extends class_2394> {
    private final String name;
    protected class_2396(String name) { this.name = name; }
    public String standinName() { return name; }
    @Override public String toString() { return "minecraft:" + name; }
}
