/*
 * Lets an implementer store and expose one boolean through a getter and setter pair.
 */
package com.ralverio.lma;

public interface PlayerLadderOwner {
    boolean isMenuOpenOnLadder();

    void setMenuOpenOnLadder(boolean value);
}
