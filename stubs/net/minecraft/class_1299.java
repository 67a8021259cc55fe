// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.EntityType: an entity kind's id, size and factory; it is also the TypeFilter that selects its entities
public class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
    /** The entity types by id ("minecraft:blaze"), in registration order. */
    private static final java.util.Map<String, class_1299<?>> BY_ID = new java.util.LinkedHashMap<>();

    public static final class_1299<class_1511> field_6110 = register("end_crystal", class_1511::new, class_1511.class, 2.0f, 2.0f); // END_CRYSTAL
    public static final class_1299<class_1531> field_6131 = register("armor_stand", class_1531::new, class_1531.class, 0.5f, 1.975f); // ARMOR_STAND
    public static final class_1299<class_1667> field_6122 = register("arrow", class_1667::new, class_1667.class, 0.5f, 0.5f); // ARROW
    public static final class_1299<class_1545> field_6099 = register("blaze", class_1545::new, class_1545.class, 0.6f, 1.8f); // BLAZE
    public static final class_1299<class_1297> field_6129 = register("dragon_fireball", null, class_1297.class, 1.0f, 1.0f); // DRAGON_FIREBALL
    public static final class_1299<class_1297> field_6144 = register("egg", null, class_1297.class, 0.25f, 0.25f); // EGG
    public static final class_1299<class_1303> field_6044 = register("experience_orb", class_1303::new, class_1303.class, 0.5f, 0.5f); // EXPERIENCE_ORB
    public static final class_1299<class_1297> field_6066 = register("fireball", null, class_1297.class, 1.0f, 1.0f); // FIREBALL
    public static final class_1299<class_1671> field_6133 = register("firework_rocket", class_1671::new, class_1671.class, 0.25f, 0.25f); // FIREWORK_ROCKET
    public static final class_1299<class_1542> field_6052 = register("item", class_1542::new, class_1542.class, 0.25f, 0.25f); // ITEM
    public static final class_1299<class_1297> field_56254 = register("lingering_potion", null, class_1297.class, 0.25f, 0.25f); // LINGERING_POTION
    public static final class_1299<class_1677> field_6049 = register("small_fireball", class_1677::new, class_1677.class, 0.3125f, 0.3125f); // SMALL_FIREBALL
    public static final class_1299<class_1680> field_6068 = register("snowball", class_1680::new, class_1680.class, 0.25f, 0.25f); // SNOWBALL
    public static final class_1299<class_1297> field_6135 = register("spectral_arrow", null, class_1297.class, 0.5f, 0.5f); // SPECTRAL_ARROW
    public static final class_1299<class_1297> field_56255 = register("splash_potion", null, class_1297.class, 0.25f, 0.25f); // SPLASH_POTION
    public static final class_1299<class_8113.class_8123> field_42457 = register("text_display", class_8113.class_8123::new, class_8113.class_8123.class, 0.0f, 0.0f); // TEXT_DISPLAY
    public static final class_1299<class_1297> field_6127 = register("trident", null, class_1297.class, 0.5f, 0.5f); // TRIDENT
    public static final class_1299<class_7260> field_38095 = register("warden", class_7260::new, class_7260.class, 0.9f, 2.9f); // WARDEN
    public static final class_1299<class_1297> field_6130 = register("wither_skull", null, class_1297.class, 0.3125f, 0.3125f); // WITHER_SKULL
    public static final class_1299<class_1657> field_6097 = register("player", null, class_1657.class, 0.6f, 1.8f); // PLAYER
    public static final class_1299<class_1541> TNT = register("tnt", class_1541::new, class_1541.class, 0.98f, 0.98f); // TNT (primed TNT, spawned by class_2530.method_10738)

    /** Makes an entity of this type in a world. */
    public interface class_4049<T extends class_1297> { // EntityFactory
        T create(class_1299<T> type, class_1937 world);
    }

    private final String id;
    private final class_4049<T> factory;
    private final Class<? extends class_1297> entityClass;
    private final float width;
    private final float height;

    private class_1299(String id, class_4049<T> factory, Class<? extends class_1297> entityClass, float width, float height) {
        this.id = id;
        this.factory = factory;
        this.entityClass = entityClass;
        this.width = width;
        this.height = height;
    }

    private static <T extends class_1297> class_1299<T> register(String path, class_4049<T> factory, Class<? extends class_1297> entityClass, float width, float height) {
        class_1299<T> type = new class_1299<>("minecraft:" + path, factory, entityClass, width, height);
        BY_ID.put(type.id, type);
        return type;
    }

    /** A new entity of this type in the world (not yet spawned: add it with world.spawnEntity); null for a type the stand-in cannot make. */
    public T create(class_1937 world) {
        return factory == null ? null : factory.create(this, world);
    }
    /** Whether create can make this type. */
    public boolean standinCanCreate() { return factory != null; }

    /** The type with this id ("blaze" or "minecraft:blaze"). */
    public static java.util.Optional<class_1299<?>> method_5898(String a0) { // get
        return java.util.Optional.ofNullable(BY_ID.get(a0.indexOf(':') < 0 ? "minecraft:" + a0 : a0));
    }
    /** Every entity type, in registration order. */
    public static java.util.Collection<class_1299<?>> standinAll() { return java.util.Collections.unmodifiableCollection(BY_ID.values()); }

    public class_2960 method_5882() { return class_2960.method_60654(id); } // getId (the registry id)
    /** The id as text: "minecraft:blaze". */
    public String standinId() { return id; }
    /** The name shown for an entity of this type without a custom name ("Blaze", "Text Display"). */
    public String standinName() {
        String path = id.substring(id.indexOf(':') + 1);
        StringBuilder b = new StringBuilder();
        for (String part : path.split("_")) {
            if (b.length() > 0) b.append(' ');
            b.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return b.toString();
    }
    public float standinWidth() { return width; }
    public float standinHeight() { return height; }
    public class_2561 method_5897() { return class_2561.method_43470(standinName()); } // getName

    // ---- TypeFilter ----
    @Override
    @SuppressWarnings("unchecked")
    public T method_31796(class_1297 a0) { return a0 != null && a0.method_5864() == this ? (T) a0 : null; } // downcast
    @Override public Class<? extends class_1297> method_31794() { return entityClass; } // getBaseClass

    @Override public String toString() { return id; }
}
