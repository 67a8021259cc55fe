// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.Blocks: each constant is a real block registered as minecraft:<name>; a few more vanilla blocks (without a constant) are registered too
public class class_2246 {
    private static class_4970.class_2251 s() { return class_4970.class_2251.method_9637(); }
    /**
     * Every block built from this gets a blast resistance of 6. In the game, obsidian, crying
     * obsidian, netherite blocks, ancient debris and anvils resist 1200.
     */
    private static class_4970.class_2251 stone(float hardness, int level) { return s().strength(hardness, 6.0f).tool("pickaxe", level).requiresTool(); }
    private static class_4970.class_2251 ore(float hardness, int level, String drop, int min, int max) {
        // The count is uniform between min and max and ignores Fortune and Silk Touch. In the
        // game, Silk Touch yields the ore block itself and Fortune raises the count.
        return stone(hardness, level).drops((ctx, out) -> out.add(new class_1799(item(drop), min + ctx.random().nextInt(max - min + 1))));
    }
    /**
     * The shape is fixed at a quarter block high for every age, while the game's crop shapes grow
     * taller with age.
     */
    private static class_4970.class_2251 crop() { return s().method_9634().method_9618().shape(class_259.method_1081(0, 0, 0, 1, 0.25, 1)); }
    private static class_4970.class_2251 fluid() { return s().method_9634().replaceable().dropsNothing().strength(100.0f).shape(class_259.method_1073()); }
    private static class_4970.class_2251 fire() { return s().method_9634().method_9618().replaceable().dropsNothing().shape(class_259.method_1073()); }
    private static class_4970.class_2251 glass() { return s().strength(0.3f).nonOpaque().dropsNothing(); }
    private static class_4970.class_2251 pane() { return glass().shape(class_259.method_1081(7 / 16.0, 0, 7 / 16.0, 9 / 16.0, 1, 9 / 16.0)); }
    private static class_4970.class_2251 unbreakable() { return s().strength(-1.0f, 3600000.0f).dropsNothing(); }
    private static class_4970.class_2251 plant() { return s().method_9634().method_9618().shape(class_259.method_1081(0.125, 0, 0.125, 0.875, 0.8125, 0.875)); }

    /** The item of that id (the drops are computed when a block is broken, after the items exist). */
    private static class_1792 item(String name) { return class_7923.field_41178.method_63535(class_2960.method_60655("minecraft", name)); }

    private static <B extends class_2248> B register(String name, java.util.function.Function<class_4970.class_2251, B> factory, class_4970.class_2251 settings) {
        class_5321<class_2248> key = class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("minecraft", name));
        B block = factory.apply(settings.method_63500(key));
        class_2378.method_39197(class_7923.field_41175, key, block);
        return block;
    }
    private static class_2248 register(String name, class_4970.class_2251 settings) { return register(name, class_2248::new, settings); }
    private static class_2248 withProps(String name, class_4970.class_2251 settings, class_2769<?>... props) { return register(name, st -> Props.make(st, props), settings); }
    private static class_2248 crop(String name, class_2758 age, String produce, String seed, int produceMin, int produceMax, int seedMin, int seedMax) {
        return register(name, st -> Crop.make(st, age, produce, seed, produceMin, produceMax, seedMin, seedMax), crop());
    }

    public static final class_2248 field_10124 = register("air", s().air()); // AIR
    public static final class_2248 field_10002 = register("redstone_block", stone(5.0f, 0).redstonePower(15)); // REDSTONE_BLOCK
    public static final class_2248 field_10147 = register("carved_pumpkin", class_2276::new, s().strength(1.0f).tool("axe", 0)); // CARVED_PUMPKIN
    public static final class_2248 field_10009 = register("jack_o_lantern", class_2276::new, s().strength(1.0f).tool("axe", 0)); // JACK_O_LANTERN
    public static final class_2248 field_10013 = register("emerald_ore", ore(3.0f, 2, "emerald", 1, 1)); // EMERALD_ORE
    public static final class_2248 field_10033 = register("glass", class_8923::new, glass()); // GLASS
    /**
     * Fire carries only its age in this stub. The game's fire also has a property for each of
     * north, east, south, west and up.
     */
    public static final class_2248 field_10036 = withProps("fire", fire(), class_2741.AGE_15); // FIRE
    public static final class_2248 field_10085 = register("iron_block", stone(5.0f, 1)); // IRON_BLOCK
    public static final class_2248 field_10092 = register("magma_block", stone(0.5f, 0)); // MAGMA_BLOCK
    public static final class_2248 field_10535 = register("anvil", class_2199::new, stone(5.0f, 0).shape(class_259.method_1081(0, 0, 0.125, 1, 1, 0.875))); // ANVIL
    public static final class_2248 field_10105 = register("chipped_anvil", class_2199::new, stone(5.0f, 0).shape(class_259.method_1081(0, 0, 0.125, 1, 1, 0.875))); // CHIPPED_ANVIL
    public static final class_2248 field_10414 = register("damaged_anvil", class_2199::new, stone(5.0f, 0).shape(class_259.method_1081(0, 0, 0.125, 1, 1, 0.875))); // DAMAGED_ANVIL
    public static final class_2248 field_10164 = withProps("lava", fluid(), class_2741.LEVEL); // LAVA
    public static final class_2248 field_10382 = withProps("water", fluid(), class_2741.LEVEL); // WATER
    public static final class_2248 field_10166 = register("bone_block", stone(2.0f, 0)); // BONE_BLOCK
    public static final class_2248 field_10201 = register("diamond_block", stone(5.0f, 2)); // DIAMOND_BLOCK
    public static final class_2248 field_10205 = register("gold_block", stone(3.0f, 2)); // GOLD_BLOCK
    public static final class_2248 field_10212 = register("iron_ore", ore(3.0f, 1, "raw_iron", 1, 1)); // IRON_ORE
    public static final class_2248 field_29027 = register("deepslate_iron_ore", ore(4.5f, 1, "raw_iron", 1, 1)); // DEEPSLATE_IRON_ORE
    public static final class_2248 field_10571 = register("gold_ore", ore(3.0f, 2, "raw_gold", 1, 1)); // GOLD_ORE
    public static final class_2248 field_29026 = register("deepslate_gold_ore", ore(4.5f, 2, "raw_gold", 1, 1)); // DEEPSLATE_GOLD_ORE
    public static final class_2248 field_27120 = register("copper_ore", ore(3.0f, 1, "raw_copper", 2, 5)); // COPPER_ORE
    public static final class_2248 field_29221 = register("deepslate_copper_ore", ore(4.5f, 1, "raw_copper", 2, 5)); // DEEPSLATE_COPPER_ORE
    public static final class_2248 field_10442 = register("diamond_ore", ore(3.0f, 2, "diamond", 1, 1)); // DIAMOND_ORE
    public static final class_2248 field_29029 = register("deepslate_diamond_ore", ore(4.5f, 2, "diamond", 1, 1)); // DEEPSLATE_DIAMOND_ORE
    public static final class_2248 field_29220 = register("deepslate_emerald_ore", ore(4.5f, 2, "emerald", 1, 1)); // DEEPSLATE_EMERALD_ORE
    public static final class_2248 field_10418 = register("coal_ore", ore(3.0f, 0, "coal", 1, 1)); // COAL_ORE
    public static final class_2248 field_10213 = register("nether_quartz_ore", ore(3.0f, 0, "quartz", 1, 1)); // NETHER_QUARTZ_ORE
    public static final class_2248 field_23077 = register("nether_gold_ore", ore(3.0f, 0, "gold_nugget", 2, 6)); // NETHER_GOLD_ORE
    public static final class_2248 field_10234 = register("emerald_block", stone(5.0f, 2)); // EMERALD_BLOCK
    public static final class_2248 field_10293 = crop("wheat", class_2741.AGE_7, "wheat", "wheat_seeds", 1, 1, 1, 4); // WHEAT
    public static final class_2248 field_10609 = crop("carrots", class_2741.AGE_7, "carrot", "carrot", 1, 4, 0, 0); // CARROTS
    public static final class_2248 field_10247 = crop("potatoes", class_2741.AGE_7, "potato", "potato", 1, 4, 0, 0); // POTATOES
    public static final class_2248 field_10341 = crop("beetroots", class_2741.AGE_3, "beetroot", "beetroot_seeds", 1, 1, 1, 4); // BEETROOTS
    public static final class_2248 field_9974 = crop("nether_wart", class_2741.AGE_3, "nether_wart", "nether_wart", 2, 4, 0, 0); // NETHER_WART
    public static final class_2248 field_10302 = register("cocoa", st -> Crop.make(st, class_2741.AGE_2, "cocoa_beans", "cocoa_beans", 3, 3, 0, 0, class_2741.HORIZONTAL_FACING), crop()); // COCOA
    public static final class_2248 field_43228 = crop("pitcher_crop", class_2741.AGE_4, "pitcher_plant", "pitcher_pod", 1, 1, 0, 0); // PITCHER_CROP
    public static final class_2248 field_42734 = register("torchflower", plant()); // TORCHFLOWER
    public static final class_2248 TORCHFLOWER_CROP = crop("torchflower_crop", class_2741.AGE_2, "torchflower", "torchflower_seeds", 1, 1, 0, 0);
    public static final class_2248 field_10285 = register("glass_pane", class_2389::new, pane()); // GLASS_PANE
    public static final class_2248 field_10312 = register("hopper", StandinHopper.Block::new, stone(3.0f, 0).shape(class_259.method_1081(0, 0.25, 0, 1, 1, 1))); // HOPPER
    public static final class_2248 field_10369 = register("structure_void", s().method_9634().replaceable().dropsNothing().method_9618().shape(class_259.method_1081(0.3125, 0.3125, 0.3125, 0.6875, 0.6875, 0.6875))); // STRUCTURE_VOID
    public static final class_2248 field_10375 = register("tnt", class_2530::new, s().method_9618()); // TNT
    public static final class_2248 field_10560 = register("piston", class_2665::new, s().strength(1.5f).tool("pickaxe", 0)); // PISTON
    public static final class_2248 field_10615 = register("sticky_piston", class_2665::new, s().strength(1.5f).tool("pickaxe", 0)); // STICKY_PISTON
    public static final class_2248 field_10379 = register("piston_head", class_2671::new, s().strength(1.5f).dropsNothing().shape(class_259.method_1081(0, 0, 0, 1, 1, 1))); // PISTON_HEAD
    public static final class_2248 field_10422 = withProps("bubble_column", fluid(), class_2741.DRAG); // BUBBLE_COLUMN
    public static final class_2248 field_10441 = register("lapis_block", stone(3.0f, 1)); // LAPIS_BLOCK
    public static final class_2248 field_10451 = register("quartz_stairs", class_2510::new, stone(0.8f, 0).shape(class_259.method_1081(0, 0, 0, 1, 0.5, 1))); // QUARTZ_STAIRS
    public static final class_2248 field_10481 = register("skeleton_skull", class_2484::new, s().strength(1.0f).shape(class_259.method_1081(0.25, 0, 0.25, 0.75, 0.5, 0.75))); // SKELETON_SKULL
    public static final class_2248 field_10491 = register("snow_block", s().strength(0.2f).tool("shovel", 0).requiresTool()); // SNOW_BLOCK
    public static final class_2248 field_10499 = register("barrier", unbreakable().nonOpaque()); // BARRIER
    public static final class_2248 field_9987 = register("bedrock", unbreakable()); // BEDROCK
    public static final class_2248 field_38420 = register("reinforced_deepslate", s().strength(55.0f, 1200.0f).dropsNothing()); // REINFORCED_DEEPSLATE
    public static final class_2248 field_10524 = register("redstone_lamp", class_2453::new, s().strength(0.3f)); // REDSTONE_LAMP
    public static final class_2248 field_10576 = register("iron_bars", class_2389::new, stone(5.0f, 0).shape(class_259.method_1081(7 / 16.0, 0, 7 / 16.0, 9 / 16.0, 1, 9 / 16.0))); // IRON_BARS
    /**
     * The barrel here is a plain block with facing and open properties and no block entity, so
     * unlike the game's barrel it holds no inventory.
     */
    public static final class_2248 field_16328 = withProps("barrel", s().strength(2.5f).tool("axe", 0), class_2741.FACING, class_2741.OPEN); // BARREL
    public static final class_2248 field_17350 = register("campfire", st -> new class_3922(true, 1, st), s().strength(2.0f).tool("axe", 0).shape(class_259.method_1081(0, 0, 0, 1, 7 / 16.0, 1))
        .drops((ctx, out) -> out.add(new class_1799(item("charcoal"), 2)))); // CAMPFIRE
    public static final class_2248 field_23860 = register("soul_campfire", st -> new class_3922(false, 2, st), s().strength(2.0f).tool("axe", 0).shape(class_259.method_1081(0, 0, 0, 1, 7 / 16.0, 1))
        .drops((ctx, out) -> out.add(new class_1799(item("soul_soil"))))); // SOUL_CAMPFIRE
    public static final class_2248 field_22089 = register("soul_fire", fire()); // SOUL_FIRE
    public static final class_2248 field_22108 = register("netherite_block", stone(50.0f, 3)); // NETHERITE_BLOCK
    public static final class_2248 field_22109 = register("ancient_debris", stone(30.0f, 3)); // ANCIENT_DEBRIS
    public static final class_2248 field_22423 = register("crying_obsidian", stone(50.0f, 3)); // CRYING_OBSIDIAN
    public static final class_2248 field_27115 = register("tinted_glass", class_8923::new, s().strength(0.3f)); // TINTED_GLASS
    public static final class_2248 field_27119 = register("copper_block", stone(3.0f, 1)); // COPPER_BLOCK
    public static final class_2248 field_27118 = register("exposed_copper", stone(3.0f, 1)); // EXPOSED_COPPER
    public static final class_2248 field_27117 = register("weathered_copper", stone(3.0f, 1)); // WEATHERED_COPPER
    public static final class_2248 field_27116 = register("oxidized_copper", stone(3.0f, 1)); // OXIDIZED_COPPER
    public static final class_2248 field_27133 = register("waxed_copper_block", stone(3.0f, 1)); // WAXED_COPPER_BLOCK
    public static final class_2248 field_27135 = register("waxed_exposed_copper", stone(3.0f, 1)); // WAXED_EXPOSED_COPPER
    public static final class_2248 field_27134 = register("waxed_weathered_copper", stone(3.0f, 1)); // WAXED_WEATHERED_COPPER
    public static final class_2248 field_33407 = register("waxed_oxidized_copper", stone(3.0f, 1)); // WAXED_OXIDIZED_COPPER
    public static final class_2248 field_27171 = withProps("lightning_rod", stone(3.0f, 1).shape(class_259.method_1081(0.375, 0, 0.375, 0.625, 1, 0.625)), class_2741.FACING, class_2741.field_12484); // LIGHTNING_ROD
    public static final class_2248 field_61384 = withProps("waxed_lightning_rod", stone(3.0f, 1).shape(class_259.method_1081(0.375, 0, 0.375, 0.625, 1, 0.625)), class_2741.FACING, class_2741.field_12484); // WAXED_LIGHTNING_ROD
    public static final class_2248 field_28048 = register("pointed_dripstone", s().strength(1.5f).tool("pickaxe", 0).shape(class_259.method_1081(0.3125, 0, 0.3125, 0.6875, 1, 0.6875))); // POINTED_DRIPSTONE
    public static final class_2248 field_28108 = register("sculk_sensor", s().strength(1.5f).tool("hoe", 0).shape(class_259.method_1081(0, 0, 0, 1, 0.5, 1))); // SCULK_SENSOR
    public static final class_2248 field_43231 = register("calibrated_sculk_sensor", class_8236::new, s().strength(1.5f).tool("hoe", 0).shape(class_259.method_1081(0, 0, 0, 1, 0.5, 1))); // CALIBRATED_SCULK_SENSOR

    // Vanilla blocks without a constant here: the blocks of the block items in class_1802, and a few common ones.
    public static final class_2248 STONECUTTER = register("stonecutter", class_3718::new, stone(3.5f, 0).shape(class_259.method_1081(0, 0, 0, 1, 9 / 16.0, 1)));
    public static final class_2248 DISPENSER = register("dispenser", class_2315::new, stone(3.5f, 0));
    /**
     * Redstone wire has no power or per-side connection properties in this stub, unlike the
     * game's.
     */
    public static final class_2248 REDSTONE_WIRE = register("redstone_wire", s().method_9634().method_9618().shape(class_259.method_1081(0, 0, 0, 1, 1 / 16.0, 1)));
    public static final class_2248 GRAY_STAINED_GLASS_PANE = register("gray_stained_glass_pane", class_2504::new, pane());
    public static final class_2248 NETHER_PORTAL = register("nether_portal", st -> new StandinPortal(st, false), unbreakable().method_9634());
    public static final class_2248 END_PORTAL = register("end_portal", st -> new StandinPortal(st, true), unbreakable().method_9634());
    /**
     * The ladder has no facing property in this stub, so its thin box always sits at the south
     * edge (z from 13/16 to 1). In the game, the side depends on the wall it was placed against.
     */
    public static final class_2248 LADDER = register("ladder", s().strength(0.4f).tool("axe", 0).nonOpaque().shape(class_259.method_1081(0, 0, 13 / 16.0, 1, 1, 1))); // climbable (LivingEntity.isClimbing)

    static {
        // Everything here except obsidian gets hardness 2 and needs a pickaxe. In the game, stone
        // has 1.5, deepslate and end stone have 3, netherrack has 0.4, and the smithing table is a
        // wooden block broken with an axe.
        for (String name : new String[] {"stone", "cobblestone", "deepslate", "cobbled_deepslate", "obsidian", "netherrack", "end_stone",
                "quartz_block", "amethyst_block", "budding_amethyst", "coal_block", "red_concrete", "lime_concrete", "respawn_anchor",
                "smithing_table", "bell", "spawner", "dragon_egg", "stone_bricks", "chiseled_stone_bricks"})
            register(name, stone(name.equals("obsidian") ? 50.0f : 2.0f, name.equals("obsidian") ? 3 : 0));
        // All of these get hardness 0.5 in this stub, while the game gives grass blocks and gravel
        // 0.6.
        for (String name : new String[] {"dirt", "grass_block", "sand", "gravel", "soul_sand", "soul_soil", "red_concrete_powder", "lime_concrete_powder"})
            register(name, s().strength(0.5f).tool("shovel", 0));
        for (String name : new String[] {"oak_planks", "fletching_table", "white_bed", "crimson_stem", "warped_stem"})
            register(name, s().strength(2.0f).tool("axe", 0));
        // All of these get hardness 0.8 with no tool in this stub, while the game gives cobwebs
        // 4.0 and glowstone 0.3.
        for (String name : new String[] {"white_wool", "lime_wool", "red_wool", "hay_block", "moss_block", "shroomlight", "glowstone", "creeper_head",
                "wither_skeleton_skull", "soul_lantern", "end_rod", "cobweb"})
            register(name, s().strength(0.8f));
        for (String name : new String[] {"oak_sapling", "spruce_sapling", "birch_sapling", "jungle_sapling", "acacia_sapling", "dark_oak_sapling",
                "cherry_sapling", "pale_oak_sapling", "mangrove_propagule", "crimson_fungus", "warped_fungus", "torch", "bamboo", "pitcher_plant"})
            register(name, plant());
        for (String color : new String[] {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray", "light_gray", "cyan",
                "purple", "blue", "brown", "green", "red", "black"}) {
            register(color + "_stained_glass", class_2506::new, glass());
            if (!color.equals("gray")) register(color + "_stained_glass_pane", class_2504::new, pane());
        }
    }

    /** Loads this class (so its blocks are registered). */
    public static void standinLoad() {}

    /** A block whose properties are given when it is made (appendProperties runs inside the Block constructor). */
    static class Props extends class_2248 {
        private static final ThreadLocal<class_2769<?>[]> PENDING = new ThreadLocal<>();

        Props(class_4970.class_2251 settings) { super(settings); }

        static Props make(class_4970.class_2251 settings, class_2769<?>... props) {
            PENDING.set(props);
            try { return new Props(settings); } finally { PENDING.remove(); }
        }

        @Override public void method_9515(class_2689.class_2690<class_2248, class_2680> a0) {
            class_2769<?>[] props = PENDING.get();
            if (props != null) a0.method_11667(props);
        }
    }

    /**
     * A crop: its age grows one step on random ticks (not simulated here); broken at its last age
     * it drops produceMin..produceMax of its produce and seedMin..seedMax seeds, younger it drops
     * one seed.
     */
    static final class Crop extends Props {
        private class_2758 age;
        private String produce, seed;
        private int produceMin, produceMax, seedMin, seedMax;

        Crop(class_4970.class_2251 settings) { super(settings); }

        static Crop make(class_4970.class_2251 settings, class_2758 age, String produce, String seed, int produceMin, int produceMax, int seedMin, int seedMax, class_2769<?>... more) {
            class_2769<?>[] props = new class_2769<?>[more.length + 1];
            props[0] = age;
            System.arraycopy(more, 0, props, 1, more.length);
            Props.PENDING.set(props);
            Crop c;
            try { c = new Crop(settings); } finally { Props.PENDING.remove(); }
            c.age = age;
            c.produce = produce;
            c.seed = seed;
            c.produceMin = produceMin;
            c.produceMax = produceMax;
            c.seedMin = seedMin;
            c.seedMax = seedMax;
            return c;
        }

        @Override public java.util.List<class_1799> method_9560(class_2680 a0, class_8567.class_8568 a1) {
            java.util.List<class_1799> out = new java.util.ArrayList<>();
            java.util.Random r = a1.random();
            int current = a0.method_11654(age);
            int max = age.method_11898().get(age.method_11898().size() - 1);
            if (current < max) {
                out.add(new class_1799(item(seed)));
                return out;
            }
            // Mature counts are drawn uniformly with no Fortune bonus in this stub. In the game,
            // wheat and beetroot seed counts follow a binomial roll that Fortune increases.
            int n = produceMin + r.nextInt(produceMax - produceMin + 1);
            if (n > 0) out.add(new class_1799(item(produce), n));
            if (seedMax > 0 && !seed.equals(produce)) {
                int k = seedMin + r.nextInt(seedMax - seedMin + 1);
                if (k > 0) out.add(new class_1799(item(seed), k));
            }
            return out;
        }

        @Override public class_1799 method_9574(class_4538 a0, class_2338 a1, class_2680 a2, boolean a3) { return new class_1799(item(seed)); }
    }
}
