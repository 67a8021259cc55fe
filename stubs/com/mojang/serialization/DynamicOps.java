// Stand-in for the host library DataFixerUpper (com.mojang.serialization.DynamicOps).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * How a Codec reads and writes one serialized form T (JSON elements, NBT elements).
 * An implementation provides the abstract methods; the rest have working defaults built on them.
 */
public interface DynamicOps<T> {
    /** The "nothing" value: the prefix that encoding starts from. */
    T empty();

    default boolean isEmptyValue(T input) {
        return Objects.equals(input, empty());
    }

    // ---- creating values ----

    /** Creates a number; implementations keep the kind of the given Number (Integer, Long, Byte, Float, ...). */
    T createNumeric(Number value);

    default T createByte(byte value) { return createNumeric(value); }

    default T createShort(short value) { return createNumeric(value); }

    default T createInt(int value) { return createNumeric(value); }

    default T createLong(long value) { return createNumeric(value); }

    default T createFloat(float value) { return createNumeric(value); }

    default T createDouble(double value) { return createNumeric(value); }

    T createBoolean(boolean value);

    T createString(String value);

    T createList(Stream<T> input);

    /** Creates a map; keys are values of this form too (in practice strings made with createString). */
    T createMap(Stream<Pair<T, T>> map);

    default T createMap(Map<T, T> map) {
        return createMap(map.entrySet().stream().map(e -> Pair.of(e.getKey(), e.getValue())));
    }

    // ---- reading values ----

    DataResult<Number> getNumberValue(T input);

    default Number getNumberValue(T input, Number defaultValue) {
        return getNumberValue(input).result().orElse(defaultValue);
    }

    /** Default: a number that is not zero is true. */
    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }

    DataResult<String> getStringValue(T input);

    /** The elements of a list. */
    DataResult<Stream<T>> getStream(T input);

    /** The key/value entries of a map. */
    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    // ---- building on a prefix ----

    default DataResult<T> mergeToList(T list, T value) {
        return mergeToList(list, List.of(value));
    }

    default DataResult<T> mergeToList(T list, List<T> values) {
        if (isEmptyValue(list)) return DataResult.success(createList(values.stream()));
        return getStream(list).map(existing -> {
            List<T> all = existing.collect(Collectors.toCollection(ArrayList::new));
            all.addAll(values);
            return createList(all.stream());
        });
    }

    default DataResult<T> mergeToMap(T map, T key, T value) {
        Map<T, T> one = new LinkedHashMap<>();
        one.put(key, value);
        return mergeToMap(map, one);
    }

    default DataResult<T> mergeToMap(T map, Map<T, T> values) {
        if (isEmptyValue(map)) return DataResult.success(createMap(values));
        return getMapValues(map).map(existing -> {
            Map<T, T> all = new LinkedHashMap<>();
            existing.forEach(p -> all.put(p.getFirst(), p.getSecond()));
            all.putAll(values);
            return createMap(all);
        });
    }

    /** Reads the value at key in a map, or an error when input is not a map or has no such key. */
    default DataResult<T> get(T input, String key) {
        return getMapValues(input).flatMap(entries -> {
            List<Pair<T, T>> found = entries
                .filter(p -> getStringValue(p.getFirst()).result().map(key::equals).orElse(false))
                .collect(Collectors.toList());
            return found.isEmpty() ? DataResult.error(() -> "No key " + key + " in " + input) : DataResult.success(found.get(0).getSecond());
        });
    }

    // ---- converting to another form ----

    /** Copies input into outOps' form: maps, lists, strings, numbers and booleans, in that order of checks. */
    default <U> U convertTo(DynamicOps<U> outOps, T input) {
        if (outOps == this) {
            @SuppressWarnings("unchecked") U same = (U) input;
            return same;
        }
        if (isEmptyValue(input)) return outOps.empty();
        DataResult<Stream<Pair<T, T>>> map = getMapValues(input);
        if (map.isSuccess()) {
            return outOps.createMap(map.getOrThrow().map(p -> Pair.of(convertTo(outOps, p.getFirst()), convertTo(outOps, p.getSecond())))
                .collect(Collectors.toList()).stream());
        }
        DataResult<Stream<T>> list = getStream(input);
        if (list.isSuccess()) {
            return outOps.createList(list.getOrThrow().map(e -> convertTo(outOps, e)).collect(Collectors.toList()).stream());
        }
        DataResult<String> string = getStringValue(input);
        if (string.isSuccess()) return outOps.createString(string.getOrThrow());
        DataResult<Number> number = getNumberValue(input);
        if (number.isSuccess()) return outOps.createNumeric(number.getOrThrow());
        DataResult<Boolean> bool = getBooleanValue(input);
        if (bool.isSuccess()) return outOps.createBoolean(bool.getOrThrow());
        return outOps.empty();
    }
}
