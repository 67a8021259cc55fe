// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// server.network.ServerPlayerInteractionManager: the player's game mode
public class class_3225 {
    protected final class_3222 player;
    private class_1934 gameMode = class_1934.field_9215;
    private class_1934 previousGameMode;

    public class_3225(class_3222 player) { this.player = player; }

    public class_1934 method_14257() { return gameMode; } // getGameMode
    public class_1934 method_30119() { return previousGameMode; } // getPreviousGameMode
    /** Sets the mode alone (ServerPlayerEntity.changeGameMode also sets the abilities). */
    public void standinSetGameMode(class_1934 mode) {
        if (mode == gameMode) return;
        previousGameMode = gameMode;
        gameMode = mode;
    }
    public boolean method_14268() { return gameMode == class_1934.field_9220; } // isCreative
}
