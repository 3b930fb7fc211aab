/*
 * Each method sets one bit of the inherited Uint8 value, bits 0 to 3, and none of them clears a
 * bit.
 */
package com.draratro.media.player.middleware.mediaplayermanager.Metrics;

class ServerInfo extends Uint8 {

    void setByteSeek() {
        b1.set();
    }

    void setTimeSeek() {
        b0.set();
    }

    void setPause() {
        b2.set();
    }

    void setTranscode() {
        b3.set();
    }

}
