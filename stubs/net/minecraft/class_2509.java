// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

/**
 * nbt.NbtOps. The stand-in keeps NBT as plain Java values: a compound is a class_2487, a list is a java.util.List,
 * numbers are Byte/Short/Integer/Long/Float/Double, strings are String, arrays are byte[]/int[]/long[], and the
 * "end" (nothing) value is {@link #END}. It also reads and writes SNBT, the text form of NBT.
 */
public class class_2509 implements DynamicOps<Object> {
    public static final class_2509 field_11560 = new class_2509(); // INSTANCE

    /** The "nothing" value (NbtEnd). */
    public static final Object END = new Object() { @Override public String toString() { return "END"; } };

    protected class_2509() {}

    @Override public Object empty() { return END; }

    @Override public boolean isEmptyValue(Object input) { return input == END; }

    /**
     * Each boxed Byte, Short, Integer, Long, Float or Double is kept as its own kind here, and any
     * other Number becomes a Double. Minecraft's NbtOps turns every number given to this method
     * into an NBT double.
     */
    @Override public Object createNumeric(Number value) {
        if (value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long
            || value instanceof Float || value instanceof Double) return value;
        return value.doubleValue();
    }

    @Override public Object createBoolean(boolean value) { return (byte) (value ? 1 : 0); }

    @Override public Object createString(String value) { return value; }

    @Override public Object createList(Stream<Object> input) {
        List<Object> list = new ArrayList<>();
        input.forEach(list::add);
        return list;
    }

    @Override public Object createMap(Stream<Pair<Object, Object>> map) {
        class_2487 c = new class_2487();
        map.forEach(p -> {
            if (!(p.getFirst() instanceof String key)) throw new IllegalArgumentException("NBT keys must be strings, got " + p.getFirst());
            c.method_10566(key, p.getSecond());
        });
        return c;
    }

    @Override public DataResult<Number> getNumberValue(Object input) {
        if (input instanceof Number n) return DataResult.success(n);
        return DataResult.error(() -> "Not a number: " + input);
    }

    @Override public DataResult<String> getStringValue(Object input) {
        if (input instanceof String s) return DataResult.success(s);
        return DataResult.error(() -> "Not a string: " + input);
    }

    @Override public DataResult<Stream<Object>> getStream(Object input) {
        if (input instanceof List<?> l) return DataResult.success(new ArrayList<Object>(l).stream());
        if (input instanceof byte[] b) return DataResult.success(IntStream.range(0, b.length).mapToObj(i -> (Object) b[i]));
        if (input instanceof int[] a) return DataResult.success(IntStream.of(a).mapToObj(i -> (Object) i));
        if (input instanceof long[] a) return DataResult.success(LongStream.of(a).mapToObj(l -> (Object) l));
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override public DataResult<Stream<Pair<Object, Object>>> getMapValues(Object input) {
        if (input instanceof class_2487 c) {
            List<Pair<Object, Object>> entries = new ArrayList<>();
            for (Map.Entry<String, Object> e : c.standinEntries()) entries.add(Pair.of(e.getKey(), e.getValue()));
            return DataResult.success(entries.stream());
        }
        return DataResult.error(() -> "Not a compound: " + input);
    }

    @Override public String toString() { return "NBT"; }

    // ---------------------------------------------------------------- SNBT

    private static final SimpleCommandExceptionType SNBT_ERROR = new SimpleCommandExceptionType(new LiteralMessage("Invalid SNBT"));

    private static CommandSyntaxException error(StringReader reader, String message) {
        return new SimpleCommandExceptionType(new LiteralMessage(message)).createWithContext(reader);
    }

    /** Parses a whole SNBT string (e.g. {@code {monnaie:1}}) into a value; the text must end after it. */
    public static Object standinParseSnbt(String snbt) throws CommandSyntaxException {
        StringReader reader = new StringReader(snbt);
        Object value = standinReadSnbt(reader);
        reader.skipWhitespace();
        if (reader.canRead()) throw error(reader, "Trailing data after SNBT value");
        return value;
    }

    /** Parses a whole SNBT compound. */
    public static class_2487 standinParseCompound(String snbt) throws CommandSyntaxException {
        Object v = standinParseSnbt(snbt);
        if (v instanceof class_2487 c) return c;
        throw SNBT_ERROR.create();
    }

    /** Reads one SNBT value at the reader's cursor, leaving the cursor after it. */
    public static Object standinReadSnbt(StringReader r) throws CommandSyntaxException {
        r.skipWhitespace();
        if (!r.canRead()) throw error(r, "Expected an SNBT value");
        char c = r.peek();
        if (c == '{') return readCompound(r);
        if (c == '[') return readList(r);
        if (c == '"' || c == '\'') return readQuoted(r);
        int start = r.getCursor();
        String token = readToken(r);
        if (token.isEmpty()) throw error(r, "Expected an SNBT value");
        Object v = typed(token);
        if (v == null) { r.setCursor(start); throw error(r, "Invalid SNBT value: " + token); }
        return v;
    }

    private static String readToken(StringReader r) {
        int start = r.getCursor();
        while (r.canRead() && StringReader.isAllowedInUnquotedString(r.peek())) r.skip();
        return r.getString().substring(start, r.getCursor());
    }

    private static final java.util.regex.Pattern DOUBLE = java.util.regex.Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", java.util.regex.Pattern.CASE_INSENSITIVE);
    private static final java.util.regex.Pattern INTEGER = java.util.regex.Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");

    /** An unquoted word as a typed value: numbers with an optional b/s/l/f/d suffix, true/false as bytes, else a string. */
    private static Object typed(String t) {
        try {
            if (t.equalsIgnoreCase("true")) return (byte) 1;
            if (t.equalsIgnoreCase("false")) return (byte) 0;
            char last = Character.toLowerCase(t.charAt(t.length() - 1));
            String body = t.substring(0, t.length() - 1);
            if (t.length() > 1) {
                if (last == 'b' && INTEGER.matcher(body).matches()) return Byte.parseByte(body.replace("+", ""));
                if (last == 's' && INTEGER.matcher(body).matches()) return Short.parseShort(body.replace("+", ""));
                if (last == 'l' && INTEGER.matcher(body).matches()) return Long.parseLong(body.replace("+", ""));
                if (last == 'f' && DOUBLE.matcher(body).matches()) return Float.parseFloat(body);
                if (last == 'd' && DOUBLE.matcher(body).matches()) return Double.parseDouble(body);
            }
            // Hexadecimal and binary forms (0x10, 0b101), underscored digits (1_000) and unsigned
            // suffixes (1ub) match neither pattern, so each reads as a plain String here, while
            // Minecraft's SNBT reads them as numbers.
            if (INTEGER.matcher(t).matches()) {
                long l = Long.parseLong(t.replace("+", ""));
                if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) return (int) l;
                return t;
            }
            if (DOUBLE.matcher(t).matches()) return Double.parseDouble(t);
        } catch (NumberFormatException e) {
            return t;
        }
        return t;
    }

    private static String readQuoted(StringReader r) throws CommandSyntaxException {
        char quote = r.read();
        StringBuilder sb = new StringBuilder();
        while (r.canRead()) {
            char c = r.read();
            if (c == '\\') {
                if (!r.canRead()) break;
                char e = r.read();
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    default: sb.append(e);
                }
            } else if (c == quote) {
                return sb.toString();
            } else {
                sb.append(c);
            }
        }
        throw error(r, "Unclosed quoted string");
    }

    private static class_2487 readCompound(StringReader r) throws CommandSyntaxException {
        r.expect('{');
        class_2487 c = new class_2487();
        r.skipWhitespace();
        while (r.canRead() && r.peek() != '}') {
            r.skipWhitespace();
            String key;
            if (r.canRead() && (r.peek() == '"' || r.peek() == '\'')) key = readQuoted(r);
            else key = readToken(r);
            if (key.isEmpty()) throw error(r, "Expected a key");
            r.skipWhitespace();
            r.expect(':');
            c.method_10566(key, standinReadSnbt(r));
            r.skipWhitespace();
            if (r.canRead() && r.peek() == ',') { r.skip(); r.skipWhitespace(); continue; }
            break;
        }
        r.skipWhitespace();
        r.expect('}');
        return c;
    }

    private static Object readList(StringReader r) throws CommandSyntaxException {
        r.expect('[');
        r.skipWhitespace();
        char arrayType = 0;
        if (r.canRead(2) && r.peek(1) == ';' && "BILbil".indexOf(r.peek()) >= 0) {
            arrayType = Character.toUpperCase(r.read());
            r.skip();
            r.skipWhitespace();
        }
        List<Object> values = new ArrayList<>();
        while (r.canRead() && r.peek() != ']') {
            values.add(standinReadSnbt(r));
            r.skipWhitespace();
            if (r.canRead() && r.peek() == ',') { r.skip(); r.skipWhitespace(); continue; }
            break;
        }
        r.skipWhitespace();
        r.expect(']');
        if (arrayType == 'B') {
            byte[] a = new byte[values.size()];
            for (int i = 0; i < a.length; i++) a[i] = ((Number) values.get(i)).byteValue();
            return a;
        }
        // An element that is not a number, as in [I;"a"], throws ClassCastException here, where
        // Minecraft's SNBT reader reports a CommandSyntaxException.
        if (arrayType == 'I') return values.stream().mapToInt(v -> ((Number) v).intValue()).toArray();
        if (arrayType == 'L') return values.stream().mapToLong(v -> ((Number) v).longValue()).toArray();
        return values;
    }

    /** Writes a value as SNBT. */
    public static String standinToSnbt(Object v) {
        StringBuilder sb = new StringBuilder();
        writeSnbt(sb, v);
        return sb.toString();
    }

    static void writeSnbt(StringBuilder sb, Object v) {
        if (v instanceof class_2487 c) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<String, Object> e : c.standinEntries()) {
                if (!first) sb.append(',');
                first = false;
                String k = e.getKey();
                boolean plain = !k.isEmpty() && k.chars().allMatch(ch -> StringReader.isAllowedInUnquotedString((char) ch));
                if (plain) sb.append(k); else quote(sb, k);
                sb.append(':');
                writeSnbt(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof List<?> l) {
            sb.append('[');
            for (int i = 0; i < l.size(); i++) { if (i > 0) sb.append(','); writeSnbt(sb, l.get(i)); }
            sb.append(']');
        } else if (v instanceof String s) {
            quote(sb, s);
        } else if (v instanceof Byte b) {
            sb.append(b).append('b');
        } else if (v instanceof Short s) {
            sb.append(s).append('s');
        } else if (v instanceof Long l) {
            sb.append(l).append('L');
        } else if (v instanceof Float f) {
            sb.append(f).append('f');
        } else if (v instanceof Double d) {
            sb.append(d).append('d');
        } else if (v instanceof byte[] a) {
            sb.append("[B;");
            for (int i = 0; i < a.length; i++) { if (i > 0) sb.append(','); sb.append(a[i]).append('B'); }
            sb.append(']');
        } else if (v instanceof int[] a) {
            sb.append("[I;");
            for (int i = 0; i < a.length; i++) { if (i > 0) sb.append(','); sb.append(a[i]); }
            sb.append(']');
        } else if (v instanceof long[] a) {
            sb.append("[L;");
            for (int i = 0; i < a.length; i++) { if (i > 0) sb.append(','); sb.append(a[i]).append('L'); }
            sb.append(']');
        } else {
            sb.append(v);
        }
    }

    private static void quote(StringBuilder sb, String s) {
        char q = s.indexOf('"') >= 0 && s.indexOf('\'') < 0 ? '\'' : '"';
        sb.append(q);
        for (char c : s.toCharArray()) {
            if (c == q || c == '\\') sb.append('\\');
            sb.append(c);
        }
        sb.append(q);
    }

    /** A deep copy of an NBT value (compounds, lists and arrays are copied; the rest is immutable). */
    public static Object standinCopy(Object v) {
        if (v instanceof class_2487 c) return c.method_10553();
        if (v instanceof List<?> l) { List<Object> out = new ArrayList<>(); for (Object o : l) out.add(standinCopy(o)); return out; }
        if (v instanceof byte[] a) return a.clone();
        if (v instanceof int[] a) return a.clone();
        if (v instanceof long[] a) return a.clone();
        return v;
    }
}
