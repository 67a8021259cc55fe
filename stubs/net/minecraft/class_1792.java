// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// item.Item
public class class_1792 implements class_1935 {
    private static final java.util.Map<class_2248, class_1792> BLOCK_ITEMS = new java.util.IdentityHashMap<>();

    private final class_5321<class_1792> key;
    /** The components every stack of this item starts with (max stack size, max damage, and those of the settings). */
    private final java.util.Map<class_9331<?>, Object> components;
    private final class_1793 settings;

    public class_1792(class_1792.class_1793 settings) {
        if (settings.registryKey == null) throw new NullPointerException("Item id not set");
        this.key = settings.registryKey;
        this.settings = settings;
        java.util.Map<class_9331<?>, Object> c = new java.util.LinkedHashMap<>();
        c.put(class_9334.MAX_STACK_SIZE, settings.maxCount);
        if (settings.maxDamage > 0) {
            c.put(class_9334.MAX_DAMAGE, settings.maxDamage);
            c.put(class_9334.DAMAGE, 0);
        }
        c.putAll(settings.components);
        this.components = java.util.Collections.unmodifiableMap(c);
    }

    /** The item registered for the block by a block item, or null. */
    static synchronized class_1792 blockItemOf(class_2248 block) {
        class_1802.standinLoad();
        return BLOCK_ITEMS.get(block);
    }
    static synchronized void putBlockItem(class_2248 block, class_1792 item) { BLOCK_ITEMS.putIfAbsent(block, item); }

    public java.util.Map<class_9331<?>, Object> standinComponents() { return components; }
    public class_1793 standinSettings() { return settings; }
    public class_5321<class_1792> standinKey() { return key; }

    @Override public class_1792 method_8389() { return this; } // asItem
    public class_1799 method_7854() { return new class_1799(this); } // getDefaultStack
    public int method_7882() { return (Integer) components.get(class_9334.MAX_STACK_SIZE); } // getMaxCount

    /**
     * Using the item in the air: food is eaten (the stand-in finishes eating at once, the result
     * stack taking the hand), a snowball is thrown, an armor piece is worn; anything else passes.
     */
    public class_1269 method_7836(class_1937 a0, class_1657 a1, class_1268 a2) { // use
        class_1799 stack = a1.method_5998(a2);
        switch (settings.kind) {
            case FOOD:
            case CHORUS_FRUIT:
            case GOLDEN_APPLE:
            case ENCHANTED_GOLDEN_APPLE: {
                class_1799 result = stack.method_7910(a0, a1);
                if (result != stack) a1.method_6122(a2, result);
                return class_1269.field_5812;
            }
            case SNOWBALL: {
                if (!a0.method_8608()) {
                    class_1680 snowball = new class_1680(a0, a1, stack.method_46651(1));
                    snowball.method_24919(a1, a1.method_36455(), a1.method_36454(), 0.0f, 1.5f, 1.0f);
                    a0.method_8649(snowball);
                }
                if (!a1.method_68878()) stack.method_7934(1);
                return class_1269.field_5812;
            }
            default: {
                // An armor piece is worn: it swaps with what is worn in its slot (the game's equippable items).
                class_1304 slot = class_1723.equipmentSlotOf(stack);
                String key = method_7876();
                boolean armor = key.endsWith("_helmet") || key.endsWith("_chestplate") || key.endsWith("_leggings") || key.endsWith("_boots") || key.endsWith(".elytra");
                if (!armor || stack.method_7947() != 1) return class_1269.field_5811;
                class_1799 worn = a1.method_6118(slot);
                if (class_1799.method_31577(stack, worn)) return class_1269.field_5811;
                a1.method_5673(slot, a1.method_68878() ? stack.method_7972() : stack);
                a1.method_6122(a2, a1.method_68878() && worn.method_7960() ? stack : worn);
                return class_1269.field_5812;
            }
        }
    }
    /** Using the item on a block (block items place their block); passes by default. */
    public class_1269 method_7884(class_1838 a0) { return class_1269.field_5811; } // useOnBlock
    /** How many ticks using it takes: 32 for food, 0 otherwise. */
    public int method_7881(class_1799 a0, class_1309 a1) { return settings.kind == Kind.PLAIN || settings.kind == Kind.SNOWBALL ? 0 : 32; } // getMaxUseTime

    /**
     * The end of using the item. Food is eaten: one is taken (not from a creative player), golden
     * apples give their effects, and a chorus fruit tries up to 16 random spots within 8 blocks
     * to teleport the eater to.
     */
    public class_1799 method_7861(class_1799 a0, class_1937 a1, class_1309 a2) { // finishUsing
        if (settings.kind == Kind.PLAIN || settings.kind == Kind.SNOWBALL) return a0;
        if (!a1.method_8608()) {
            if (settings.kind == Kind.GOLDEN_APPLE) {
                a2.method_6092(new class_1293(class_1294.field_5924, 100, 1));
                a2.method_6092(new class_1293(class_1294.field_5898, 2400, 0));
            } else if (settings.kind == Kind.ENCHANTED_GOLDEN_APPLE) {
                a2.method_6092(new class_1293(class_1294.field_5924, 400, 1));
                a2.method_6092(new class_1293(class_1294.field_5907, 6000, 0));
                a2.method_6092(new class_1293(class_1294.field_5918, 6000, 0));
                a2.method_6092(new class_1293(class_1294.field_5898, 2400, 3));
            } else if (settings.kind == Kind.CHORUS_FRUIT) {
                java.util.concurrent.ThreadLocalRandom r = java.util.concurrent.ThreadLocalRandom.current();
                for (int i = 0; i < 16; i++) {
                    double x = a2.method_23317() + (r.nextDouble() - 0.5) * 16.0;
                    double y = a2.method_23318() + (r.nextInt(16) - 8);
                    double z = a2.method_23321() + (r.nextDouble() - 0.5) * 16.0;
                    if (a2.method_6082(x, y, z, true)) break;
                }
            }
        }
        if (!(a2 instanceof class_1657 p && p.method_68878())) a0.method_7934(1);
        return a0;
    }
    public java.lang.String method_7876() { // getTranslationKey
        if (this instanceof class_1747 bi) return bi.method_7711().method_63499();
        return "item." + key.method_29177().method_12836() + "." + key.method_29177().method_12832().replace('/', '.');
    }
    public class_2561 method_63680() { return class_2561.method_43471(method_7876()); } // getName

    /** The mining speed of a stack of this item on the state: the tool's speed on blocks of its kind, else 1. */
    public float method_7865(class_1799 a0, class_2680 a1) { // getMiningSpeed
        String tool = a1.method_26204().standinSettings().tool();
        return settings.toolKind != null && settings.toolKind.equals(tool) ? settings.toolSpeed : 1.0f;
    }
    /** Whether a stack of this item harvests the state: a tool of the block's kind and of at least its tier. */
    public boolean method_7856(class_1799 a0, class_2680 a1) { // isCorrectForDrops
        class_4970.class_2251 s = a1.method_26204().standinSettings();
        return settings.toolKind != null && settings.toolKind.equals(s.tool()) && settings.toolLevel >= s.toolLevel();
    }

    @Override public String toString() { return key.method_29177().toString(); }

    /** What using and finishing to use an item does in the stand-in. */
    public enum Kind { PLAIN, FOOD, CHORUS_FRUIT, GOLDEN_APPLE, ENCHANTED_GOLDEN_APPLE, SNOWBALL }

    // item.Item.Settings
    public static class class_1793 {
        class_5321<class_1792> registryKey;
        int maxCount = 64;
        int maxDamage;
        final java.util.Map<class_9331<?>, Object> components = new java.util.LinkedHashMap<>();
        Kind kind = Kind.PLAIN;
        String toolKind;
        float toolSpeed = 1.0f;
        int toolLevel;

        public class_1793() {}

        public <T> class_1792.class_1793 method_57349(class_9331<T> a0, T a1) { components.put(a0, a1); return this; } // component
        public class_1792.class_1793 method_63686(class_5321<class_1792> a0) { registryKey = a0; return this; } // registryKey
        public class_1792.class_1793 method_7889(int a0) { maxCount = a0; return this; } // maxCount
        public class_1792.class_1793 method_7895(int a0) { maxDamage = a0; maxCount = 1; return this; } // maxDamage

        // Stand-in settings for the vanilla items (readable names: the mod never calls them).
        public class_1793 kind(Kind k) { kind = k; return this; }
        /** A tool of this kind (pickaxe, axe, shovel, hoe, sword), mining speed and tier (0 wood/gold, 1 stone/copper, 2 iron, 3 diamond, 4 netherite). */
        public class_1793 tool(String kind, float speed, int level) { toolKind = kind; toolSpeed = speed; toolLevel = level; return this; }
        public Kind kind() { return kind; }
        public String toolKind() { return toolKind; }
    }
}
