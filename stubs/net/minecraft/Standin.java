// Stand-in for the host (Minecraft 1.21.11): shared helpers of the stand-in itself.
package net.minecraft;

public final class Standin {
    private Standin() {}

    /** Thrown by an interface default that the stand-in's classes override: a gap shows instead of a made-up answer. */
    public static UnsupportedOperationException todo(String member) {
        return new UnsupportedOperationException("stand-in host: " + member + " is not implemented");
    }
}
