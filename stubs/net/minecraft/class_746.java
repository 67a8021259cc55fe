// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// client.network.ClientPlayerEntity: the local player on the client side
public class class_746 extends class_1657 {
    /** Stand-in: the game mode the client knows (the local client copies it from its server player). */
    public class_1934 standinClientGameMode = class_1934.field_9215;

    public class_746(class_1937 world, com.mojang.authlib.GameProfile profile) {
        super(world, profile);
    }

    @Override public class_1934 standinGameMode() { return standinClientGameMode; }

    @Override
    public void method_6007() { // tickMovement
        super.method_6007();
    }
}
