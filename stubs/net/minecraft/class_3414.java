// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// sound.SoundEvent
public record class_3414(class_2960 comp_3319, java.util.Optional<Float> fixedRange) { // id
    public static class_3414 method_47908(class_2960 a0) { return new class_3414(a0, java.util.Optional.empty()); } // of
}
