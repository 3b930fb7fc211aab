/*
 * Hands each cue to a display listener, which also supplies the caption style. The parser keeps no
 * state beyond that listener.
 */
package com.google.android.exoplayer.text.cc;

import com.google.android.exoplayer.text.CaptionStyleCompat;
import com.google.android.exoplayer.text.CueEx;

class SubtitleTextParser {
    private static final String TAG = "SubtitleTextParser";
    public static final int MAX_ROWS = 15;

    private final DisplayListener displayListener;

    interface DisplayListener {
        void onDisplayChanged(CueEx paintData);
        CaptionStyleCompat getCaptionStyle();
    }

    SubtitleTextParser(DisplayListener disListener) {
        displayListener = disListener;
    }

    /**
     * The cue, including null, is forwarded unchanged.
     */
    public void setCue(CueEx text) {
        displayListener.onDisplayChanged(text);
    }
}
