// Stand-in for the host library DataFixerUpper (com.mojang.serialization.Codec).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Reads and writes values of type A in any DynamicOps form.
 * Implement encode and decode (or PrimitiveCodec's read/write); everything else is built on them.
 */
public interface Codec<A> {
    /** Writes input onto prefix (ops.empty() for a fresh value). */
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    /** Reads a value; the second of the pair is what was left of the input (unused by these codecs). */
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    // ---- derived codecs ----

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<S>() {
            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return self.encode(from.apply(input), ops, prefix);
            }

            @Override
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).map(p -> p.mapFirst(to));
            }

            @Override
            public String toString() { return self + "[xmapped]"; }
        };
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        // The codec built here reports its toString as ending in "[flatXmapped]", unlike
        // DataFixerUpper, whose comapFlatMap codec names itself with "[comapFlatMapped]"; reading
        // and writing work as there.
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<S>() {
            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return from.apply(input).<A>map(a -> a).flatMap(a -> self.encode(a, ops, prefix));
            }

            @Override
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(p -> to.apply(p.getFirst()).<S>map(s -> s).map(s -> Pair.of(s, p.getSecond())));
            }

            @Override
            public String toString() { return self + "[flatXmapped]"; }
        };
    }

    default Codec<List<A>> listOf() {
        return new ListCodec<>(this);
    }

    /** A map field: reading fails when the key is missing or its value does not decode. */
    default MapCodec<A> fieldOf(String name) {
        return new MapCodec.FieldCodec<>(name, this);
    }

    /** A map field that may be absent (empty Optional); a present value that does not decode is an error. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec.OptionalFieldCodec<>(name, this);
    }

    /** A map field that reads as defaultValue when absent, and is not written when equal to it. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(
            o -> o.orElse(defaultValue),
            a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    // ---- static builders ----

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<Map<K, V>>() {
            @Override
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                Map<T, T> entries = new LinkedHashMap<>();
                List<String> errors = new ArrayList<>();
                for (Map.Entry<K, V> e : input.entrySet()) {
                    DataResult<T> k = keyCodec.encodeStart(ops, e.getKey());
                    DataResult<T> v = elementCodec.encodeStart(ops, e.getValue());
                    if (k.isSuccess() && v.isSuccess()) {
                        entries.put(k.getOrThrow(), v.getOrThrow());
                    } else {
                        k.error().ifPresent(err -> errors.add(err.message()));
                        v.error().ifPresent(err -> errors.add(err.message()));
                    }
                }
                DataResult<T> merged = ops.mergeToMap(prefix, entries);
                if (errors.isEmpty()) return merged;
                return DataResult.error(() -> String.join("; ", errors), merged.resultOrPartial().orElse(prefix));
            }

            @Override
            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(stream -> {
                    Map<K, V> read = new LinkedHashMap<>();
                    List<String> errors = new ArrayList<>();
                    for (Pair<T, T> entry : stream.collect(Collectors.toList())) {
                        DataResult<K> k = keyCodec.parse(ops, entry.getFirst());
                        DataResult<V> v = elementCodec.parse(ops, entry.getSecond());
                        if (k.isSuccess() && v.isSuccess()) {
                            read.put(k.getOrThrow(), v.getOrThrow());
                        } else {
                            k.error().ifPresent(err -> errors.add(err.message()));
                            v.error().ifPresent(err -> errors.add(err.message()));
                        }
                    }
                    Pair<Map<K, V>, T> result = Pair.of(Collections.unmodifiableMap(read), input);
                    if (errors.isEmpty()) return DataResult.success(result);
                    return DataResult.error(() -> String.join("; ", errors), result);
                });
            }

            @Override
            public String toString() { return "UnboundedMapCodec[" + keyCodec + " -> " + elementCodec + "]"; }
        };
    }

    /** Always reads value; writes nothing. */
    static <A> Codec<A> unit(A value) {
        return unit(() -> value);
    }

    static <A> Codec<A> unit(Supplier<A> value) {
        return MapCodec.unit(value).codec();
    }

    // ---- primitive codecs ----

    PrimitiveCodec<Boolean> BOOL = new PrimitiveCodec<Boolean>() {
        public <T> DataResult<Boolean> read(DynamicOps<T> ops, T input) { return ops.getBooleanValue(input); }
        public <T> T write(DynamicOps<T> ops, Boolean value) { return ops.createBoolean(value); }
        public String toString() { return "Bool"; }
    };

    PrimitiveCodec<Byte> BYTE = new PrimitiveCodec<Byte>() {
        public <T> DataResult<Byte> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::byteValue); }
        public <T> T write(DynamicOps<T> ops, Byte value) { return ops.createByte(value); }
        public String toString() { return "Byte"; }
    };

    PrimitiveCodec<Short> SHORT = new PrimitiveCodec<Short>() {
        public <T> DataResult<Short> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::shortValue); }
        public <T> T write(DynamicOps<T> ops, Short value) { return ops.createShort(value); }
        public String toString() { return "Short"; }
    };

    PrimitiveCodec<Integer> INT = new PrimitiveCodec<Integer>() {
        public <T> DataResult<Integer> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::intValue); }
        public <T> T write(DynamicOps<T> ops, Integer value) { return ops.createInt(value); }
        public String toString() { return "Int"; }
    };

    PrimitiveCodec<Long> LONG = new PrimitiveCodec<Long>() {
        public <T> DataResult<Long> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::longValue); }
        public <T> T write(DynamicOps<T> ops, Long value) { return ops.createLong(value); }
        public String toString() { return "Long"; }
    };

    PrimitiveCodec<Float> FLOAT = new PrimitiveCodec<Float>() {
        public <T> DataResult<Float> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::floatValue); }
        public <T> T write(DynamicOps<T> ops, Float value) { return ops.createFloat(value); }
        public String toString() { return "Float"; }
    };

    PrimitiveCodec<Double> DOUBLE = new PrimitiveCodec<Double>() {
        public <T> DataResult<Double> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::doubleValue); }
        public <T> T write(DynamicOps<T> ops, Double value) { return ops.createDouble(value); }
        public String toString() { return "Double"; }
    };

    PrimitiveCodec<String> STRING = new PrimitiveCodec<String>() {
        public <T> DataResult<String> read(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }
        public <T> T write(DynamicOps<T> ops, String value) { return ops.createString(value); }
        public String toString() { return "String"; }
    };
}
