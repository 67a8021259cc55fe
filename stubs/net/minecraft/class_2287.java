// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.List;

// command.argument.ItemStackArgumentType: an item id with optional components,
// e.g. minecraft:bow[minecraft:custom_data={legendary_item:20},enchantment_glint_override=true,!minecraft:damage]
// (component ids default to the minecraft namespace; values are SNBT).
public class class_2287 implements ArgumentType<class_2290> {
    private static final java.util.Collection<String> EXAMPLES = List.of("stick", "minecraft:stick", "stick[custom_data={foo:1}]");
    private final class_7157 registryAccess;

    private class_2287(class_7157 registryAccess) { this.registryAccess = registryAccess; }

    public static class_2287 method_9776(class_7157 a0) { return new class_2287(a0); } // itemStack

    public static class_2290 method_9777(CommandContext<class_2168> a0, java.lang.String a1) { return a0.getArgument(a1, class_2290.class); } // getItemStackArgument

    private static CommandSyntaxException error(StringReader reader, String message) {
        return new SimpleCommandExceptionType(new LiteralMessage(message)).createWithContext(reader);
    }

    public class_2290 method_9778(StringReader a0) throws CommandSyntaxException { // parse
        int start = a0.getCursor();
        class_2960 id = class_2232.standinRead(a0);
        if (!class_7923.field_41178.method_10250(id)) {
            a0.setCursor(start);
            throw error(a0, "Unknown item '" + id + "'");
        }
        class_1792 item = class_7923.field_41178.method_63535(id);
        List<class_2290.Component> components = new ArrayList<>();
        if (a0.canRead() && a0.peek() == '[') {
            a0.skip();
            a0.skipWhitespace();
            while (a0.canRead() && a0.peek() != ']') {
                a0.skipWhitespace();
                boolean removed = false;
                if (a0.canRead() && a0.peek() == '!') { a0.skip(); removed = true; }
                int keyStart = a0.getCursor();
                class_2960 key = class_2232.standinRead(a0);
                if (class_9334.byId(key) == null) { a0.setCursor(keyStart); throw error(a0, "Unknown component '" + key + "'"); }
                for (class_2290.Component c : components) {
                    if (c.id().equals(key)) { a0.setCursor(keyStart); throw error(a0, "Component '" + key + "' was repeated, but only one value can be specified"); }
                }
                a0.skipWhitespace();
                Object value = null;
                if (!removed) {
                    a0.expect('=');
                    a0.skipWhitespace();
                    value = class_2509.standinReadSnbt(a0);
                }
                components.add(new class_2290.Component(key, value));
                a0.skipWhitespace();
                if (a0.canRead() && a0.peek() == ',') { a0.skip(); a0.skipWhitespace(); continue; }
                if (!a0.canRead() || a0.peek() != ']') throw error(a0, "Expected ',' or ']' after a component");
            }
            a0.expect(']');
        }
        return new class_2290(item, components, registryAccess);
    }

    @Override public class_2290 parse(StringReader reader) throws CommandSyntaxException { return method_9778(reader); }

    /**
     * This argument type does not override listSuggestions, so Brigadier's default gives no
     * suggestions. The game's item-stack argument suggests item ids and component names as they
     * are typed.
     */
    @Override public java.util.Collection<String> getExamples() { return EXAMPLES; }
}
