package com.ralverio.lma;

/**
 * This only declares a mutable flag with no default; implementers hold and set it.
 * Written in Java so that Kotlin callers may use either isMenuOpenOnLadder() / setMenuOpenOnLadder()
 * or the isMenuOpenOnLadder property.
 */
public interface PlayerLadderOwner {
    boolean isMenuOpenOnLadder();

    void setMenuOpenOnLadder(boolean value);
}
