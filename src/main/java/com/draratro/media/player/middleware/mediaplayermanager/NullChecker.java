/*
 * Each constant carries its own message through toString, and doNullCheck throws a
 * NullPointerException with that message when given null.
 */
package com.draratro.media.player.middleware.mediaplayermanager;

enum NullChecker {
    PLAYER_NOT_CREATED {
        @Override
        public String toString() {
            return "The player has not been created!";
        }
    },
    RENDERER_NOT_CREATED {
        @Override
        public String toString() {
            return "The renderer has not been created!";
        }
    },
    SCREEN_NOT_SET {
        @Override
        public String toString() {
            return "The screen holder has not been set!";
        }
    };

    /**
     * Returns normally for any non-null object, so a caller can use it as a guard before
     * dereferencing.
     */
    void doNullCheck(Object obj) {
        if (obj == null) {
            throw new NullPointerException(toString());
        }
    }
}
