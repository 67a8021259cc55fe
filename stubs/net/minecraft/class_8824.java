// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

// text.TextCodecs
public class class_8824 {
    /**
     * The text format of JSON (and of SNBT): a plain string is literal text; a list is its first element with the
     * others appended; an object has "text" (or "translate"), the style keys "color", "bold", "italic",
     * "underlined", "obfuscated", "click_event", and "extra" (appended siblings).
     */
    public static final Codec<class_2561> field_46597 = new Codec<class_2561>() { // CODEC
        @Override public <T> DataResult<Pair<class_2561, T>> decode(DynamicOps<T> ops, T input) {
            try {
                return DataResult.success(Pair.of(read(ops, input), input));
            } catch (IllegalArgumentException e) {
                return DataResult.error(e::getMessage);
            }
        }

        @Override public <T> DataResult<T> encode(class_2561 input, DynamicOps<T> ops, T prefix) {
            T value = write(ops, input);
            if (ops.isEmptyValue(prefix)) return DataResult.success(value);
            return DataResult.error(() -> "Text cannot be merged into an existing value: " + prefix);
        }

        @Override public String toString() { return "TextCodec"; }
    };

    private static <T> class_5250 read(DynamicOps<T> ops, T input) {
        DataResult<String> string = ops.getStringValue(input);
        if (string.isSuccess()) return class_2561.method_43470(string.getOrThrow());
        DataResult<java.util.stream.Stream<Pair<T, T>>> map = ops.getMapValues(input);
        if (map.isSuccess()) {
            Map<String, T> fields = new LinkedHashMap<>();
            for (Pair<T, T> p : map.getOrThrow().collect(Collectors.toList())) {
                fields.put(ops.getStringValue(p.getFirst()).getOrThrow(IllegalArgumentException::new), p.getSecond());
            }
            return readObject(ops, fields);
        }
        DataResult<java.util.stream.Stream<T>> list = ops.getStream(input);
        if (list.isSuccess()) {
            List<T> elements = list.getOrThrow().collect(Collectors.toList());
            if (elements.isEmpty()) throw new IllegalArgumentException("Empty text list");
            class_5250 first = read(ops, elements.get(0)).method_27661();
            for (int i = 1; i < elements.size(); i++) first.method_10852(read(ops, elements.get(i)));
            return first;
        }
        throw new IllegalArgumentException("Not a text component: " + input);
    }

    /**
     * Keys other than the ones read below are skipped without error, so strikethrough, insertion,
     * font, shadow_color and hover_event are dropped here, while Minecraft's codec applies them to
     * the style.
     */
    private static <T> class_5250 readObject(DynamicOps<T> ops, Map<String, T> fields) {
        class_5250 text;
        // Only text and translate content is read; Minecraft's codec also reads keybind, score,
        // selector and nbt objects and the translation arguments under "with", which this stub
        // ignores.
        if (fields.containsKey("text")) text = class_2561.method_43470(string(ops, fields.get("text"), "text"));
        else if (fields.containsKey("translate")) text = class_2561.method_43471(string(ops, fields.get("translate"), "translate"));
        else throw new IllegalArgumentException("Text object without \"text\" or \"translate\": " + fields.keySet());
        class_2583 style = class_2583.field_24360;
        if (fields.containsKey("color")) {
            String c = string(ops, fields.get("color"), "color");
            class_124 f = class_124.standinByName(c);
            if (f != null && f.standinIsColor()) style = style.method_10977(f);
            else if (c.startsWith("#") && c.length() == 7) {
                try { style = style.method_36139(Integer.parseInt(c.substring(1), 16)); }
                catch (NumberFormatException e) { throw new IllegalArgumentException("Invalid color: " + c); }
            } else throw new IllegalArgumentException("Invalid color: " + c);
        }
        if (fields.containsKey("bold")) style = style.method_10982(bool(ops, fields.get("bold"), "bold"));
        if (fields.containsKey("italic")) style = style.method_10978(bool(ops, fields.get("italic"), "italic"));
        if (fields.containsKey("underlined")) style = style.method_30938(bool(ops, fields.get("underlined"), "underlined"));
        if (fields.containsKey("obfuscated")) style = style.method_36141(bool(ops, fields.get("obfuscated"), "obfuscated"));
        T click = fields.containsKey("click_event") ? fields.get("click_event") : fields.get("clickEvent");
        if (click != null) style = style.method_10958(readClick(ops, click));
        text.method_10862(style);
        T extra = fields.get("extra");
        if (extra != null) {
            List<T> elements = ops.getStream(extra).getOrThrow(IllegalArgumentException::new).collect(Collectors.toList());
            for (T e : elements) text.method_10852(read(ops, e));
        }
        return text;
    }

    /**
     * Only run_command and open_url are understood; other actions that Minecraft accepts, such as
     * suggest_command, change_page and copy_to_clipboard, are rejected here with an error.
     */
    private static <T> class_2558 readClick(DynamicOps<T> ops, T input) {
        String action = ops.get(input, "action").flatMap(ops::getStringValue).getOrThrow(IllegalArgumentException::new);
        switch (action) {
            case "run_command": {
                DataResult<T> v = ops.get(input, "command");
                if (v.isError()) v = ops.get(input, "value");
                return new class_2558.class_10609(v.flatMap(ops::getStringValue).getOrThrow(IllegalArgumentException::new));
            }
            case "open_url": {
                DataResult<T> v = ops.get(input, "url");
                if (v.isError()) v = ops.get(input, "value");
                return new class_2558.class_10608(java.net.URI.create(v.flatMap(ops::getStringValue).getOrThrow(IllegalArgumentException::new)));
            }
            default: throw new IllegalArgumentException("Unsupported click event action: " + action);
        }
    }

    private static <T> String string(DynamicOps<T> ops, T v, String key) {
        DataResult<String> s = ops.getStringValue(v);
        if (s.isSuccess()) return s.getOrThrow();
        DataResult<Number> n = ops.getNumberValue(v);
        if (n.isSuccess() && key.equals("text")) return String.valueOf(n.getOrThrow());
        throw new IllegalArgumentException("\"" + key + "\" is not a string: " + v);
    }

    private static <T> boolean bool(DynamicOps<T> ops, T v, String key) {
        return ops.getBooleanValue(v).getOrThrow(m -> new IllegalArgumentException("\"" + key + "\" is not a boolean: " + v));
    }

    private static <T> T write(DynamicOps<T> ops, class_2561 text) {
        class_2583 style = text.method_10866();
        String content = text instanceof class_5250 m ? m.standinContent() : text.getString();
        boolean translatable = text instanceof class_5250 m2 && m2.standinIsTranslatable();
        List<class_2561> siblings = text instanceof class_5250 ? text.method_10855() : List.of();
        if (!translatable && style.isEmpty() && siblings.isEmpty()) return ops.createString(content);
        Map<T, T> map = new LinkedHashMap<>();
        map.put(ops.createString(translatable ? "translate" : "text"), ops.createString(content));
        if (style.getColorRgb() != null) {
            int rgb = style.getColorRgb();
            String name = null;
            for (class_124 f : class_124.values()) if (f.standinIsColor() && f.standinColorValue() == rgb) name = f.standinName();
            map.put(ops.createString("color"), ops.createString(name != null ? name : String.format("#%06X", rgb)));
        }
        if (style.rawBold() != null) map.put(ops.createString("bold"), ops.createBoolean(style.rawBold()));
        if (style.rawItalic() != null) map.put(ops.createString("italic"), ops.createBoolean(style.rawItalic()));
        if (style.rawUnderlined() != null) map.put(ops.createString("underlined"), ops.createBoolean(style.rawUnderlined()));
        if (style.rawObfuscated() != null) map.put(ops.createString("obfuscated"), ops.createBoolean(style.rawObfuscated()));
        class_2558 click = style.getClickEvent();
        if (click != null) {
            Map<T, T> c = new LinkedHashMap<>();
            c.put(ops.createString("action"), ops.createString(click.standinAction()));
            if (click instanceof class_2558.class_10609 r) c.put(ops.createString("command"), ops.createString(r.command()));
            if (click instanceof class_2558.class_10608 u) c.put(ops.createString("url"), ops.createString(u.uri().toString()));
            map.put(ops.createString("click_event"), ops.createMap(c));
        }
        if (!siblings.isEmpty()) {
            List<T> extra = new ArrayList<>();
            for (class_2561 s : siblings) extra.add(write(ops, s));
            map.put(ops.createString("extra"), ops.createList(extra.stream()));
        }
        return ops.createMap(map);
    }
}
