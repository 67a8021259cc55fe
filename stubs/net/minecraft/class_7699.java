// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// resource.featuretoggle.FeatureSet
public final class class_7699 {
    private static final class_7699 EMPTY = new class_7699();
    private class_7699() {}
    public static class_7699 method_45397() { return EMPTY; } // empty
}
