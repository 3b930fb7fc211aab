/*
 * Maps a key of type Tin to a value of type Tout.
 */
package com.draratro.media.player.middleware.mediaplayermanager.Metrics;

interface Enumeratize<Tout, Tin> {
    Tout getVal(Tin key);
}
