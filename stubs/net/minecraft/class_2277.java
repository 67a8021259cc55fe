// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

// command.argument.Vec3ArgumentType: three coordinates, each absolute (x) or relative to the source (~ or ~dx).
// As in the game, a whole-number x or z is centred on its block (10 reads as 10.5); local (^) coordinates are not supported.
public class class_2277 implements ArgumentType<class_2277.Pos> {
    private static final java.util.Collection<String> EXAMPLES = java.util.List.of("0 0 0", "~ ~ ~", "0.1 -0.5 .9", "~0.5 ~1 ~-5");
    private final boolean centerIntegers;

    private class_2277(boolean centerIntegers) { this.centerIntegers = centerIntegers; }

    public static class_2277 method_9737() { return new class_2277(true); } // vec3
    public static class_2277 standinVec3(boolean centerIntegers) { return new class_2277(centerIntegers); }

    public static class_243 method_9736(CommandContext<class_2168> a0, java.lang.String a1) { // getVec3
        return a0.getArgument(a1, Pos.class).toAbsolute(a0.getSource());
    }

    @Override public Pos parse(StringReader reader) throws CommandSyntaxException {
        Coord x = Coord.read(reader, centerIntegers);
        expectSpace(reader);
        Coord y = Coord.read(reader, false);
        expectSpace(reader);
        Coord z = Coord.read(reader, centerIntegers);
        return new Pos(x, y, z);
    }

    private static void expectSpace(StringReader reader) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != ' ') throw new SimpleCommandExceptionType(new LiteralMessage("Incomplete (expected 3 coordinates)")).createWithContext(reader);
        reader.skip();
    }

    @Override public java.util.Collection<String> getExamples() { return EXAMPLES; }

    /** One coordinate: a value, relative (~) to the source's or not. */
    public record Coord(boolean relative, double value) {
        static Coord read(StringReader reader, boolean center) throws CommandSyntaxException {
            if (reader.canRead() && reader.peek() == '^')
                throw new SimpleCommandExceptionType(new LiteralMessage("Local coordinates (^) are not supported by the stand-in")).createWithContext(reader);
            if (!reader.canRead()) throw new SimpleCommandExceptionType(new LiteralMessage("Expected a coordinate")).createWithContext(reader);
            boolean relative = reader.peek() == '~';
            if (relative) reader.skip();
            if (relative && (!reader.canRead() || reader.peek() == ' ')) return new Coord(true, 0);
            int start = reader.getCursor();
            double v = reader.readDouble();
            String text = reader.getString().substring(start, reader.getCursor());
            if (!relative && center && !text.contains(".")) v += 0.5;
            return new Coord(relative, v);
        }

        double resolve(double origin) { return relative ? origin + value : value; }
    }

    /** The three coordinates as read; toAbsolute gives the position for a source. */
    public record Pos(Coord x, Coord y, Coord z) {
        public class_243 toAbsolute(class_2168 source) {
            class_243 o = source.method_9222();
            return new class_243(x.resolve(o.field_1352), y.resolve(o.field_1351), z.resolve(o.field_1350));
        }
    }
}
