// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// structure.StructurePlacementData: how a template is placed
public class class_3492 {
    private class_2415 mirror = class_2415.field_11302;
    private class_2470 rotation = class_2470.field_11467;
    private boolean ignoreEntities;
    private boolean updateNeighbors;
    private boolean initializeMobs;
    private class_5819 random;
    private final java.util.List<class_3491> processors = new java.util.ArrayList<>();

    public class_3492 method_15112(class_5819 a0) { random = a0; return this; } // setRandom
    public class_3492 method_15123(class_2470 a0) { rotation = a0; return this; } // setRotation
    public class_3492 method_15125(class_2415 a0) { mirror = a0; return this; } // setMirror
    public class_3492 method_15131(boolean a0) { updateNeighbors = a0; return this; } // setUpdateNeighbors
    public class_3492 method_15133(boolean a0) { ignoreEntities = a0; return this; } // setIgnoreEntities
    public class_3492 method_16184(class_3491 a0) { processors.add(a0); return this; } // addProcessor
    public class_3492 method_27264(boolean a0) { initializeMobs = a0; return this; } // setInitializeMobs

    public class_2415 getMirror() { return mirror; }
    public class_2470 getRotation() { return rotation; }
    public boolean shouldIgnoreEntities() { return ignoreEntities; }
    public boolean shouldUpdateNeighbors() { return updateNeighbors; }
    public boolean shouldInitializeMobs() { return initializeMobs; }
    /**
     * Takes no position and gives null when no random was set, unlike the game's getRandom, which
     * takes a position and makes a new random when none was set.
     */
    public class_5819 getRandom() { return random; }
    public java.util.List<class_3491> getProcessors() { return processors; }
}
