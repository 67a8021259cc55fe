// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.math.BlockPointer: the dispenser a behavior acts for
public record class_2342(class_3218 comp_1967, class_2338 comp_1968, class_2680 comp_1969, class_2601 comp_1970) { // world, pos, state, blockEntity
}
