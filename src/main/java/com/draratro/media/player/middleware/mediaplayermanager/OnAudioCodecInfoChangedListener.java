/*
 * A single-method callback that receives changed audio codec information as an
 * AudioMetadataReadMap.
 */
package com.draratro.media.player.middleware.mediaplayermanager;

import android.media.AudioMetadataReadMap;

public interface OnAudioCodecInfoChangedListener {

    public abstract void onAudioCodecInfoChanged(AudioMetadataReadMap info);
}
