// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.effect.StatusEffect
public class class_1291 {
    /** The registered effects by id (minecraft:speed ...), as registry entries. */
    static final java.util.Map<String, class_6880<class_1291>> BY_ID = new java.util.LinkedHashMap<>();
    private final String id;

    public class_1291(String id) { this.id = id; }

    /** The effect's id, such as "minecraft:speed". */
    public String standinId() { return id; }
    public String method_5567() { return "effect." + id.replace(':', '.'); } // getTranslationKey
    public class_2561 method_5560() { return class_2561.method_43471(method_5567()); } // getName

    static class_6880<class_1291> register(String path) {
        String id = "minecraft:" + path;
        class_6880<class_1291> entry = new class_6880.class_6881<>(new class_1291(id));
        BY_ID.put(id, entry);
        return entry;
    }
    /** The registry entry of an effect id ("speed" or "minecraft:speed"), or null. */
    public static class_6880<class_1291> standinById(String id) {
        class_1294.standinInit();
        return BY_ID.get(id.indexOf(':') < 0 ? "minecraft:" + id : id);
    }
    public static String standinIdOf(class_6880<class_1291> entry) { return entry.comp_349().id; }
    /** Every registered effect entry, in registration order. */
    public static java.util.Collection<class_6880<class_1291>> standinAll() { class_1294.standinInit(); return BY_ID.values(); }

    @Override public String toString() { return id; }
}
