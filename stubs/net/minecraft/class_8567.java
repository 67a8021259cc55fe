// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// loot.context.LootWorldContext: what a block's drops are computed from
public class class_8567 {
    // loot.context.LootWorldContext.Builder
    public static class class_8568 {
        private final class_3218 world;
        private class_2338 origin;
        private class_1799 tool;
        private class_1297 thisEntity;
        private class_2586 blockEntity;

        public class_8568(class_3218 world) { this.world = world; }

        public class_8568 origin(class_2338 pos) { this.origin = pos; return this; }
        public class_8568 tool(class_1799 stack) { this.tool = stack; return this; }
        public class_8568 thisEntity(class_1297 entity) { this.thisEntity = entity; return this; }
        public class_8568 blockEntity(class_2586 be) { this.blockEntity = be; return this; }

        public class_3218 method_51863() { return world; } // getWorld
        public class_2338 origin() { return origin; }
        /** The mining tool; never null (empty when none). */
        public class_1799 tool() { return tool != null ? tool : class_1799.field_8037; }
        public class_1297 thisEntity() { return thisEntity; }
        public class_2586 blockEntity() { return blockEntity; }
        public java.util.Random random() { return java.util.concurrent.ThreadLocalRandom.current(); }
    }
}
