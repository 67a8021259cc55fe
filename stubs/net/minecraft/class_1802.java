// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// item.Items: each constant is a real item registered as minecraft:<name> (tools and armour with their durability,
// axes as class_1743, the shield as class_1819, block items placing their block); a few more vanilla items are registered too
public class class_1802 {
    static { class_2246.standinLoad(); }

    private static <I extends class_1792> I register(String name, java.util.function.Function<class_1792.class_1793, I> factory, class_1792.class_1793 settings) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", name));
        I item = factory.apply(settings.method_63686(key));
        class_2378.method_39197(class_7923.field_41178, key, item);
        return item;
    }
    private static class_1792 blockItem(String name, String block, class_1792.class_1793 settings) {
        class_2248 b = class_7923.field_41175.method_63535(class_2960.method_60655("minecraft", block));
        return register(name, s -> new class_1747(b, s), settings);
    }
    private static class_1792 food(String name) { return register(name, class_1792::new, new class_1792.class_1793().kind(class_1792.Kind.FOOD)); }

    /**
     * The air entry here is an ordinary block item built on the air block, unlike Minecraft, where
     * the air item is an AirBlockItem.
     */
    public static final class_1792 field_8162 = blockItem("air", "air", new class_1792.class_1793()); // AIR
    public static final class_1792 field_16305 = blockItem("stonecutter", "stonecutter", new class_1792.class_1793()); // STONECUTTER
    public static final class_1792 field_16308 = blockItem("smithing_table", "smithing_table", new class_1792.class_1793()); // SMITHING_TABLE
    public static final class_1792 field_16310 = blockItem("fletching_table", "fletching_table", new class_1792.class_1793()); // FLETCHING_TABLE
    public static final class_1792 field_16315 = blockItem("bell", "bell", new class_1792.class_1793()); // BELL
    public static final class_1792 field_17528 = blockItem("hay_block", "hay_block", new class_1792.class_1793()); // HAY_BLOCK
    public static final class_1792 field_17535 = blockItem("oak_sapling", "oak_sapling", new class_1792.class_1793()); // OAK_SAPLING
    public static final class_1792 field_17536 = blockItem("spruce_sapling", "spruce_sapling", new class_1792.class_1793()); // SPRUCE_SAPLING
    public static final class_1792 field_17537 = blockItem("birch_sapling", "birch_sapling", new class_1792.class_1793()); // BIRCH_SAPLING
    public static final class_1792 field_17538 = blockItem("jungle_sapling", "jungle_sapling", new class_1792.class_1793()); // JUNGLE_SAPLING
    public static final class_1792 field_17539 = blockItem("acacia_sapling", "acacia_sapling", new class_1792.class_1793()); // ACACIA_SAPLING
    public static final class_1792 field_17540 = blockItem("dark_oak_sapling", "dark_oak_sapling", new class_1792.class_1793()); // DARK_OAK_SAPLING
    public static final class_1792 field_18138 = register("leather_horse_armor", class_1792::new, new class_1792.class_1793().method_7889(1)); // LEATHER_HORSE_ARMOR
    public static final class_1792 field_19044 = blockItem("white_wool", "white_wool", new class_1792.class_1793()); // WHITE_WOOL
    public static final class_1792 field_19049 = blockItem("lime_wool", "lime_wool", new class_1792.class_1793()); // LIME_WOOL
    public static final class_1792 field_19058 = blockItem("red_wool", "red_wool", new class_1792.class_1793()); // RED_WOOL
    public static final class_1792 field_20402 = blockItem("quartz_block", "quartz_block", new class_1792.class_1793()); // QUARTZ_BLOCK
    public static final class_1792 field_20412 = blockItem("cobblestone", "cobblestone", new class_1792.class_1793()); // COBBLESTONE
    public static final class_1792 field_21987 = blockItem("crimson_fungus", "crimson_fungus", new class_1792.class_1793()); // CRIMSON_FUNGUS
    public static final class_1792 field_21988 = blockItem("warped_fungus", "warped_fungus", new class_1792.class_1793()); // WARPED_FUNGUS
    public static final class_1792 field_21999 = blockItem("soul_soil", "soul_soil", new class_1792.class_1793()); // SOUL_SOIL
    public static final class_1792 field_22016 = blockItem("soul_lantern", "soul_lantern", new class_1792.class_1793()); // SOUL_LANTERN
    public static final class_1792 field_22017 = blockItem("shroomlight", "shroomlight", new class_1792.class_1793()); // SHROOMLIGHT
    public static final class_1792 field_22018 = blockItem("netherite_block", "netherite_block", new class_1792.class_1793()); // NETHERITE_BLOCK
    public static final class_1792 field_22020 = register("netherite_ingot", class_1792::new, new class_1792.class_1793()); // NETHERITE_INGOT
    public static final class_1792 field_22021 = register("netherite_scrap", class_1792::new, new class_1792.class_1793()); // NETHERITE_SCRAP
    public static final class_1792 field_22022 = register("netherite_sword", class_1792::new, new class_1792.class_1793().method_7895(2031)); // NETHERITE_SWORD
    /**
     * Shovels are plain items in this stub, unlike Minecraft, where each shovel is a ShovelItem,
     * which carries its own right-click behaviour, such as making paths.
     */
    public static final class_1792 field_22023 = register("netherite_shovel", class_1792::new, new class_1792.class_1793().method_7895(2031).tool("shovel", 9.0f, 4)); // NETHERITE_SHOVEL
    public static final class_1792 field_22024 = register("netherite_pickaxe", class_1792::new, new class_1792.class_1793().method_7895(2031).tool("pickaxe", 9.0f, 4)); // NETHERITE_PICKAXE
    public static final class_1792 field_22025 = register("netherite_axe", class_1743::new, new class_1792.class_1793().method_7895(2031).tool("axe", 9.0f, 4)); // NETHERITE_AXE
    public static final class_1792 field_22027 = register("netherite_helmet", class_1792::new, new class_1792.class_1793().method_7895(407)); // NETHERITE_HELMET
    public static final class_1792 field_22028 = register("netherite_chestplate", class_1792::new, new class_1792.class_1793().method_7895(592)); // NETHERITE_CHESTPLATE
    public static final class_1792 field_22029 = register("netherite_leggings", class_1792::new, new class_1792.class_1793().method_7895(555)); // NETHERITE_LEGGINGS
    public static final class_1792 field_22030 = register("netherite_boots", class_1792::new, new class_1792.class_1793().method_7895(481)); // NETHERITE_BOOTS
    /**
     * Spawn eggs are plain items in this stub, unlike Minecraft, where each one is a SpawnEggItem
     * that spawns its mob on use.
     */
    public static final class_1792 field_22401 = register("piglin_spawn_egg", class_1792::new, new class_1792.class_1793()); // PIGLIN_SPAWN_EGG
    public static final class_1792 field_22421 = blockItem("crying_obsidian", "crying_obsidian", new class_1792.class_1793()); // CRYING_OBSIDIAN
    public static final class_1792 field_23141 = blockItem("respawn_anchor", "respawn_anchor", new class_1792.class_1793()); // RESPAWN_ANCHOR
    public static final class_1792 field_27022 = register("copper_ingot", class_1792::new, new class_1792.class_1793()); // COPPER_INGOT
    public static final class_1792 field_27063 = register("amethyst_shard", class_1792::new, new class_1792.class_1793()); // AMETHYST_SHARD
    public static final class_1792 field_27064 = blockItem("amethyst_block", "amethyst_block", new class_1792.class_1793()); // AMETHYST_BLOCK
    public static final class_1792 field_27065 = blockItem("budding_amethyst", "budding_amethyst", new class_1792.class_1793()); // BUDDING_AMETHYST
    public static final class_1792 field_27071 = blockItem("copper_block", "copper_block", new class_1792.class_1793()); // COPPER_BLOCK
    public static final class_1792 field_28101 = blockItem("sculk_sensor", "sculk_sensor", new class_1792.class_1793()); // SCULK_SENSOR
    public static final class_1792 field_28355 = register("axolotl_spawn_egg", class_1792::new, new class_1792.class_1793()); // AXOLOTL_SPAWN_EGG
    public static final class_1792 field_28410 = register("glow_ink_sac", class_1792::new, new class_1792.class_1793()); // GLOW_INK_SAC
    public static final class_1792 field_28654 = blockItem("moss_block", "moss_block", new class_1792.class_1793()); // MOSS_BLOCK
    public static final class_1792 field_28866 = blockItem("deepslate", "deepslate", new class_1792.class_1793()); // DEEPSLATE
    public static final class_1792 field_29025 = blockItem("cobbled_deepslate", "cobbled_deepslate", new class_1792.class_1793()); // COBBLED_DEEPSLATE
    public static final class_1792 field_33400 = register("raw_iron", class_1792::new, new class_1792.class_1793()); // RAW_IRON
    public static final class_1792 field_33401 = register("raw_copper", class_1792::new, new class_1792.class_1793()); // RAW_COPPER
    public static final class_1792 field_33402 = register("raw_gold", class_1792::new, new class_1792.class_1793()); // RAW_GOLD
    public static final class_1792 field_37508 = blockItem("mangrove_propagule", "mangrove_propagule", new class_1792.class_1793()); // MANGROVE_PROPAGULE
    public static final class_1792 field_38219 = register("warden_spawn_egg", class_1792::new, new class_1792.class_1793()); // WARDEN_SPAWN_EGG
    public static final class_1792 field_38418 = blockItem("reinforced_deepslate", "reinforced_deepslate", new class_1792.class_1793()); // REINFORCED_DEEPSLATE
    public static final class_1792 field_38419 = register("allay_spawn_egg", class_1792::new, new class_1792.class_1793()); // ALLAY_SPAWN_EGG
    public static final class_1792 field_38746 = register("echo_shard", class_1792::new, new class_1792.class_1793()); // ECHO_SHARD
    public static final class_1792 field_40866 = register("snow_golem_spawn_egg", class_1792::new, new class_1792.class_1793()); // SNOW_GOLEM_SPAWN_EGG
    public static final class_1792 field_42688 = blockItem("cherry_sapling", "cherry_sapling", new class_1792.class_1793()); // CHERRY_SAPLING
    public static final class_1792 field_42711 = blockItem("torchflower_seeds", "torchflower_crop", new class_1792.class_1793()); // TORCHFLOWER_SEEDS
    public static final class_1792 field_43195 = blockItem("pitcher_pod", "pitcher_crop", new class_1792.class_1793()); // PITCHER_POD
    public static final class_1792 field_47313 = register("breeze_spawn_egg", class_1792::new, new class_1792.class_1793()); // BREEZE_SPAWN_EGG
    public static final class_1792 field_49814 = register("mace", class_1792::new, new class_1792.class_1793().method_7895(500)); // MACE
    public static final class_1792 field_54602 = blockItem("pale_oak_sapling", "pale_oak_sapling", new class_1792.class_1793()); // PALE_OAK_SAPLING
    public static final class_1792 field_61338 = register("copper_sword", class_1792::new, new class_1792.class_1793().method_7895(190)); // COPPER_SWORD
    public static final class_1792 field_61341 = register("copper_axe", class_1743::new, new class_1792.class_1793().method_7895(190).tool("axe", 5.0f, 1)); // COPPER_AXE
    public static final class_1792 field_61343 = register("copper_helmet", class_1792::new, new class_1792.class_1793().method_7895(121)); // COPPER_HELMET
    public static final class_1792 field_61344 = register("copper_chestplate", class_1792::new, new class_1792.class_1793().method_7895(176)); // COPPER_CHESTPLATE
    public static final class_1792 field_61345 = register("copper_leggings", class_1792::new, new class_1792.class_1793().method_7895(165)); // COPPER_LEGGINGS
    public static final class_1792 field_61346 = register("copper_boots", class_1792::new, new class_1792.class_1793().method_7895(143)); // COPPER_BOOTS
    public static final class_1792 field_8054 = register("gunpowder", class_1792::new, new class_1792.class_1793()); // GUNPOWDER
    public static final class_1792 field_8055 = blockItem("lapis_block", "lapis_block", new class_1792.class_1793()); // LAPIS_BLOCK
    public static final class_1792 field_8056 = blockItem("end_rod", "end_rod", new class_1792.class_1793()); // END_ROD
    public static final class_1792 field_8058 = register("diamond_chestplate", class_1792::new, new class_1792.class_1793().method_7895(528)); // DIAMOND_CHESTPLATE
    public static final class_1792 field_8062 = register("stone_axe", class_1743::new, new class_1792.class_1793().method_7895(131).tool("axe", 4.0f, 1)); // STONE_AXE
    public static final class_1792 field_8067 = blockItem("soul_sand", "soul_sand", new class_1792.class_1793()); // SOUL_SAND
    public static final class_1792 field_8071 = register("golden_carrot", class_1792::new, new class_1792.class_1793().kind(class_1792.Kind.FOOD)); // GOLDEN_CARROT
    public static final class_1792 field_8076 = blockItem("iron_bars", "iron_bars", new class_1792.class_1793()); // IRON_BARS
    public static final class_1792 field_8077 = blockItem("barrier", "barrier", new class_1792.class_1793()); // BARRIER
    public static final class_1792 field_8086 = register("villager_spawn_egg", class_1792::new, new class_1792.class_1793()); // VILLAGER_SPAWN_EGG
    public static final class_1792 field_8087 = register("tipped_arrow", class_1792::new, new class_1792.class_1793()); // TIPPED_ARROW
    public static final class_1792 field_8090 = register("turtle_helmet", class_1792::new, new class_1792.class_1793().method_7895(275)); // TURTLE_HELMET
    public static final class_1792 field_8091 = register("wooden_sword", class_1792::new, new class_1792.class_1793().method_7895(59)); // WOODEN_SWORD
    /**
     * The bow is a plain item with only a durability here, unlike Minecraft, where it is a BowItem
     * that draws and shoots arrows.
     */
    public static final class_1792 field_8102 = register("bow", class_1792::new, new class_1792.class_1793().method_7895(384)); // BOW
    /**
     * The milk bucket is a plain item in this stub, unlike Minecraft, where it is a MilkBucketItem
     * that is drunk and leaves an empty bucket.
     */
    public static final class_1792 field_8103 = register("milk_bucket", class_1792::new, new class_1792.class_1793().method_7889(1)); // MILK_BUCKET
    public static final class_1792 field_8107 = register("arrow", class_1792::new, new class_1792.class_1793()); // ARROW
    public static final class_1792 field_8110 = blockItem("gravel", "gravel", new class_1792.class_1793()); // GRAVEL
    public static final class_1792 field_8116 = blockItem("cocoa_beans", "cocoa", new class_1792.class_1793()); // COCOA_BEANS
    public static final class_1792 field_8135 = register("magma_cream", class_1792::new, new class_1792.class_1793()); // MAGMA_CREAM
    public static final class_1792 field_8137 = register("nether_star", class_1792::new, new class_1792.class_1793()); // NETHER_STAR
    public static final class_1792 field_8153 = register("feather", class_1792::new, new class_1792.class_1793()); // FEATHER
    public static final class_1792 field_8154 = register("blaze_spawn_egg", class_1792::new, new class_1792.class_1793()); // BLAZE_SPAWN_EGG
    public static final class_1792 field_8155 = register("quartz", class_1792::new, new class_1792.class_1793()); // QUARTZ
    public static final class_1792 field_8175 = register("saddle", class_1792::new, new class_1792.class_1793().method_7889(1)); // SADDLE
    public static final class_1792 field_8176 = register("cooked_beef", class_1792::new, new class_1792.class_1793().kind(class_1792.Kind.FOOD)); // COOKED_BEEF
    public static final class_1792 field_8179 = blockItem("carrot", "carrots", new class_1792.class_1793().kind(class_1792.Kind.FOOD)); // CARROT
    public static final class_1792 field_8183 = register("blaze_powder", class_1792::new, new class_1792.class_1793()); // BLAZE_POWDER
    public static final class_1792 field_8185 = register("spider_spawn_egg", class_1792::new, new class_1792.class_1793()); // SPIDER_SPAWN_EGG
    /**
     * The lava bucket is a plain item in this stub, unlike Minecraft, where it is a BucketItem
     * that places lava.
     */
    public static final class_1792 field_8187 = register("lava_bucket", class_1792::new, new class_1792.class_1793().method_7889(1)); // LAVA_BUCKET
    public static final class_1792 field_8197 = blockItem("red_concrete", "red_concrete", new class_1792.class_1793()); // RED_CONCRETE
    public static final class_1792 field_8207 = register("heart_of_the_sea", class_1792::new, new class_1792.class_1793()); // HEART_OF_THE_SEA
    public static final class_1792 field_8227 = register("rabbit_spawn_egg", class_1792::new, new class_1792.class_1793()); // RABBIT_SPAWN_EGG
    public static final class_1792 field_8230 = blockItem("redstone_lamp", "redstone_lamp", new class_1792.class_1793()); // REDSTONE_LAMP
    public static final class_1792 field_8233 = register("chorus_fruit", class_1792::new, new class_1792.class_1793().kind(class_1792.Kind.CHORUS_FRUIT)); // CHORUS_FRUIT
    public static final class_1792 field_8239 = blockItem("hopper", "hopper", new class_1792.class_1793()); // HOPPER
    public static final class_1792 field_8245 = register("rabbit_hide", class_1792::new, new class_1792.class_1793()); // RABBIT_HIDE
    public static final class_1792 field_8250 = register("diamond_shovel", class_1792::new, new class_1792.class_1793().method_7895(1561).tool("shovel", 8.0f, 3)); // DIAMOND_SHOVEL
    public static final class_1792 field_8254 = register("witch_spawn_egg", class_1792::new, new class_1792.class_1793()); // WITCH_SPAWN_EGG
    public static final class_1792 field_8255 = register("shield", class_1819::new, new class_1792.class_1793().method_7895(336)); // SHIELD
    /**
     * The white bed is a plain block item here, unlike Minecraft, where it is a BedItem that
     * places both halves of the bed.
     */
    public static final class_1792 field_8258 = blockItem("white_bed", "white_bed", new class_1792.class_1793().method_7889(1)); // WHITE_BED
    public static final class_1792 field_8267 = register("leather_helmet", class_1792::new, new class_1792.class_1793().method_7895(55)); // LEATHER_HELMET
    /**
     * String is registered here as a plain item that places nothing, unlike Minecraft, where the
     * string item places the tripwire block.
     */
    public static final class_1792 field_8276 = register("string", class_1792::new, new class_1792.class_1793()); // STRING
    public static final class_1792 field_8280 = blockItem("glass", "glass", new class_1792.class_1793()); // GLASS
    public static final class_1792 field_8281 = blockItem("obsidian", "obsidian", new class_1792.class_1793()); // OBSIDIAN
    public static final class_1792 field_8285 = register("diamond_boots", class_1792::new, new class_1792.class_1793().method_7895(429)); // DIAMOND_BOOTS
    public static final class_1792 field_8288 = register("totem_of_undying", class_1792::new, new class_1792.class_1793().method_7889(1)); // TOTEM_OF_UNDYING
    public static final class_1792 field_8299 = register("mooshroom_spawn_egg", class_1792::new, new class_1792.class_1793()); // MOOSHROOM_SPAWN_EGG
    public static final class_1792 field_8300 = register("skeleton_spawn_egg", class_1792::new, new class_1792.class_1793()); // SKELETON_SPAWN_EGG
    public static final class_1792 field_8301 = register("end_crystal", class_1792::new, new class_1792.class_1793()); // END_CRYSTAL
    public static final class_1792 field_8309 = blockItem("beetroot_seeds", "beetroots", new class_1792.class_1793()); // BEETROOT_SEEDS
    public static final class_1792 field_8317 = blockItem("wheat_seeds", "wheat", new class_1792.class_1793()); // WHEAT_SEEDS
    public static final class_1792 field_8335 = register("golden_pickaxe", class_1792::new, new class_1792.class_1793().method_7895(32).tool("pickaxe", 12.0f, 0)); // GOLDEN_PICKAXE
    public static final class_1792 field_8348 = register("diamond_leggings", class_1792::new, new class_1792.class_1793().method_7895(495)); // DIAMOND_LEGGINGS
    public static final class_1792 field_8361 = register("knowledge_book", class_1792::new, new class_1792.class_1793().method_7889(1)); // KNOWLEDGE_BOOK
    public static final class_1792 field_8367 = register("enchanted_golden_apple", class_1792::new, new class_1792.class_1793().kind(class_1792.Kind.ENCHANTED_GOLDEN_APPLE)); // ENCHANTED_GOLDEN_APPLE
    public static final class_1792 field_8370 = register("leather_boots", class_1792::new, new class_1792.class_1793().method_7895(65)); // LEATHER_BOOTS
    public static final class_1792 field_8371 = register("iron_sword", class_1792::new, new class_1792.class_1793().method_7895(250)); // IRON_SWORD
    public static final class_1792 field_8374 = register("enderman_spawn_egg", class_1792::new, new class_1792.class_1793()); // ENDERMAN_SPAWN_EGG
    public static final class_1792 field_8377 = register("diamond_pickaxe", class_1792::new, new class_1792.class_1793().method_7895(1561).tool("pickaxe", 8.0f, 3)); // DIAMOND_PICKAXE
    public static final class_1792 field_8387 = register("stone_pickaxe", class_1792::new, new class_1792.class_1793().method_7895(131).tool("pickaxe", 4.0f, 1)); // STONE_PICKAXE
    public static final class_1792 field_8396 = register("iron_leggings", class_1792::new, new class_1792.class_1793().method_7895(225)); // IRON_LEGGINGS
    public static final class_1792 field_8397 = register("gold_nugget", class_1792::new, new class_1792.class_1793()); // GOLD_NUGGET
    /**
     * The crossbow is a plain item in this stub, unlike Minecraft, where it is a CrossbowItem with
     * charging and loading behaviour.
     */
    public static final class_1792 field_8399 = register("crossbow", class_1792::new, new class_1792.class_1793().method_7895(465)); // CROSSBOW
    public static final class_1792 field_8403 = register("iron_pickaxe", class_1792::new, new class_1792.class_1793().method_7895(250).tool("pickaxe", 6.0f, 2)); // IRON_PICKAXE
    public static final class_1792 field_8406 = register("wooden_axe", class_1743::new, new class_1792.class_1793().method_7895(59).tool("axe", 2.0f, 0)); // WOODEN_AXE
    public static final class_1792 field_8416 = register("golden_leggings", class_1792::new, new class_1792.class_1793().method_7895(105)); // GOLDEN_LEGGINGS
    public static final class_1792 field_8418 = blockItem("lime_concrete_powder", "lime_concrete_powder", new class_1792.class_1793()); // LIME_CONCRETE_POWDER
    public static final class_1792 field_8433 = register("cow_spawn_egg", class_1792::new, new class_1792.class_1793()); // COW_SPAWN_EGG
    public static final class_1792 field_8436 = register("splash_potion", class_1792::new, new class_1792.class_1793().method_7889(1)); // SPLASH_POTION
    public static final class_1792 field_8441 = register("zombie_spawn_egg", class_1792::new, new class_1792.class_1793()); // ZOMBIE_SPAWN_EGG
    public static final class_1792 field_8463 = register("golden_apple", class_1792::new, new class_1792.class_1793().kind(class_1792.Kind.GOLDEN_APPLE)); // GOLDEN_APPLE
    public static final class_1792 field_8469 = register("glass_bottle", class_1792::new, new class_1792.class_1793()); // GLASS_BOTTLE
    public static final class_1792 field_8475 = register("iron_axe", class_1743::new, new class_1792.class_1793().method_7895(250).tool("axe", 6.0f, 2)); // IRON_AXE
    public static final class_1792 field_8477 = register("diamond", class_1792::new, new class_1792.class_1793()); // DIAMOND
    public static final class_1792 field_8480 = register("shulker_spawn_egg", class_1792::new, new class_1792.class_1793()); // SHULKER_SPAWN_EGG
    public static final class_1792 field_8493 = register("pig_spawn_egg", class_1792::new, new class_1792.class_1793()); // PIG_SPAWN_EGG
    public static final class_1792 field_8494 = blockItem("gold_block", "gold_block", new class_1792.class_1793()); // GOLD_BLOCK
    public static final class_1792 field_8503 = register("creeper_spawn_egg", class_1792::new, new class_1792.class_1793()); // CREEPER_SPAWN_EGG
    public static final class_1792 field_8511 = register("rotten_flesh", class_1792::new, new class_1792.class_1793().kind(class_1792.Kind.FOOD)); // ROTTEN_FLESH
    public static final class_1792 field_8523 = register("iron_chestplate", class_1792::new, new class_1792.class_1793().method_7895(240)); // IRON_CHESTPLATE
    public static final class_1792 field_8528 = register("stone_sword", class_1792::new, new class_1792.class_1793().method_7895(131)); // STONE_SWORD
    public static final class_1792 field_8529 = register("book", class_1792::new, new class_1792.class_1793()); // BOOK
    public static final class_1792 field_8543 = register("snowball", class_1792::new, new class_1792.class_1793().method_7889(16).kind(class_1792.Kind.SNOWBALL)); // SNOWBALL
    /**
     * The trident is a plain item in this stub, unlike Minecraft, where it is a TridentItem that
     * can be thrown.
     */
    public static final class_1792 field_8547 = register("trident", class_1792::new, new class_1792.class_1793().method_7895(250)); // TRIDENT
    public static final class_1792 field_8556 = register("diamond_axe", class_1743::new, new class_1792.class_1793().method_7895(1561).tool("axe", 8.0f, 3)); // DIAMOND_AXE
    public static final class_1792 field_8557 = register("clock", class_1792::new, new class_1792.class_1793()); // CLOCK
    public static final class_1792 field_8560 = register("golden_horse_armor", class_1792::new, new class_1792.class_1793().method_7889(1)); // GOLDEN_HORSE_ARMOR
    public static final class_1792 field_8567 = blockItem("potato", "potatoes", new class_1792.class_1793().kind(class_1792.Kind.FOOD)); // POTATO
    public static final class_1792 field_8570 = register("leather_leggings", class_1792::new, new class_1792.class_1793().method_7895(75)); // LEATHER_LEGGINGS
    public static final class_1792 field_8577 = register("leather_chestplate", class_1792::new, new class_1792.class_1793().method_7895(80)); // LEATHER_CHESTPLATE
    public static final class_1792 field_8578 = register("iron_horse_armor", class_1792::new, new class_1792.class_1793().method_7889(1)); // IRON_HORSE_ARMOR
    public static final class_1792 field_8598 = register("enchanted_book", class_1792::new, new class_1792.class_1793().method_7889(1)); // ENCHANTED_BOOK
    public static final class_1792 field_8603 = blockItem("diamond_block", "diamond_block", new class_1792.class_1793()); // DIAMOND_BLOCK
    public static final class_1792 field_8606 = register("bone", class_1792::new, new class_1792.class_1793()); // BONE
    public static final class_1792 field_8607 = register("sheep_spawn_egg", class_1792::new, new class_1792.class_1793()); // SHEEP_SPAWN_EGG
    public static final class_1792 field_8612 = register("tropical_fish_spawn_egg", class_1792::new, new class_1792.class_1793()); // TROPICAL_FISH_SPAWN_EGG
    public static final class_1792 field_8614 = register("phantom_membrane", class_1792::new, new class_1792.class_1793()); // PHANTOM_MEMBRANE
    public static final class_1792 field_8615 = blockItem("structure_void", "structure_void", new class_1792.class_1793()); // STRUCTURE_VOID
    public static final class_1792 field_8620 = register("iron_ingot", class_1792::new, new class_1792.class_1793()); // IRON_INGOT
    public static final class_1792 field_8634 = register("ender_pearl", class_1792::new, new class_1792.class_1793().method_7889(16)); // ENDER_PEARL
    public static final class_1792 field_8635 = register("poisonous_potato", class_1792::new, new class_1792.class_1793().kind(class_1792.Kind.FOOD)); // POISONOUS_POTATO
    public static final class_1792 field_8639 = register("firework_rocket", class_1792::new, new class_1792.class_1793()); // FIREWORK_ROCKET
    public static final class_1792 field_8647 = register("wooden_pickaxe", class_1792::new, new class_1792.class_1793().method_7895(59).tool("pickaxe", 2.0f, 0)); // WOODEN_PICKAXE
    public static final class_1792 field_8648 = blockItem("bamboo", "bamboo", new class_1792.class_1793()); // BAMBOO
    public static final class_1792 field_8660 = register("iron_boots", class_1792::new, new class_1792.class_1793().method_7895(195)); // IRON_BOOTS
    public static final class_1792 field_8662 = register("prismarine_shard", class_1792::new, new class_1792.class_1793()); // PRISMARINE_SHARD
    public static final class_1792 field_8665 = register("charcoal", class_1792::new, new class_1792.class_1793()); // CHARCOAL
    public static final class_1792 field_8670 = register("phantom_spawn_egg", class_1792::new, new class_1792.class_1793()); // PHANTOM_SPAWN_EGG
    public static final class_1792 field_8678 = register("golden_chestplate", class_1792::new, new class_1792.class_1793().method_7895(112)); // GOLDEN_CHESTPLATE
    public static final class_1792 field_8680 = register("spider_eye", class_1792::new, new class_1792.class_1793().kind(class_1792.Kind.FOOD)); // SPIDER_EYE
    /**
     * The head here places only the standing head block, unlike Minecraft, where the item can also
     * place the wall-mounted form.
     */
    public static final class_1792 field_8681 = blockItem("creeper_head", "creeper_head", new class_1792.class_1793()); // CREEPER_HEAD
    public static final class_1792 field_8687 = register("emerald", class_1792::new, new class_1792.class_1793()); // EMERALD
    public static final class_1792 field_8695 = register("gold_ingot", class_1792::new, new class_1792.class_1793()); // GOLD_INGOT
    public static final class_1792 field_8699 = register("iron_shovel", class_1792::new, new class_1792.class_1793().method_7895(250).tool("shovel", 6.0f, 2)); // IRON_SHOVEL
    public static final class_1792 field_8713 = register("coal", class_1792::new, new class_1792.class_1793()); // COAL
    public static final class_1792 field_8719 = register("lead", class_1792::new, new class_1792.class_1793()); // LEAD
    public static final class_1792 field_8725 = blockItem("redstone", "redstone_wire", new class_1792.class_1793()); // REDSTONE
    public static final class_1792 field_8733 = blockItem("emerald_block", "emerald_block", new class_1792.class_1793()); // EMERALD_BLOCK
    public static final class_1792 field_8743 = register("iron_helmet", class_1792::new, new class_1792.class_1793().method_7895(165)); // IRON_HELMET
    public static final class_1792 field_8745 = register("leather", class_1792::new, new class_1792.class_1793()); // LEATHER
    public static final class_1792 field_8753 = register("golden_boots", class_1792::new, new class_1792.class_1793().method_7895(91)); // GOLDEN_BOOTS
    public static final class_1792 field_8757 = blockItem("red_concrete_powder", "red_concrete_powder", new class_1792.class_1793()); // RED_CONCRETE_POWDER
    public static final class_1792 field_8759 = register("lapis_lazuli", class_1792::new, new class_1792.class_1793()); // LAPIS_LAZULI
    public static final class_1792 field_8773 = blockItem("iron_block", "iron_block", new class_1792.class_1793()); // IRON_BLOCK
    public static final class_1792 field_8777 = register("slime_ball", class_1792::new, new class_1792.class_1793()); // SLIME_BALL
    public static final class_1792 field_8786 = blockItem("cobweb", "cobweb", new class_1792.class_1793()); // COBWEB
    public static final class_1792 field_8790 = blockItem("nether_wart", "nether_wart", new class_1792.class_1793()); // NETHER_WART
    public static final class_1792 field_8791 = blockItem("wither_skeleton_skull", "wither_skeleton_skull", new class_1792.class_1793()); // WITHER_SKELETON_SKULL
    public static final class_1792 field_8793 = blockItem("redstone_block", "redstone_block", new class_1792.class_1793()); // REDSTONE_BLOCK
    public static final class_1792 field_8794 = register("ink_sac", class_1792::new, new class_1792.class_1793()); // INK_SAC
    public static final class_1792 field_8797 = blockItem("coal_block", "coal_block", new class_1792.class_1793()); // COAL_BLOCK
    public static final class_1792 field_8801 = blockItem("glowstone", "glowstone", new class_1792.class_1793()); // GLOWSTONE
    public static final class_1792 field_8802 = register("diamond_sword", class_1792::new, new class_1792.class_1793().method_7895(1561)); // DIAMOND_SWORD
    public static final class_1792 field_8805 = register("diamond_helmet", class_1792::new, new class_1792.class_1793().method_7895(363)); // DIAMOND_HELMET
    public static final class_1792 field_8807 = register("diamond_horse_armor", class_1792::new, new class_1792.class_1793().method_7889(1)); // DIAMOND_HORSE_ARMOR
    /**
     * The torch item here places only the standing torch, unlike Minecraft, where it can also
     * place the wall torch.
     */
    public static final class_1792 field_8810 = blockItem("torch", "torch", new class_1792.class_1793()); // TORCH
    public static final class_1792 field_8814 = register("fire_charge", class_1792::new, new class_1792.class_1793()); // FIRE_CHARGE
    public static final class_1792 field_8815 = register("shulker_shell", class_1792::new, new class_1792.class_1793()); // SHULKER_SHELL
    public static final class_1792 field_8825 = register("golden_axe", class_1743::new, new class_1792.class_1793().method_7895(32).tool("axe", 12.0f, 0)); // GOLDEN_AXE
    public static final class_1792 field_8831 = blockItem("dirt", "dirt", new class_1792.class_1793()); // DIRT
    public static final class_1792 field_8832 = register("wither_skeleton_spawn_egg", class_1792::new, new class_1792.class_1793()); // WITHER_SKELETON_SPAWN_EGG
    public static final class_1792 field_8833 = register("elytra", class_1792::new, new class_1792.class_1793().method_7895(432)); // ELYTRA
    public static final class_1792 field_8835 = register("chicken_spawn_egg", class_1792::new, new class_1792.class_1793()); // CHICKEN_SPAWN_EGG
    public static final class_1792 field_8839 = blockItem("lime_concrete", "lime_concrete", new class_1792.class_1793()); // LIME_CONCRETE
    public static final class_1792 field_8840 = blockItem("dragon_egg", "dragon_egg", new class_1792.class_1793()); // DRAGON_EGG
    public static final class_1792 field_8845 = register("golden_sword", class_1792::new, new class_1792.class_1793().method_7895(32)); // GOLDEN_SWORD
    public static final class_1792 field_8849 = blockItem("spawner", "spawner", new class_1792.class_1793()); // SPAWNER
    public static final class_1792 field_8852 = register("magma_cube_spawn_egg", class_1792::new, new class_1792.class_1793()); // MAGMA_CUBE_SPAWN_EGG
    public static final class_1792 field_8858 = blockItem("sand", "sand", new class_1792.class_1793()); // SAND
    public static final class_1792 field_8861 = register("wheat", class_1792::new, new class_1792.class_1793()); // WHEAT
    public static final class_1792 field_8862 = register("golden_helmet", class_1792::new, new class_1792.class_1793().method_7895(77)); // GOLDEN_HELMET
    public static final class_1792 field_8868 = register("shears", class_1792::new, new class_1792.class_1793().method_7895(238)); // SHEARS
    public static final class_1792 field_8871 = blockItem("gray_stained_glass_pane", "gray_stained_glass_pane", new class_1792.class_1793()); // GRAY_STAINED_GLASS_PANE
    public static final class_1792 field_8881 = register("slime_spawn_egg", class_1792::new, new class_1792.class_1793()); // SLIME_SPAWN_EGG
    public static final class_1792 field_8884 = register("flint_and_steel", class_1792::new, new class_1792.class_1793().method_7895(64)); // FLINT_AND_STEEL
    public static final class_1792 field_8894 = register("blaze_rod", class_1792::new, new class_1792.class_1793()); // BLAZE_ROD
    public static final class_1792 field_63384 = register("wooden_spear", class_1792::new, new class_1792.class_1793().method_7895(59)); // WOODEN_SPEAR
    public static final class_1792 field_63385 = register("stone_spear", class_1792::new, new class_1792.class_1793().method_7895(131)); // STONE_SPEAR
    public static final class_1792 field_63386 = register("copper_spear", class_1792::new, new class_1792.class_1793().method_7895(190)); // COPPER_SPEAR
    public static final class_1792 field_63387 = register("iron_spear", class_1792::new, new class_1792.class_1793().method_7895(250)); // IRON_SPEAR
    public static final class_1792 field_63388 = register("golden_spear", class_1792::new, new class_1792.class_1793().method_7895(32)); // GOLDEN_SPEAR
    public static final class_1792 field_63389 = register("diamond_spear", class_1792::new, new class_1792.class_1793().method_7895(1561)); // DIAMOND_SPEAR
    public static final class_1792 field_63390 = register("netherite_spear", class_1792::new, new class_1792.class_1793().method_7895(2031)); // NETHERITE_SPEAR
    /**
     * The fishing rod is a plain item in this stub, unlike Minecraft, where it is a FishingRodItem
     * that casts a bobber.
     */
    private static final class_1792 FISHING_ROD = register("fishing_rod", class_1792::new, new class_1792.class_1793().method_7895(64)); // used by id in the mod's item strings
    private static final class_1792 WOLF_SPAWN_EGG = register("wolf_spawn_egg", class_1792::new, new class_1792.class_1793()); // used by id in the mod's item strings

    static {
        // The raw and cooked foods of the campfire recipes, and the other drops of the blocks.
        for (String name : new String[] {"beef", "porkchop", "cooked_porkchop", "chicken", "cooked_chicken", "mutton", "cooked_mutton", "rabbit",
                "cooked_rabbit", "cod", "cooked_cod", "salmon", "cooked_salmon", "baked_potato", "dried_kelp", "beetroot"})
            food(name);
        // Kelp and stick are registered here as plain items when absent, and string is skipped
        // because it was registered above; in Minecraft, kelp is a block item that places the kelp
        // block.
        for (String name : new String[] {"kelp", "stick", "string"})
            if (!class_7923.field_41178.method_10250(class_2960.method_60655("minecraft", name))) register(name, class_1792::new, new class_1792.class_1793());
        // A block item for every other block that has one in the game.
        java.util.Set<String> noItem = java.util.Set.of("air", "fire", "soul_fire", "water", "lava", "bubble_column", "wheat", "carrots", "potatoes",
                "beetroots", "cocoa", "nether_wart", "pitcher_crop", "torchflower_crop", "piston_head", "redstone_wire", "nether_portal", "end_portal");
        for (class_2960 id : new java.util.ArrayList<>(class_7923.field_41175.method_10235())) {
            if (!id.method_12836().equals("minecraft") || noItem.contains(id.method_12832()) || class_7923.field_41178.method_10250(id)) continue;
            class_2248 b = class_7923.field_41175.method_63535(id);
            if (class_1792.blockItemOf(b) == null) register(id.method_12832(), s -> new class_1747(b, s), new class_1792.class_1793());
        }
    }

    /** Loads this class (so its items are registered). */
    public static void standinLoad() {}
}
