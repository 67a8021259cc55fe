// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// world.PersistentStateType: the id a state is saved under, how to make a fresh one, and the codec that writes and reads it
public class class_10741<T extends class_18> {
    private final String id;
    private final java.util.function.Supplier<T> constructor;
    private final com.mojang.serialization.Codec<T> codec;
    private final class_4284 dataFixType;

    public class_10741(String id, java.util.function.Supplier<T> constructor, com.mojang.serialization.Codec<T> codec, class_4284 dataFixType) {
        this.id = id;
        this.constructor = constructor;
        this.codec = codec;
        this.dataFixType = dataFixType;
    }

    public String id() { return id; }
    public java.util.function.Supplier<T> constructor() { return constructor; }
    public com.mojang.serialization.Codec<T> codec() { return codec; }
    public class_4284 dataFixType() { return dataFixType; }
}
