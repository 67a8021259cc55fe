// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// component.DataComponentTypes
public class class_9334 {
    /**
     * Only the component types registered in this class are known, so byId gives null for any
     * other id, while Minecraft's registry holds every component type.
     */
    private static final java.util.Map<class_2960, class_9331<?>> BY_ID = new java.util.LinkedHashMap<>();

    private static <T> class_9331<T> register(String name, java.util.function.Supplier<com.mojang.serialization.Codec<T>> codec) {
        class_9331<T> type = new class_9331<>(class_2960.method_60655("minecraft", name), codec);
        BY_ID.put(type.standinId(), type);
        return type;
    }

    private static com.mojang.serialization.Codec<class_2561> textCodec() { return class_8824.field_46597; }

    public static final class_9331<class_9279> field_49628 = register("custom_data", () -> class_9279.CODEC); // CUSTOM_DATA
    /**
     * These three use plain Codec.INT with no range, unlike Minecraft, where max_stack_size must
     * be 1 to 99, max_damage positive and damage non-negative.
     */
    public static final class_9331<Integer> MAX_STACK_SIZE = register("max_stack_size", () -> com.mojang.serialization.Codec.INT);
    public static final class_9331<Integer> MAX_DAMAGE = register("max_damage", () -> com.mojang.serialization.Codec.INT);
    public static final class_9331<Integer> DAMAGE = register("damage", () -> com.mojang.serialization.Codec.INT);
    public static final class_9331<class_2561> field_49631 = register("custom_name", class_9334::textCodec); // CUSTOM_NAME
    public static final class_9331<class_9290> field_49632 = register("lore", () -> textCodec().listOf().xmap(class_9290::new, class_9290::comp_2400)); // LORE
    public static final class_9331<class_9304> ENCHANTMENTS = register("enchantments", () -> class_9304.CODEC);
    public static final class_9331<Boolean> field_49641 = register("enchantment_glint_override", () -> com.mojang.serialization.Codec.BOOL); // ENCHANTMENT_GLINT_OVERRIDE
    public static final class_9331<class_9282> field_49644 = register("dyed_color", () -> com.mojang.serialization.Codec.INT.xmap(class_9282::new, class_9282::rgb)); // DYED_COLOR
    public static final class_9331<class_1844> field_49651 = register("potion_contents", () -> class_1844.CODEC); // POTION_CONTENTS
    public static final class_9331<class_9284> field_49616 = register("fireworks", () -> class_9284.CODEC); // FIREWORKS
    public static final class_9331<class_10712> field_56400 = register("tooltip_display", () -> class_10712.CODEC); // TOOLTIP_DISPLAY

    // Components the mod writes only in its item strings (SubarenaMenus) and never reads: kept as their NBT value once
    // its shape is checked as the game's codecs would (glider={} and unbreakable={}: a compound; entity_data: a compound
    // with an entity id; can_break: a block predicate {blocks:<block, #tag or list>} or a list of them).
    public static final class_9331<Object> GLIDER = register("glider", () -> nbtValue(v -> v instanceof class_2487 ? null : "Not a map: " + v));
    public static final class_9331<Object> UNBREAKABLE = register("unbreakable", () -> nbtValue(v -> v instanceof class_2487 ? null : "Not a map: " + v));
    public static final class_9331<Object> ENTITY_DATA = register("entity_data", () -> nbtValue(v ->
        v instanceof class_2487 c && c.method_10580("id") instanceof String id && class_2960.method_12829(id) != null ? null : "No entity id in " + v));
    public static final class_9331<Object> CAN_BREAK = register("can_break", () -> nbtValue(v -> {
        for (Object p : v instanceof java.util.List<?> l ? l : java.util.List.of(v)) {
            Object blocks = p instanceof class_2487 c ? c.method_10580("blocks") : null;
            if (blocks == null) return "Missing blocks in " + p;
            for (Object b : blocks instanceof java.util.List<?> l ? l : java.util.List.of(blocks)) {
                if (!(b instanceof String id)) return "Not a block id: " + b;
                class_2960 key = class_2960.method_12829(id.startsWith("#") ? id.substring(1) : id);
                if (key == null || !id.startsWith("#") && !class_7923.field_41175.method_10250(key)) return "Unknown block '" + id + "'";
            }
        }
        return null;
    }));

    private static com.mojang.serialization.Codec<Object> nbtValue(java.util.function.Function<Object, String> check) {
        return new com.mojang.serialization.Codec<Object>() {
            @Override public <T> com.mojang.serialization.DataResult<T> encode(Object input, com.mojang.serialization.DynamicOps<T> ops, T prefix) {
                return com.mojang.serialization.DataResult.success(class_2509.field_11560.convertTo(ops, input));
            }
            @Override public <T> com.mojang.serialization.DataResult<com.mojang.datafixers.util.Pair<Object, T>> decode(com.mojang.serialization.DynamicOps<T> ops, T input) {
                Object nbt = ops.convertTo(class_2509.field_11560, input);
                String error = check.apply(nbt);
                return error != null ? com.mojang.serialization.DataResult.error(() -> error) : com.mojang.serialization.DataResult.success(com.mojang.datafixers.util.Pair.of(nbt, ops.empty()));
            }
        };
    }

    /** The component type of this id, or null. */
    public static class_9331<?> byId(class_2960 id) { return BY_ID.get(id); }
}
