// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// component.DataComponentTypes
public class class_9334 {
    private static final java.util.Map<class_2960, class_9331<?>> BY_ID = new java.util.LinkedHashMap<>();

    private static <T> class_9331<T> register(String name, java.util.function.Supplier<com.mojang.serialization.Codec<T>> codec) {
        class_9331<T> type = new class_9331<>(class_2960.method_60655("minecraft", name), codec);
        BY_ID.put(type.standinId(), type);
        return type;
    }

    private static com.mojang.serialization.Codec<class_2561> textCodec() { return class_8824.field_46597; }

    public static final class_9331<class_9279> field_49628 = register("custom_data", () -> class_9279.CODEC); // CUSTOM_DATA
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

    /** The component type of this id, or null. */
    public static class_9331<?> byId(class_2960 id) { return BY_ID.get(id); }
}
