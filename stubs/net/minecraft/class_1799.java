// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

// item.ItemStack: an item, a count, and the components set on this stack over the item's own
public final class class_1799 implements class_9322 {
    /** Marks a component removed from this stack (the item's default no longer applies). */
    private static final Object REMOVED = new Object();

    /** {"id": item id, "count": n (1 when absent), "components": {id: value, "!id": {} for a removed one}}; an empty stack is refused. */
    public static final Codec<class_1799> field_24671 = new Codec<class_1799>() { // CODEC
        @Override public <T> DataResult<T> encode(class_1799 input, DynamicOps<T> ops, T prefix) {
            if (input.method_7960()) return DataResult.error(() -> "Item must not be minecraft:air");
            java.util.Map<T, T> map = new java.util.LinkedHashMap<>();
            map.put(ops.createString("id"), ops.createString(input.item.toString()));
            if (input.count != 1) map.put(ops.createString("count"), ops.createInt(input.count));
            java.util.Map<T, T> comps = new java.util.LinkedHashMap<>();
            for (java.util.Map.Entry<class_9331<?>, Object> e : input.changes.entrySet()) {
                class_9331<?> type = e.getKey();
                if (e.getValue() == REMOVED) {
                    comps.put(ops.createString("!" + type.standinId()), ops.createMap(java.util.stream.Stream.empty()));
                    continue;
                }
                DataResult<T> v = encodeComponent(type, e.getValue(), ops);
                if (v == null) continue; // a component that is not saved
                if (v.isError()) return DataResult.error(() -> "Component " + type + ": " + v.error().get().message());
                comps.put(ops.createString(type.standinId().toString()), v.getOrThrow());
            }
            if (!comps.isEmpty()) map.put(ops.createString("components"), ops.createMap(comps));
            return ops.mergeToMap(prefix, map);
        }

        @Override public <T> DataResult<Pair<class_1799, T>> decode(DynamicOps<T> ops, T input) {
            DataResult<java.util.stream.Stream<Pair<T, T>>> values = ops.getMapValues(input);
            if (values.isError()) return DataResult.error(() -> "Not a map: " + input);
            java.util.Map<String, T> fields = new java.util.LinkedHashMap<>();
            for (Pair<T, T> p : (Iterable<Pair<T, T>>) values.getOrThrow()::iterator)
                ops.getStringValue(p.getFirst()).result().ifPresent(k -> fields.put(k, p.getSecond()));
            T idValue = fields.get("id");
            if (idValue == null) return DataResult.error(() -> "No key id in " + input);
            String idText = ops.getStringValue(idValue).result().orElse("");
            class_2960 id = class_2960.method_12829(idText);
            if (id == null) return DataResult.error(() -> "Not a valid item id: " + idText);
            java.util.Optional<class_6880.class_6883<class_1792>> entry = class_7923.field_41178.method_10223(id);
            if (entry.isEmpty()) return DataResult.error(() -> "Unknown item: " + id);
            class_1792 item = entry.get().comp_349();
            if (item == class_1802.field_8162) return DataResult.error(() -> "Item must not be minecraft:air");
            // This stub reads the count as any number, with no range check, while Minecraft's item
            // stack codec only accepts counts from 1 to 99 and fails on any other.
            int count = fields.containsKey("count") ? ops.getNumberValue(fields.get("count"), 1).intValue() : 1;
            class_1799 stack = new class_1799(item, count);
            T comps = fields.get("components");
            if (comps != null) {
                DataResult<java.util.stream.Stream<Pair<T, T>>> cv = ops.getMapValues(comps);
                if (cv.isError()) return DataResult.error(() -> "Components are not a map: " + comps);
                for (Pair<T, T> p : (Iterable<Pair<T, T>>) cv.getOrThrow()::iterator) {
                    String key = ops.getStringValue(p.getFirst()).result().orElse("");
                    boolean removed = key.startsWith("!");
                    class_2960 typeId = class_2960.method_12829(removed ? key.substring(1) : key);
                    class_9331<?> type = typeId == null ? null : class_9334.byId(typeId);
                    if (type == null) return DataResult.error(() -> "Unknown component: " + key);
                    if (removed) { stack.changes.put(type, REMOVED); continue; }
                    DataResult<?> v = decodeComponent(type, ops, p.getSecond());
                    if (v.isError()) return DataResult.error(() -> "Component " + key + ": " + v.error().get().message());
                    stack.changes.put(type, v.getOrThrow());
                }
            }
            return DataResult.success(Pair.of(stack, ops.empty()));
        }

        @Override public String toString() { return "ItemStack"; }
    };

    /** As CODEC, but an empty stack is written as an empty map and read back from one. */
    public static final Codec<class_1799> field_49266 = new Codec<class_1799>() { // OPTIONAL_CODEC
        @Override public <T> DataResult<T> encode(class_1799 input, DynamicOps<T> ops, T prefix) {
            if (input == null || input.method_7960()) return ops.mergeToMap(prefix, new java.util.LinkedHashMap<>());
            return field_24671.encode(input, ops, prefix);
        }

        @Override public <T> DataResult<Pair<class_1799, T>> decode(DynamicOps<T> ops, T input) {
            if (ops.isEmptyValue(input)) return DataResult.success(Pair.of(field_8037, ops.empty()));
            DataResult<java.util.stream.Stream<Pair<T, T>>> values = ops.getMapValues(input);
            if (values.isSuccess() && values.getOrThrow().findAny().isEmpty()) return DataResult.success(Pair.of(field_8037, ops.empty()));
            return field_24671.decode(ops, input);
        }

        @Override public String toString() { return "OptionalItemStack"; }
    };

    public static final class_1799 field_8037 = new class_1799(); // EMPTY

    private final class_1792 item;
    private int count;
    private final java.util.Map<class_9331<?>, Object> changes = new java.util.LinkedHashMap<>();

    private class_1799() {
        this.item = null;
        this.count = 0;
    }

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    @SuppressWarnings("unchecked")
    private static <A, T> DataResult<T> encodeComponent(class_9331<A> type, Object value, DynamicOps<T> ops) {
        Codec<A> codec = type.method_57875();
        return codec == null ? null : codec.encodeStart(ops, (A) value);
    }

    private static <A, T> DataResult<A> decodeComponent(class_9331<A> type, DynamicOps<T> ops, T value) {
        Codec<A> codec = type.method_57875();
        if (codec == null) return DataResult.error(() -> "component " + type + " is not saved");
        return codec.parse(ops, value);
    }

    public boolean method_7960() { return item == null || item == class_1802.field_8162 || count <= 0; } // isEmpty
    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; } // getItem
    public boolean method_31574(class_1792 a0) { return method_7909() == a0; } // isOf
    public int method_7947() { return method_7960() ? 0 : count; } // getCount
    public void method_7939(int a0) { count = a0; } // setCount
    public void method_7933(int a0) { method_7939(method_7947() + a0); } // increment
    public void method_7934(int a0) { method_7933(-a0); } // decrement

    // ---- components ----

    @SuppressWarnings("unchecked")
    @Override public <T> T method_58694(class_9331<? extends T> a0) { // get
        if (method_7960()) return null;
        if (changes.containsKey(a0)) {
            Object v = changes.get(a0);
            return v == REMOVED ? null : (T) v;
        }
        return (T) item.standinComponents().get(a0);
    }
    /** Sets the component on this stack (null removes it); returns the value it had. */
    public <T> T method_57379(class_9331<T> a0, T a1) { // set
        if (this == field_8037) return null;
        T old = method_58694(a0);
        if (a1 == null) return method_57381(a0);
        if (java.util.Objects.equals(a1, item.standinComponents().get(a0))) changes.remove(a0); else changes.put(a0, a1);
        return old;
    }
    /** Removes the component from this stack; returns the value it had. */
    public <T> T method_57381(class_9331<? extends T> a0) { // remove
        if (this == field_8037) return null;
        T old = method_58694(a0);
        if (item.standinComponents().containsKey(a0)) changes.put(a0, REMOVED); else changes.remove(a0);
        return old;
    }
    /** Every component of this stack (the item's, then this stack's changes over them). */
    public java.util.Map<class_9331<?>, Object> standinComponents() {
        java.util.Map<class_9331<?>, Object> all = new java.util.LinkedHashMap<>();
        if (method_7960()) return all;
        all.putAll(item.standinComponents());
        for (java.util.Map.Entry<class_9331<?>, Object> e : changes.entrySet()) {
            if (e.getValue() == REMOVED) all.remove(e.getKey()); else all.put(e.getKey(), e.getValue());
        }
        return all;
    }

    /** Same item and same components (counts aside). */
    public static boolean method_31577(class_1799 a0, class_1799 a1) { // areItemsAndComponentsEqual
        if (a0.method_7909() != a1.method_7909()) return false;
        if (a0.method_7960() && a1.method_7960()) return true;
        return a0.standinComponents().equals(a1.standinComponents());
    }
    /** Same item, count and components. */
    public static boolean method_7973(class_1799 a0, class_1799 a1) { // areEqual
        return a0.method_7947() == a1.method_7947() && method_31577(a0, a1);
    }
    public static boolean method_31582(class_1799 a0, class_1799 a1) { return a0.method_7909() == a1.method_7909(); } // areItemsEqual

    public int method_7914() { Integer n = method_58694(class_9334.MAX_STACK_SIZE); return n == null ? 1 : n; } // getMaxCount
    /**
     * Here any stack that can take damage is unstackable, even when it is undamaged; in Minecraft,
     * a damageable stack still counts as stackable while its damage is zero, provided its maximum
     * count is above one.
     */
    public boolean method_7946() { return method_7914() > 1 && !method_7963(); } // isStackable
    public int method_7936() { Integer n = method_58694(class_9334.MAX_DAMAGE); return n == null ? 0 : n; } // getMaxDamage
    /**
     * This stub ignores the unbreakable component, while in Minecraft a stack with that component
     * is never damageable. So here an unbreakable tool still wears down and can break in
     * method_7970.
     */
    public boolean method_7963() { return method_58694(class_9334.MAX_DAMAGE) != null && method_58694(class_9334.DAMAGE) != null; } // isDamageable
    public int method_7919() { // getDamage
        Integer d = method_58694(class_9334.DAMAGE);
        return d == null ? 0 : Math.max(0, Math.min(d, method_7936()));
    }
    public void method_7974(int a0) { method_57379(class_9334.DAMAGE, Math.max(0, Math.min(a0, method_7936()))); } // setDamage
    public boolean method_7986() { return method_7963() && method_7919() > 0; } // isDamaged
    /**
     * Wears the stack by amount (nothing for a stack that cannot be damaged, or in a creative
     * player's hands); at its maximum damage it breaks: one item is taken and the damage resets.
     */
    public void method_7970(int a0, class_1309 a1, class_1304 a2) { // damage
        if (!method_7963() || a0 <= 0) return;
        if (a1 instanceof class_1657 p && p.method_68878()) return;
        // This stub ignores enchantments, so each call adds the full amount of damage; in
        // Minecraft, Unbreaking can lower the wear or cancel it. The slot argument a2 is also
        // ignored here, so nothing signals the item breaking, while Minecraft uses the slot for
        // the break effect.
        int damage = method_7919() + a0;
        if (damage >= method_7936()) {
            method_7934(1);
            if (!method_7960()) method_7974(0);
        } else {
            method_7974(damage);
        }
    }

    public float method_7924(class_2680 a0) { return method_7909().method_7865(this, a0); } // getMiningSpeedMultiplier
    public boolean method_7951(class_2680 a0) { return method_7909().method_7856(this, a0); } // isSuitableFor

    /** The custom name when set, else the item's name. */
    public class_2561 method_7964() { // getName
        class_2561 custom = method_58694(class_9334.field_49631);
        return custom != null ? custom : method_7909().method_63680();
    }

    /** Takes up to amount items off this stack into a new stack of the same components. */
    public class_1799 method_7971(int a0) { // split
        int n = Math.min(a0, method_7947());
        class_1799 out = method_46651(n);
        method_7934(n);
        return out;
    }
    public class_1799 method_7972() { return method_46651(method_7947()); } // copy
    public class_1799 method_46651(int a0) { // copyWithCount
        if (method_7960()) return field_8037;
        class_1799 c = new class_1799(item, a0);
        c.changes.putAll(changes);
        return c;
    }
    /** Adds the enchantment at the given level (keeping a higher level already there). */
    public void method_7978(class_6880<class_1887> a0, int a1) { // addEnchantment
        class_9304 current = method_58694(class_9334.ENCHANTMENTS);
        method_57379(class_9334.ENCHANTMENTS, (current == null ? class_9304.field_49385 : current).withLevel(a0, a1));
    }
    public boolean method_7942() { class_9304 e = method_58694(class_9334.ENCHANTMENTS); return e != null && !e.method_57543(); } // hasEnchantments

    // ---- use ----

    public class_1269 method_7913(class_1937 a0, class_1657 a1, class_1268 a2) { return method_7909().method_7836(a0, a1, a2); } // use
    public class_1269 method_7981(class_1838 a0) { return method_7909().method_7884(a0); } // useOnBlock
    public class_1799 method_7910(class_1937 a0, class_1309 a1) { return method_7909().method_7861(this, a0, a1); } // finishUsing
    public int method_7935(class_1309 a0) { return method_7909().method_7881(this, a0); } // getMaxUseTime

    @Override public String toString() { return method_7947() + " " + method_7909(); }
}
