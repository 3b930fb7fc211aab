package com.draratro.media.player.middleware.mediaplayermanager;

/**
 * Helper class to hold two values.
 */
class Pair {

    /**
     * Both fields are mutable. There is no equals or hashCode, so Pairs with equal values do not
     * compare equal.
     */
    int val1;

    int val2;

    Pair(final int val1, final int val2) {
        this.val1 = val1;
        this.val2 = val2;
    }
}
