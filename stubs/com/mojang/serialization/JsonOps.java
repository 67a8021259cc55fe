// Stand-in for the host library DataFixerUpper (com.mojang.serialization.JsonOps).
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Pair;

import java.util.Map;
import java.util.stream.Stream;

/** DynamicOps over gson's JsonElement. */
public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {
    }

    @Override
    public JsonElement empty() {
        return JsonNull.INSTANCE;
    }

    @Override
    public JsonElement createNumeric(Number value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createBoolean(boolean value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createString(String value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createList(Stream<JsonElement> input) {
        JsonArray array = new JsonArray();
        input.forEach(e -> array.add(e == null ? JsonNull.INSTANCE : e));
        return array;
    }

    @Override
    public JsonElement createMap(Stream<Pair<JsonElement, JsonElement>> map) {
        JsonObject object = new JsonObject();
        map.forEach(p -> object.add(keyString(p.getFirst()), p.getSecond() == null ? JsonNull.INSTANCE : p.getSecond()));
        return object;
    }

    private static String keyString(JsonElement key) {
        if (key != null && key.isJsonPrimitive()) return key.getAsString();
        throw new IllegalArgumentException("JSON object keys must be strings, got " + key);
    }

    /**
     * In the public JsonOps a JSON boolean also reads as a number, true as 1 and false as 0,
     * whereas this stub returns an error for it.
     */
    @Override
    public DataResult<Number> getNumberValue(JsonElement input) {
        if (input != null && input.isJsonPrimitive() && input.getAsJsonPrimitive().isNumber()) {
            return DataResult.success(normalize(input.getAsNumber()));
        }
        return DataResult.error(() -> "Not a number: " + input);
    }

    /** Numbers read from JSON text come lazily parsed; give them a plain kind (Integer, Long or Double). */
    private static Number normalize(Number n) {
        // This conversion is the stub's own: the public JsonOps returns gson's number exactly as
        // gson gives it. Here a lazily parsed "5" comes back as Integer 5, "3000000000" as Long
        // 3000000000 because it does not fit an int, and "2.5" as Double 2.5.
        if (n instanceof Integer || n instanceof Long || n instanceof Double || n instanceof Float
            || n instanceof Byte || n instanceof Short) {
            return n;
        }
        String text = n.toString();
        if (text.indexOf('.') < 0 && text.indexOf('e') < 0 && text.indexOf('E') < 0) {
            try {
                long l = Long.parseLong(text);
                if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) return (int) l;
                return l;
            } catch (NumberFormatException ignored) {
                // too large for a long: read as a double below
            }
        }
        return n.doubleValue();
    }

    @Override
    public DataResult<Boolean> getBooleanValue(JsonElement input) {
        if (input != null && input.isJsonPrimitive()) {
            JsonPrimitive p = input.getAsJsonPrimitive();
            if (p.isBoolean()) return DataResult.success(p.getAsBoolean());
            if (p.isNumber()) return DataResult.success(p.getAsNumber().byteValue() != 0);
        }
        return DataResult.error(() -> "Not a boolean: " + input);
    }

    @Override
    public DataResult<String> getStringValue(JsonElement input) {
        if (input != null && input.isJsonPrimitive() && input.getAsJsonPrimitive().isString()) {
            return DataResult.success(input.getAsString());
        }
        return DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
        if (input != null && input.isJsonArray()) {
            JsonArray array = input.getAsJsonArray();
            return DataResult.success(array.asList().stream());
        }
        return DataResult.error(() -> "Not a json array: " + input);
    }

    @Override
    public DataResult<Stream<Pair<JsonElement, JsonElement>>> getMapValues(JsonElement input) {
        if (input != null && input.isJsonObject()) {
            return DataResult.success(input.getAsJsonObject().entrySet().stream()
                .map((Map.Entry<String, JsonElement> e) -> Pair.of((JsonElement) new JsonPrimitive(e.getKey()), e.getValue())));
        }
        return DataResult.error(() -> "Not a JSON object: " + input);
    }

    @Override
    public String toString() {
        return "JSON";
    }
}
