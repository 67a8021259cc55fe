// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;

// storage.WriteView: how a block entity or an entity writes its saved data; the stand-in's view writes into an NbtCompound
public interface class_11372 {
    /** Stand-in: the compound this view writes into. */
    class_2487 standinNbt();

    /** Stand-in: a view that writes into the given compound. */
    static class_11372 standinOf(class_2487 nbt) { return () -> nbt; }

    default void method_71465(java.lang.String a0, int a1) { standinNbt().method_10569(a0, a1); } // putInt
    default void method_71472(java.lang.String a0, boolean a1) { standinNbt().method_10556(a0, a1); } // putBoolean

    /** A list under the key; each value added is encoded with the codec (a value that does not encode is left out). */
    @SuppressWarnings("unchecked")
    default <T> class_11372.class_11373<T> method_71467(java.lang.String a0, Codec<T> a1) { // getListAppender
        class_2487 nbt = standinNbt();
        List<Object> list;
        if (nbt.method_10580(a0) instanceof List<?> existing) list = (List<Object>) existing;
        else { list = new ArrayList<>(); nbt.method_10566(a0, list); }
        return value -> a1.encodeStart(class_2509.field_11560, value)
            .resultOrPartial(err -> System.err.println("[stand-in] not saved in list " + a0 + ": " + err))
            .ifPresent(list::add);
    }

    // storage.WriteView.ListAppender
    public interface class_11373<T> {
        void method_71484(T a0); // add
    }
}
