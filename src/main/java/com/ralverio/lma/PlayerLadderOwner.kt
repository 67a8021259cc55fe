package com.ralverio.lma

/**
 * This only declares a mutable flag with no default; implementers hold and set it.
 */
interface PlayerLadderOwner {
    var isMenuOpenOnLadder: Boolean
}
