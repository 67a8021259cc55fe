// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// world.WorldAccess
public interface class_1936 extends class_4538, class_1945, class_10225 {
    void method_20290(int a0, class_2338 a1, int a2); // syncWorldEvent
    void method_33596(class_1297 a0, class_6880 a1, class_2338 a2); // emitGameEvent
    void method_43276(class_6880 a0, class_2338 a1, class_5712.class_7397 a2); // emitGameEvent
    void method_8396(class_1297 a0, class_2338 a1, class_3414 a2, class_3419 a3, float a4, float a5); // playSound
    void method_8408(class_2338 a0, class_2248 a1); // updateNeighbors
    class_5819 method_8409(); // getRandom
    net.minecraft.server.MinecraftServer method_8503(); // getServer
}
