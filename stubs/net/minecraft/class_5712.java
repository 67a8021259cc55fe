// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// world.event.GameEvent: a named event that vibration listeners (sculk) hear; the stand-in has no listeners, so emitting one does nothing
public class class_5712 {
    private static final class_5321<class_2378<class_5712>> REGISTRY = class_5321.method_29180(class_2960.method_60655("minecraft", "game_event"));
    public static class_6880.class_6883<class_5712> field_28174 = of("block_change"); // ? (a block changed)
    public static class_6880.class_6883<class_5712> field_28733 = of("block_activate"); // ? (a block was acted on)
    private final String name;

    private class_5712(String name) { this.name = name; }

    private static class_6880.class_6883<class_5712> of(String name) {
        return new class_6880.class_6883<>(class_5321.method_29179(REGISTRY, class_2960.method_60655("minecraft", name)), new class_5712(name));
    }

    @Override public String toString() { return name; }

    // world.event.GameEvent.Emitter: who caused the event and the block state it concerns
    public static record class_7397(class_1297 sourceEntity, class_2680 affectedState) {
        public static class_5712.class_7397 method_43287(class_2680 a0) { return new class_7397(null, a0); } // of
    }
}
