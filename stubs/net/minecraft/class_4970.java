// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.AbstractBlock
public abstract class class_4970 {
    /** The settings this block was made with (hardness, collision, tool, drops, key...). */
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public class_2251 standinSettings() { return settings; }

    public void method_19286(class_1937 a0, class_2680 a1, class_3965 a2, class_1676 a3) {} // onProjectileHit
    public com.mojang.serialization.MapCodec<? extends class_4970> method_53969() { return method_54094(s -> { throw new UnsupportedOperationException("stand-in host: blocks are not decoded"); }); } // getCodec
    /** A codec for a block kind made from its settings; the stand-in never writes or reads a block through it. */
    public static <B extends class_4970> com.mojang.serialization.MapCodec<B> method_54094(java.util.function.Function<class_2251, B> a0) { // createCodec
        return new com.mojang.serialization.MapCodec<B>() {
            @Override public <T> com.mojang.serialization.DataResult<B> decode(com.mojang.serialization.DynamicOps<T> ops, java.util.Map<String, T> input) {
                return com.mojang.serialization.DataResult.error(() -> "stand-in host: blocks are not decoded from data");
            }
            @Override public <T> com.mojang.serialization.DataResult<java.util.Map<String, T>> encode(B input, com.mojang.serialization.DynamicOps<T> ops, java.util.Map<String, T> out) {
                return com.mojang.serialization.DataResult.success(out);
            }
        };
    }
    public class_1269 method_55766(class_2680 a0, class_1937 a1, class_2338 a2, class_1657 a3, class_3965 a4) { return class_1269.field_5811; } // onUse
    /** Called by the world on the old state when a state is replaced (before its block entity goes). */
    public void method_66388(class_2680 a0, class_3218 a1, class_2338 a2, boolean a3) {} // onStateReplaced
    public abstract class_1792 method_8389(); // asItem
    /** 15 for an opaque full cube, 0 otherwise. */
    public int method_9505(class_2680 a0) { return settings.opaque && settings.fullCube ? 15 : 0; } // getOpacity
    public class_265 method_9530(class_2680 a0, class_1922 a1, class_2338 a2, class_3726 a3) { return settings.shape; } // getOutlineShape
    public class_265 method_9549(class_2680 a0, class_1922 a1, class_2338 a2, class_3726 a3) { // getCollisionShape
        return settings.collidable ? method_9530(a0, a1, a2, a3) : class_259.method_1073();
    }
    public void method_9548(class_2680 a0, class_1937 a1, class_2338 a2, class_1297 a3, class_10774 a4, boolean a5) {} // onEntityCollision
    public boolean method_9558(class_2680 a0, class_4538 a1, class_2338 a2) { return true; } // canPlaceAt
    public class_2680 method_9559(class_2680 a0, class_4538 a1, class_10225 a2, class_2338 a3, class_2350 a4, class_2338 a5, class_2680 a6, class_5819 a7) { return a0; } // getStateForNeighborUpdate
    /**
     * What breaking this state drops: nothing for a block that drops nothing, else the drops of
     * its settings (its own item by default). Whether a player's tool may harvest it at all
     * (method_29291 / ItemStack.method_7951) is the breaker's check, as in the game.
     */
    public java.util.List<class_1799> method_9560(class_2680 a0, class_8567.class_8568 a1) { // getDroppedStacks
        java.util.List<class_1799> out = new java.util.ArrayList<>();
        if (settings.dropsNothing) return out;
        if (settings.drops != null) {
            settings.drops.accept(a1, out);
            return out;
        }
        class_1792 item = method_8389();
        if (item != null && item != class_1802.field_8162) out.add(new class_1799(item));
        return out;
    }
    public class_1799 method_9574(class_4538 a0, class_2338 a1, class_2680 a2, boolean a3) { return new class_1799(method_8389()); } // getPickStack
    public void method_9588(class_2680 a0, class_3218 a1, class_2338 a2, class_5819 a3) {} // scheduledTick
    public class_2464 method_9604(class_2680 a0) { return class_2464.field_11458; } // getRenderType
    public void method_9612(class_2680 a0, class_1937 a1, class_2338 a2, class_2248 a3, class_9904 a4, boolean a5) {} // neighborUpdate
    public void method_9615(class_2680 a0, class_1937 a1, class_2338 a2, class_2680 a3, boolean a4) {} // onBlockAdded
    /** Redstone power this state gives towards a neighbour (0..15). */
    public int method_9524(class_2680 a0, class_1922 a1, class_2338 a2, class_2350 a3) { return settings.redstonePower; } // getWeakRedstonePower
    public boolean method_9506(class_2680 a0) { return settings.redstonePower > 0; } // emitsRedstonePower

    // block.AbstractBlock.Settings
    public static class class_2251 {
        float hardness;
        float resistance;
        boolean collidable = true;
        boolean opaque = true;
        boolean fullCube = true;
        boolean replaceable;
        boolean air;
        boolean requiresTool;
        boolean dropsNothing;
        int redstonePower;
        String tool;
        int toolLevel;
        class_265 shape = class_259.method_1077();
        class_3619 pistonBehavior = class_3619.NORMAL;
        class_5321<class_2248> registryKey;
        /** Drops other than the block's own item: (loot context, list to fill). */
        java.util.function.BiConsumer<class_8567.class_8568, java.util.List<class_1799>> drops;

        public class_4970.class_2251 method_50012(class_3619 a0) { pistonBehavior = a0; return this; } // pistonBehavior
        public class_4970.class_2251 method_63500(class_5321<class_2248> a0) { registryKey = a0; return this; } // registryKey
        public class_4970.class_2251 method_9618() { hardness = 0; resistance = 0; return this; } // breakInstantly
        /** A copy of the block's settings, without its registry key. */
        public static class_4970.class_2251 method_9630(class_4970 a0) { // copy
            class_2251 s = a0.settings, c = new class_2251();
            c.hardness = s.hardness; c.resistance = s.resistance; c.collidable = s.collidable; c.opaque = s.opaque;
            c.fullCube = s.fullCube; c.replaceable = s.replaceable; c.air = s.air; c.requiresTool = s.requiresTool;
            c.dropsNothing = s.dropsNothing; c.redstonePower = s.redstonePower; c.tool = s.tool; c.toolLevel = s.toolLevel;
            c.shape = s.shape; c.pistonBehavior = s.pistonBehavior; c.drops = s.drops;
            return c;
        }
        public class_4970.class_2251 method_9634() { collidable = false; opaque = false; return this; } // noCollision
        public static class_4970.class_2251 method_9637() { return new class_2251(); } // create

        // Stand-in settings for the vanilla blocks (readable names: the mod never calls them).
        public class_2251 strength(float hardness, float resistance) { this.hardness = hardness; this.resistance = resistance; return this; }
        public class_2251 strength(float hardness) { return strength(hardness, hardness); }
        public class_2251 nonOpaque() { opaque = false; return this; }
        /** Not a full cube: the given outline, not opaque, no solid sides. */
        public class_2251 shape(class_265 s) { shape = s; fullCube = false; opaque = false; return this; }
        public class_2251 replaceable() { replaceable = true; return this; }
        public class_2251 air() { air = true; replaceable = true; collidable = false; opaque = false; fullCube = false; shape = class_259.method_1073(); dropsNothing = true; return this; }
        public class_2251 dropsNothing() { dropsNothing = true; return this; }
        /** Mined fastest with this tool (pickaxe, axe, shovel, hoe); level is the tool tier needed when the block requires a tool. */
        public class_2251 tool(String tool, int level) { this.tool = tool; this.toolLevel = level; return this; }
        public class_2251 requiresTool() { requiresTool = true; return this; }
        public class_2251 redstonePower(int power) { redstonePower = power; return this; }
        public class_2251 drops(java.util.function.BiConsumer<class_8567.class_8568, java.util.List<class_1799>> d) { drops = d; return this; }
        public class_5321<class_2248> registryKey() { return registryKey; }
        public float hardness() { return hardness; }
        public String tool() { return tool; }
        public int toolLevel() { return toolLevel; }
        public boolean requiresToolForDrops() { return requiresTool; }
    }

    // block.AbstractBlock.AbstractBlockState
    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 owner, java.util.Map<class_2769<?>, Comparable<?>> entries) {
            super(owner, entries);
        }

        /**
         * The share of the block one tick of mining takes off: the held stack's mining speed for
         * this state, over the hardness, over 30 when the stack may harvest it (or no tool is
         * needed), else over 100; 0 for an unbreakable block.
         */
        public float method_26165(class_1657 a0, class_1922 a1, class_2338 a2) { // calcBlockBreakingDelta
            float hardness = field_24739.settings.hardness;
            if (hardness < 0) return 0.0f;
            class_1799 tool = a0.method_6047();
            boolean canHarvest = !field_24739.settings.requiresTool || tool.method_7951((class_2680) this);
            float speed = tool.method_7924((class_2680) this);
            return speed / hardness / (canHarvest ? 30 : 100);
        }
        public boolean method_26184(class_4538 a0, class_2338 a1) { return field_24739.method_9558((class_2680) this, a0, a1); } // canPlaceAt
        public class_2248 method_26204() { return field_24739; } // getBlock
        /** Whether the given face is a full solid square (full-cube blocks only in the stand-in). */
        public boolean method_26206(class_1922 a0, class_2338 a1, class_2350 a2) { return field_24739.settings.fullCube && field_24739.settings.collidable; } // isSideSolidFullSquare
        /** An opaque full cube that blocks movement. */
        public boolean method_26212(class_1922 a0, class_2338 a1) { return field_24739.settings.fullCube && field_24739.settings.opaque && field_24739.settings.collidable; } // isSolidBlock
        public boolean method_26215() { return field_24739.settings.air; } // isAir
        public boolean method_27852(class_2248 a0) { return field_24739 == a0; } // isOf
        public boolean method_45474() { return field_24739.settings.replaceable; } // isReplaceable
        public float method_26214(class_1922 a0, class_2338 a1) { return field_24739.settings.hardness; } // getHardness
        public class_3619 method_26223() { return field_24739.settings.pistonBehavior; } // getPistonBehavior
        public boolean method_29291() { return field_24739.settings.requiresTool; } // isToolRequired
        public boolean method_51366() { return field_24739.settings.collidable && field_24739.settings.fullCube; } // isSolid
        public int method_26193() { return field_24739.method_9505((class_2680) this); } // getOpacity
        public class_2464 method_26217() { return field_24739.method_9604((class_2680) this); } // getRenderType
        /** The fluid in this state: a still or flowing fluid for water and lava, water for a waterlogged state, else empty. */
        public class_3610 method_26227() { // getFluidState
            if (field_24739 == class_2246.field_10382 || field_24739 == class_2246.field_10164) {
                class_2769<?> level = field_24739.field_10647.method_11663("level");
                boolean still = level == null || Integer.valueOf(0).equals(method_11656().get(level));
                return new class_3610(field_24739 == class_2246.field_10382, still);
            }
            if (method_28498(class_2741.WATERLOGGED) && method_11654(class_2741.WATERLOGGED)) return new class_3610(true, true);
            return class_3610.EMPTY;
        }
        public class_265 method_26218(class_1922 a0, class_2338 a1) { return field_24739.method_9530((class_2680) this, a0, a1, class_3726.method_16194()); } // getOutlineShape
        public class_265 method_26172(class_1922 a0, class_2338 a1, class_3726 a2) { return field_24739.method_9530((class_2680) this, a0, a1, a2); } // getOutlineShape
        public class_265 method_26220(class_1922 a0, class_2338 a1) { return field_24739.method_9549((class_2680) this, a0, a1, class_3726.method_16194()); } // getCollisionShape
        public class_265 method_26194(class_1922 a0, class_2338 a1, class_3726 a2) { return field_24739.method_9549((class_2680) this, a0, a1, a2); } // getCollisionShape
        public java.util.List<class_1799> method_26189(class_8567.class_8568 a0) { return field_24739.method_9560((class_2680) this, a0); } // getDroppedStacks
        public boolean method_26219() { return field_24739.method_9506((class_2680) this); } // emitsRedstonePower
        public int method_26195(class_1922 a0, class_2338 a1, class_2350 a2) { return field_24739.method_9524((class_2680) this, a0, a1, a2); } // getWeakRedstonePower
        public boolean method_31709() { return field_24739 instanceof class_2343; } // hasBlockEntity
        public class_1269 method_55781(class_1937 a0, class_1657 a1, class_3965 a2) { return field_24739.method_55766((class_2680) this, a0, a2.method_17777(), a1, a2); } // onUse
        public void method_26178(class_1937 a0, class_2338 a1, class_1297 a2, class_10774 a3, boolean a4) { field_24739.method_9548((class_2680) this, a0, a1, a2, a3, a4); } // onEntityCollision
        public void method_26175(class_1937 a0, class_2680 a1, class_3965 a2, class_1676 a3) { field_24739.method_19286(a0, a1, a2, a3); } // onProjectileHit
        public void method_26199(class_3218 a0, class_2338 a1, class_5819 a2) { field_24739.method_9588((class_2680) this, a0, a1, a2); } // scheduledTick
    }
}
