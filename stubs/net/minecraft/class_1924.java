// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// world.EntityView
public interface class_1924 {
    java.util.List<? extends class_1657> method_18456(); // getPlayers
    java.util.List<class_1297> method_8335(class_1297 a0, class_238 a1); // getOtherEntities
    java.util.List<class_1297> method_8333(class_1297 a0, class_238 a1, java.util.function.Predicate<? super class_1297> a2); // getOtherEntities
    <T extends class_1297> java.util.List<T> method_8390(java.lang.Class<T> a0, class_238 a1, java.util.function.Predicate<? super T> a2); // getEntitiesByClass
}
