// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

// nbt.NbtCompound: a map from keys to NBT values (see class_2509 for the value kinds)
public class class_2487 {
    /** Reads any form (JSON, NBT) that holds a map into a compound, and writes a compound into any form. */
    public static final Codec<class_2487> field_25128 = new Codec<class_2487>() { // CODEC
        @Override public <T> DataResult<Pair<class_2487, T>> decode(DynamicOps<T> ops, T input) {
            Object nbt = ops.convertTo(class_2509.field_11560, input);
            if (nbt instanceof class_2487 c) return DataResult.success(Pair.of(c.method_10553(), input));
            return DataResult.error(() -> "Not a compound tag: " + input);
        }

        @Override public <T> DataResult<T> encode(class_2487 input, DynamicOps<T> ops, T prefix) {
            T value = class_2509.field_11560.convertTo(ops, input.method_10553());
            if (ops.isEmptyValue(prefix)) return DataResult.success(value);
            return ops.getMapValues(value).flatMap(entries -> {
                Map<T, T> m = new LinkedHashMap<>();
                entries.forEach(p -> m.put(p.getFirst(), p.getSecond()));
                return ops.mergeToMap(prefix, m);
            });
        }

        @Override public String toString() { return "NbtCompound"; }
    };

    private final Map<String, Object> entries = new LinkedHashMap<>();

    public class_2487() {}

    // ---- reading ----

    /** Any number kind reads as the asked kind, as NBT numbers do. */
    private Optional<Number> number(String key) {
        Object v = entries.get(key);
        return v instanceof Number n ? Optional.of(n) : Optional.empty();
    }

    public java.util.Optional<Long> method_10537(java.lang.String a0) { return number(a0).map(Number::longValue); } // getLong
    public java.util.Optional<Integer> method_10550(java.lang.String a0) { return number(a0).map(Number::intValue); } // getInt
    public java.util.Optional<Float> method_10583(java.lang.String a0) { return number(a0).map(Number::floatValue); } // getFloat
    public java.util.Optional<String> method_10558(java.lang.String a0) { // getString
        Object v = entries.get(a0);
        return v instanceof String s ? Optional.of(s) : Optional.empty();
    }
    public boolean method_10545(java.lang.String a0) { return entries.containsKey(a0); } // contains
    public Object method_10580(java.lang.String a0) { return entries.get(a0); } // get (null when absent)
    public Set<String> method_10541() { return entries.keySet(); } // getKeys
    public int method_10546() { return entries.size(); } // getSize
    public boolean method_33133() { return entries.isEmpty(); } // isEmpty

    /** Stand-in: the entries in insertion order. */
    public Set<Map.Entry<String, Object>> standinEntries() { return entries.entrySet(); }

    /** Stand-in: a nested compound, when the key holds one. */
    public Optional<class_2487> standinCompound(String key) {
        Object v = entries.get(key);
        return v instanceof class_2487 c ? Optional.of(c) : Optional.empty();
    }

    /** Stand-in: a list, when the key holds one. */
    @SuppressWarnings("unchecked")
    public Optional<List<Object>> standinList(String key) {
        Object v = entries.get(key);
        return v instanceof List<?> l ? Optional.of((List<Object>) l) : Optional.empty();
    }

    // ---- writing ----

    public void method_10544(java.lang.String a0, long a1) { entries.put(a0, a1); } // putLong
    public void method_10548(java.lang.String a0, float a1) { entries.put(a0, a1); } // putFloat
    public void method_10569(java.lang.String a0, int a1) { entries.put(a0, a1); } // putInt
    public void method_10582(java.lang.String a0, java.lang.String a1) { entries.put(a0, a1); } // putString
    public void method_10556(java.lang.String a0, boolean a1) { entries.put(a0, (byte) (a1 ? 1 : 0)); } // putBoolean
    public void method_10551(java.lang.String a0) { entries.remove(a0); } // remove

    /** Puts any NBT value (a compound, a List, a boxed number, a String or an array). */
    public Object method_10566(java.lang.String a0, Object a1) { // put
        if (a1 == null || a1 == class_2509.END) throw new IllegalArgumentException("Invalid null NBT value with key " + a0);
        return entries.put(a0, a1);
    }

    public class_2487 method_10553() { // copy
        class_2487 c = new class_2487();
        for (Map.Entry<String, Object> e : entries.entrySet()) c.entries.put(e.getKey(), class_2509.standinCopy(e.getValue()));
        return c;
    }

    /** Merges another compound into this one: nested compounds merge, other values replace. */
    public class_2487 method_10543(class_2487 a0) { // copyFrom
        for (Map.Entry<String, Object> e : a0.entries.entrySet()) {
            Object mine = entries.get(e.getKey());
            if (e.getValue() instanceof class_2487 src && mine instanceof class_2487 dst) dst.method_10543(src);
            else entries.put(e.getKey(), class_2509.standinCopy(e.getValue()));
        }
        return this;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof class_2487 c) || c.entries.size() != entries.size()) return false;
        for (Map.Entry<String, Object> e : entries.entrySet()) {
            if (!c.entries.containsKey(e.getKey()) || !valueEquals(e.getValue(), c.entries.get(e.getKey()))) return false;
        }
        return true;
    }

    static boolean valueEquals(Object a, Object b) {
        if (a instanceof byte[] x && b instanceof byte[] y) return java.util.Arrays.equals(x, y);
        if (a instanceof int[] x && b instanceof int[] y) return java.util.Arrays.equals(x, y);
        if (a instanceof long[] x && b instanceof long[] y) return java.util.Arrays.equals(x, y);
        if (a instanceof List<?> x && b instanceof List<?> y) {
            if (x.size() != y.size()) return false;
            for (int i = 0; i < x.size(); i++) if (!valueEquals(x.get(i), y.get(i))) return false;
            return true;
        }
        return java.util.Objects.equals(a, b);
    }

    @Override public int hashCode() { return class_2509.standinToSnbt(this).hashCode(); }

    @Override public String toString() { return class_2509.standinToSnbt(this); }
}
