// Stand-in for the host library brigadier (com.mojang.brigadier.exceptions.CommandExceptionType).
package com.mojang.brigadier.exceptions;

/** Marks the kind of a CommandSyntaxException. */
public interface CommandExceptionType {
}
