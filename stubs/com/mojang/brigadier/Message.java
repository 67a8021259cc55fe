// Stand-in for the host library brigadier (com.mojang.brigadier.Message).
package com.mojang.brigadier;

/** A message that can be shown to a user (Minecraft's Text is one). */
public interface Message {
    String getString();
}
