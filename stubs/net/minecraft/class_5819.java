// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.math.random.Random
public interface class_5819 {
    int method_43048(int a0); // nextInt
    float method_43057(); // nextFloat
    double method_43058(); // nextDouble
    int method_43054(); // nextInt (any int)
    long method_43055(); // nextLong
    boolean method_43056(); // nextBoolean
    double method_43059(); // nextGaussian
    default int method_39332(int a0, int a1) { return a0 + method_43048(a1 - a0 + 1); } // nextBetween (both ends inclusive)
    static class_5819 method_43047() { return new Impl(new java.util.Random()); } // create
    static class_5819 method_43049(long a0) { return new Impl(new java.util.Random(a0)); } // create

    /** The stand-in's one implementation: a java.util.Random behind the interface. */
    final class Impl implements class_5819 {
        private final java.util.Random random;
        Impl(java.util.Random random) { this.random = random; }
        public int method_43048(int a0) { return random.nextInt(a0); }
        public float method_43057() { return random.nextFloat(); }
        public double method_43058() { return random.nextDouble(); }
        public int method_43054() { return random.nextInt(); }
        public long method_43055() { return random.nextLong(); }
        public boolean method_43056() { return random.nextBoolean(); }
        public double method_43059() { return random.nextGaussian(); }
    }
}
