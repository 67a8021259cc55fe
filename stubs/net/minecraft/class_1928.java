// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// world.GameRules
public class class_1928 {
    public static class_1928.class_4313<Boolean> field_19389 = new class_4313<>("keepInventory", false); // KEEP_INVENTORY
    private final java.util.Map<class_4313<?>, Object> values = new java.util.HashMap<>();

    /** The rule's current value (its default until set). */
    @SuppressWarnings("unchecked")
    public <T> T method_76185(class_4313<T> a0) { return (T) values.getOrDefault(a0, a0.defaultValue()); } // getValue (newer than the table)
    public <T> void set(class_4313<T> key, T value) { values.put(key, value); }

    /** The known rules by name, for a /gamerule command. */
    public static class_4313<?> byName(String name) { return class_4313.BY_NAME.get(name); }
    public static java.util.Set<String> ruleNames() { return class_4313.BY_NAME.keySet(); }

    // world.GameRules.Key
    public static class class_4313<T> {
        static final java.util.Map<String, class_4313<?>> BY_NAME = new java.util.LinkedHashMap<>();
        private final String name;
        private final T defaultValue;
        public class_4313(String name, T defaultValue) { this.name = name; this.defaultValue = defaultValue; BY_NAME.put(name, this); }
        public String name() { return name; }
        public T defaultValue() { return defaultValue; }
        @Override public String toString() { return name; }
    }
}
