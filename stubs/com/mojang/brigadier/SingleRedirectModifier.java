// Stand-in for the host library brigadier (com.mojang.brigadier.SingleRedirectModifier).
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Gives the source that the rest of a redirected command runs with. */
@FunctionalInterface
public interface SingleRedirectModifier<S> {
    S apply(CommandContext<S> context) throws CommandSyntaxException;
}
