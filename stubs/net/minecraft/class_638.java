// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// client.world.ClientWorld: the local client's view of a world. In the stand-in's integrated game it reads the blocks, block entities and
// entities of the server world it mirrors (what the server would have sent); it changes nothing itself.
public class class_638 extends class_1937 {
    private final class_3218 mirrored;

    public class_638(class_3218 mirrored) {
        super(mirrored.method_8503(), mirrored.method_27983(), true);
        this.mirrored = mirrored;
    }

    /** The server world this client world shows. */
    public class_3218 getMirroredWorld() { return mirrored; }

    @Override public long method_75260() { return mirrored.method_75260(); } // getTime
    @Override public class_2680 method_8320(class_2338 a0) { return mirrored.method_8320(a0); } // getBlockState
    @Override public class_2586 method_8321(class_2338 a0) { return mirrored.method_8321(a0); } // getBlockEntity
    @Override public boolean method_30092(class_2338 a0, class_2680 a1, int a2, int a3) { return false; } // setBlockState (the client's guess is overwritten by the server: nothing to keep)
    @Override public boolean method_8649(class_1297 a0) { return false; } // spawnEntity (entities come from the server)
    @Override public java.util.List<class_1297> getEntities() { return mirrored.getEntities(); }
    @Override public class_1297 method_66347(java.util.UUID a0) { return mirrored.method_66347(a0); }
    @Override public java.util.List<? extends class_1657> method_18456() { return mirrored.method_18456(); } // getPlayers
    @Override public java.util.List<class_1297> method_8333(class_1297 a0, class_238 a1, java.util.function.Predicate<? super class_1297> a2) { return mirrored.method_8333(a0, a1, a2); } // getOtherEntities
    @Override public <T extends class_1297> java.util.List<T> method_8390(Class<T> a0, class_238 a1, java.util.function.Predicate<? super T> a2) { return mirrored.method_8390(a0, a1, a2); } // getEntitiesByClass
}
