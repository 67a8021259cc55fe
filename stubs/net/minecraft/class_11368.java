// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.Optional;

// storage.ReadView: how a block entity or an entity reads its saved data; the stand-in's view reads an NbtCompound
public interface class_11368 {
    /** Stand-in: the compound this view reads. */
    class_2487 standinNbt();

    /** Stand-in: a view that reads the given compound. */
    static class_11368 standinOf(class_2487 nbt) { return () -> nbt; }

    default int method_71424(java.lang.String a0, int a1) { return standinNbt().method_10550(a0).orElse(a1); } // getInt
    default <T> Optional<T> method_71426(java.lang.String a0, Codec<T> a1) { // read
        Object v = standinNbt().method_10580(a0);
        if (v == null) return Optional.empty();
        return a1.parse(class_2509.field_11560, v).result();
    }
    default boolean method_71433(java.lang.String a0, boolean a1) { // getBoolean
        return standinNbt().method_10550(a0).map(i -> i != 0).orElse(a1);
    }
}
