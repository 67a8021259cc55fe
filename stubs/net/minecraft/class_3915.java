// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// screen.Property
/** One int that a screen handler keeps in step between the server and the client. */
public abstract class class_3915 {
    public abstract int method_17407(); // get

    public abstract void method_17404(int value); // set

    public static class_3915 method_17403() { // create
        return new class_3915() {
            private int value;

            @Override public int method_17407() { return value; }

            @Override public void method_17404(int value) { this.value = value; }
        };
    }

    /** The property backed by one index of a delegate. */
    public static class_3915 forDelegate(class_3913 delegate, int index) {
        return new class_3915() {
            @Override public int method_17407() { return delegate.method_17390(index); }

            @Override public void method_17404(int value) { delegate.method_17391(index, value); }
        };
    }
}
