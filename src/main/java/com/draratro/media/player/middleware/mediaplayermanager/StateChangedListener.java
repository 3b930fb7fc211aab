/*
 * Callback that is handed a PlayerState through onStateChanged.
 */
package com.draratro.media.player.middleware.mediaplayermanager;

public interface StateChangedListener {
    void onStateChanged(PlayerState state);
}
