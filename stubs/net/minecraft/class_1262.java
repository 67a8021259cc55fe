// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// inventory.Inventories: an inventory's stacks saved as a list of {Slot, Item}
public class class_1262 {
    private record SlotStack(int slot, class_1799 stack) {}
    private static final com.mojang.serialization.Codec<SlotStack> SLOT_STACK = com.mojang.serialization.codecs.RecordCodecBuilder.create(i -> i.group(
        com.mojang.serialization.Codec.INT.fieldOf("Slot").forGetter(SlotStack::slot),
        class_1799.field_24671.fieldOf("Item").forGetter(SlotStack::stack)
    ).apply(i, SlotStack::new));

    /** Writes the non-empty stacks under "Items". */
    public static void method_5426(class_11372 a0, class_2371<class_1799> a1) { // writeNbt
        class_11372.class_11373<SlotStack> list = a0.method_71467("Items", SLOT_STACK);
        for (int i = 0; i < a1.size(); i++) if (!a1.get(i).method_7960()) list.method_71484(new SlotStack(i, a1.get(i)));
    }
    /** Reads the stacks written by method_5426 into their slots (slots out of range are skipped). */
    public static void method_5429(class_11368 a0, class_2371<class_1799> a1) { // readNbt
        java.util.Optional<java.util.List<SlotStack>> list = a0.method_71426("Items", SLOT_STACK.listOf());
        list.ifPresent(l -> { for (SlotStack s : l) if (s.slot() >= 0 && s.slot() < a1.size()) a1.set(s.slot(), s.stack()); });
    }
}
