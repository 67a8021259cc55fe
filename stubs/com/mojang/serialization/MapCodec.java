// Stand-in for the host library DataFixerUpper (com.mojang.serialization.MapCodec).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Reads and writes a value as some entries of a map (a field, or all the fields of a record).
 * Subclasses implement decode (from the entries, by string key) and encode (adding entries).
 */
public abstract class MapCodec<A> {
    /** Reads from the map's entries, keyed by their string keys. */
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    /** Adds this value's entries to out (keys as strings); the result holds out, or an error. */
    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out);

    /** The codec that reads and writes a whole map made of these entries. */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<A>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                DataResult<Map<String, T>> entries = self.encode(input, ops, new LinkedHashMap<>());
                Map<String, T> written = entries.resultOrPartial().orElseGet(LinkedHashMap::new);
                Map<T, T> keyed = new LinkedHashMap<>();
                written.forEach((k, v) -> keyed.put(ops.createString(k), v));
                DataResult<T> merged = ops.mergeToMap(prefix, keyed);
                if (entries.isSuccess()) return merged;
                String message = entries.error().get().message();
                return DataResult.error(() -> message, merged.resultOrPartial().orElse(prefix));
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(stream -> {
                    Map<String, T> entries = new LinkedHashMap<>();
                    for (Pair<T, T> p : stream.collect(Collectors.toList())) {
                        // Entries whose key does not read as a string are dropped here. The public
                        // MapCodec decodes from a MapLike that keeps keys in the serialized form,
                        // so no entry is lost before the field codecs see it.
                        ops.getStringValue(p.getFirst()).result().ifPresent(k -> entries.put(k, p.getSecond()));
                    }
                    return self.decode(ops, entries).map(a -> Pair.of(a, input));
                });
            }

            @Override
            public String toString() { return self.toString(); }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /** A value that does not read (missing or bad) reads as value instead. */
    public MapCodec<A> orElse(A value) {
        return orElseGet(() -> value);
    }

    public MapCodec<A> orElseGet(Supplier<? extends A> value) {
        MapCodec<A> self = this;
        return new MapCodec<A>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                DataResult<A> r = self.decode(ops, input);
                return r.isSuccess() ? r : DataResult.success(value.get());
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out) {
                return self.encode(input, ops, out);
            }

            @Override
            public String toString() { return self + "[orElse]"; }
        };
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<S>() {
            @Override
            public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> input) {
                return self.decode(ops, input).map(to);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(S input, DynamicOps<T> ops, Map<String, T> out) {
                return self.encode(from.apply(input), ops, out);
            }

            @Override
            public String toString() { return self + "[xmapped]"; }
        };
    }

    /** Reads value with no entries; writes nothing. */
    public static <A> MapCodec<A> unit(A value) {
        return unit(() -> value);
    }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<A>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                return DataResult.success(value.get());
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out) {
                return DataResult.success(out);
            }

            @Override
            public String toString() { return "UnitMapCodec"; }
        };
    }

    /** One required entry, name -> the element codec's form. */
    static final class FieldCodec<A> extends MapCodec<A> {
        private final String name;
        private final Codec<A> elementCodec;

        FieldCodec(String name, Codec<A> elementCodec) {
            this.name = name;
            this.elementCodec = elementCodec;
        }

        @Override
        public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
            T value = input.get(name);
            if (value == null) return DataResult.error(() -> "No key " + name + " in " + input.keySet());
            return elementCodec.parse(ops, value).mapError(e -> name + ": " + e);
        }

        @Override
        public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out) {
            DataResult<T> value = elementCodec.encodeStart(ops, input);
            value.resultOrPartial().ifPresent(v -> out.put(name, v));
            return value.isSuccess() ? DataResult.success(out) : DataResult.error(() -> name + ": " + value.error().get().message(), out);
        }

        @Override
        public String toString() { return "Field[" + name + ": " + elementCodec + "]"; }
    }

    /** One entry that may be absent. */
    static final class OptionalFieldCodec<A> extends MapCodec<Optional<A>> {
        private final String name;
        private final Codec<A> elementCodec;

        OptionalFieldCodec(String name, Codec<A> elementCodec) {
            this.name = name;
            this.elementCodec = elementCodec;
        }

        @Override
        public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
            T value = input.get(name);
            if (value == null || ops.isEmptyValue(value)) return DataResult.success(Optional.empty());
            return elementCodec.parse(ops, value).map(Optional::of).mapError(e -> name + ": " + e);
        }

        @Override
        public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> out) {
            if (input.isEmpty()) return DataResult.success(out);
            DataResult<T> value = elementCodec.encodeStart(ops, input.get());
            value.resultOrPartial().ifPresent(v -> out.put(name, v));
            return value.isSuccess() ? DataResult.success(out) : DataResult.error(() -> name + ": " + value.error().get().message(), out);
        }

        @Override
        public String toString() { return "OptionalField[" + name + ": " + elementCodec + "]"; }
    }
}
