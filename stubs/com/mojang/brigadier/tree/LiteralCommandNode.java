// Stand-in for the host library brigadier (com.mojang.brigadier.tree.LiteralCommandNode).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.SingleRedirectModifier;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

/** A fixed word of a command. */
public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    /**
     * Brigadier takes a RedirectModifier and a forks flag here; this stub takes a
     * SingleRedirectModifier instead.
     */
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement, CommandNode<S> redirect, SingleRedirectModifier<S> modifier) {
        super(command, requirement, redirect, modifier);
        this.literal = literal;
    }

    public String getLiteral() { return literal; }

    @Override
    public String getName() { return literal; }

    @Override
    public void parse(StringReader reader, CommandContextBuilder<S> contextBuilder) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead(literal.length()) && reader.getString().startsWith(literal, start)) {
            int end = start + literal.length();
            reader.setCursor(end);
            if (!reader.canRead() || reader.peek() == ' ') {
                contextBuilder.withNode(this, StringRange.between(start, end));
                return;
            }
            reader.setCursor(start);
        }
        throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.literalIncorrect().createWithContext(reader, literal);
    }

    @Override
    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        if (literal.toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase())) {
            return builder.suggest(literal).buildFuture();
        }
        return Suggestions.empty();
    }

    /**
     * There is no toString override, so the inherited one prints LiteralCommandNode<name>, where
     * brigadier prints <literal name>.
     */
    @Override
    public String getUsageText() { return literal; }
}
