// Stand-in for the host (Minecraft 1.21.11): the hopper (block.HopperBlock and block.entity.HopperBlockEntity), which the mod's sided inventories are used through.
package net.minecraft;

/**
 * A hopper: five slots; every 8 ticks (while enabled) it pushes one item into the inventory it faces, through that
 * inventory's side opposite its facing, and pulls one item from the inventory above it, through that inventory's
 * bottom side, else picks up an item entity lying above it. A SidedInventory is reached only through the slots that
 * getAvailableSlots lists for the side, and only where canInsert / canExtract allow it, as in the game.
 */
public final class StandinHopper {
    private StandinHopper() {}

    public static final class Block extends class_2248 implements class_2343 {
        public Block(class_4970.class_2251 settings) { super(settings); }

        @Override public void method_9515(class_2689.class_2690<class_2248, class_2680> a0) { a0.method_11667(class_2741.HOPPER_FACING, class_2741.ENABLED); }

        @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new Entity(pos, state); }

        @Override @SuppressWarnings("unchecked")
        public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
            if (world.method_8608() || type != TYPE) return null;
            return (class_5558<T>) (class_5558<Entity>) (w, pos, st, be) -> be.tick(w, pos, st);
        }
    }

    public static final class_2591<Entity> TYPE = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("minecraft", "hopper"),
        new class_2591<Entity>(Entity::new, java.util.Set.of(class_2246.field_10312)));

    public static final class Entity extends class_2586 implements class_1263 {
        private final class_2371<class_1799> inventory = class_2371.method_10213(5, class_1799.field_8037);
        private int cooldown = -1;

        public Entity(class_2338 pos, class_2680 state) { super(TYPE, pos, state); }

        void tick(class_1937 world, class_2338 pos, class_2680 state) {
            if (--cooldown > 0) return;
            cooldown = 0;
            if (state.method_28498(class_2741.ENABLED) && !state.method_11654(class_2741.ENABLED)) return;
            boolean moved = false;
            if (!method_5442()) moved = push(world, pos, state.method_11654(class_2741.HOPPER_FACING));
            if (!isFull()) moved |= pull(world, pos);
            if (moved) {
                cooldown = 8;
                method_5431();
            }
        }

        private boolean isFull() {
            for (class_1799 s : inventory) if (s.method_7960() || s.method_7947() < s.method_7914()) return false;
            return true;
        }

        private boolean push(class_1937 world, class_2338 pos, class_2350 facing) {
            // Only a block entity that is itself an inventory is found here; the game's hopper
            // also reaches blocks that provide an inventory, such as the composter, and container
            // entities such as chest minecarts.
            if (!(world.method_8321(pos.method_10093(facing)) instanceof class_1263 target)) return false;
            class_2350 side = facing.method_10153();
            for (int i = 0; i < inventory.size(); i++) {
                class_1799 stack = inventory.get(i);
                if (stack.method_7960()) continue;
                if (insert(target, stack.method_46651(1), side)) {
                    stack.method_7934(1);
                    return true;
                }
            }
            return false;
        }

        private boolean pull(class_1937 world, class_2338 pos) {
            class_2338 above = pos.method_10084();
            // As when pushing, this stub does not find blocks that provide an inventory or
            // container entities above, unlike the game.
            if (world.method_8321(above) instanceof class_1263 source) {
                for (int slot : slots(source, class_2350.field_11033)) {
                    class_1799 stack = source.method_5438(slot);
                    if (stack.method_7960() || source instanceof class_1278 sided && !sided.method_5493(slot, stack, class_2350.field_11033)) continue;
                    if (insert(this, stack.method_46651(1), null)) {
                        source.method_5434(slot, 1);
                        source.method_5431();
                        return true;
                    }
                }
                return false;
            }
            for (class_1542 item : world.method_8390(class_1542.class, new class_238(above), e -> !e.method_6983().method_7960())) {
                class_1799 stack = item.method_6983();
                int before = stack.method_7947();
                for (int i = 0; i < inventory.size() && !stack.method_7960(); i++) {
                    class_1799 own = inventory.get(i);
                    if (own.method_7960()) { inventory.set(i, stack.method_7972()); stack.method_7939(0); }
                    else if (class_1799.method_31577(own, stack) && own.method_7947() < own.method_7914()) {
                        int n = Math.min(stack.method_7947(), own.method_7914() - own.method_7947());
                        own.method_7933(n);
                        stack.method_7934(n);
                    }
                }
                if (stack.method_7960()) item.method_31472();
                if (stack.method_7947() != before) return true;
            }
            return false;
        }

        private static int[] slots(class_1263 inv, class_2350 side) {
            if (inv instanceof class_1278 sided) return sided.method_5494(side);
            int[] all = new int[inv.method_5439()];
            for (int i = 0; i < all.length; i++) all[i] = i;
            return all;
        }

        /** Puts one item (stack of 1) into the first slot of target that takes it from that side; true when it went in. */
        private static boolean insert(class_1263 target, class_1799 one, class_2350 side) {
            for (int slot : slots(target, side)) {
                if (target instanceof class_1278 sided && !sided.method_5492(slot, one, side)) continue;
                class_1799 there = target.method_5438(slot);
                if (there.method_7960()) {
                    target.method_5447(slot, one);
                } else if (class_1799.method_31577(there, one) && there.method_7947() < target.getMaxCount(there)) {
                    there.method_7933(1);
                } else continue;
                target.method_5431();
                return true;
            }
            return false;
        }

        @Override public int method_5439() { return inventory.size(); } // size
        @Override public boolean method_5442() { return inventory.stream().allMatch(class_1799::method_7960); } // isEmpty
        @Override public class_1799 method_5438(int slot) { return inventory.get(slot); } // getStack
        @Override public class_1799 method_5434(int slot, int amount) { // removeStack
            class_1799 out = slot >= 0 && slot < inventory.size() && amount > 0 ? inventory.get(slot).method_7971(amount) : class_1799.field_8037;
            if (!out.method_7960()) method_5431();
            return out;
        }
        @Override public class_1799 method_5441(int slot) { // removeStack
            class_1799 out = inventory.get(slot);
            inventory.set(slot, class_1799.field_8037);
            return out;
        }
        @Override public void method_5447(int slot, class_1799 stack) { inventory.set(slot, stack == null ? class_1799.field_8037 : stack); method_5431(); } // setStack
        /**
         * Always true in this stub; the game's hopper also requires the block entity to still be
         * in place and the player to be close enough.
         */
        @Override public boolean method_5443(class_1657 player) { return true; } // canPlayerUse
        @Override public void method_5448() { inventory.clear(); } // clear

        /**
         * Only the slots are read here and written below; the game's hopper also saves and
         * restores its transfer cooldown.
         */
        @Override public void method_11014(class_11368 a0) { // readNbt
            super.method_11014(a0);
            inventory.clear();
            class_1262.method_5429(a0, inventory);
        }
        @Override public void method_11007(class_11372 a0) { // writeNbt
            super.method_11007(a0);
            class_1262.method_5426(a0, inventory);
        }
    }
}
