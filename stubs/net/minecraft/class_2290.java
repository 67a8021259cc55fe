// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.List;

// command.argument.ItemStackArgument: a parsed item with its components; createStack makes a stack of it.
// Each component value (SNBT) is decoded with its component type's codec (class_9334.byId; the parser refuses an
// id that has no type).
public class class_2290 {
    /** One component as written: its id and its SNBT value, or null for a removed one (!id). */
    public record Component(class_2960 id, Object value) {}

    private final class_1792 item;
    private final List<Component> components;
    private final class_7157 registryAccess;

    public class_2290(class_1792 item, List<Component> components, class_7157 registryAccess) {
        this.item = item;
        this.components = List.copyOf(components);
        this.registryAccess = registryAccess;
    }

    public class_1792 method_9785() { return item; } // getItem

    public List<Component> standinComponents() { return components; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_1799 method_9781(int a0, boolean a1) throws CommandSyntaxException { // createStack
        class_1799 stack = new class_1799(item, a0);
        for (Component c : components) {
            class_9331 type = class_9334.byId(c.id());
            if (type == null) continue;
            if (c.value() == null) continue; // a removed (!id) component: the stand-in's stacks carry no default components to remove
            Codec codec = type.method_57875();
            if (codec == null) continue;
            DataResult<Object> decoded = codec.parse(class_2509.field_11560, c.value());
            if (decoded.isError()) {
                String message = decoded.error().get().message();
                throw new SimpleCommandExceptionType(new LiteralMessage("Malformed '" + c.id() + "' component: " + message)).create();
            }
            stack.method_57379(type, decoded.getOrThrow());
        }
        if (a1 && a0 > stack.method_7914()) {
            throw new SimpleCommandExceptionType(new LiteralMessage("Can't give more than " + stack.method_7914() + " of " + item)).create();
        }
        return stack;
    }

    @Override public String toString() { return item + "" + components; }
}
