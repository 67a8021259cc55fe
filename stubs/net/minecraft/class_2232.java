// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

// command.argument.IdentifierArgumentType: an id such as minecraft:the_nether (the namespace defaults to minecraft)
public class class_2232 implements ArgumentType<class_2960> {
    private static final java.util.Collection<String> EXAMPLES = java.util.List.of("foo", "foo:bar", "012");

    public static class_2232 method_9441() { return new class_2232(); } // identifier

    public static class_2960 method_9443(CommandContext<class_2168> a0, java.lang.String a1) { return a0.getArgument(a1, class_2960.class); } // getIdentifier

    /** Reads the characters allowed in an id and parses them. */
    public static class_2960 standinRead(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && isIdChar(reader.peek())) reader.skip();
        String text = reader.getString().substring(start, reader.getCursor());
        class_2960 id = class_2960.method_12829(text);
        if (id == null || text.isEmpty()) {
            reader.setCursor(start);
            throw new SimpleCommandExceptionType(new LiteralMessage("Invalid ID: " + text)).createWithContext(reader);
        }
        return id;
    }

    static boolean isIdChar(char c) {
        return c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c == '_' || c == ':' || c == '/' || c == '.' || c == '-';
    }

    @Override public class_2960 parse(StringReader reader) throws CommandSyntaxException { return standinRead(reader); }

    @Override public java.util.Collection<String> getExamples() { return EXAMPLES; }
}
