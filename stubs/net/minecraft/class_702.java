// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// client.particle.ParticleManager
/** Shows nothing: counts the particles asked for. */
public class class_702 {
    /** Stand-in only: how many particles were added. */
    public int added;

    public class_703 method_3056(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) { // addParticle
        added++;
        return null;
    }
}
