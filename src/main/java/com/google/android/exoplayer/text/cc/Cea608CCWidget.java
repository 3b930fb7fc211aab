package com.google.android.exoplayer.text.cc;

import android.content.Context;

/**
 * Shows the text of CEA-608 captions; the text reaches it as a text cue through
 * {@link #onDisplayChanged}.
 */
class Cea608CCWidget extends SubtitleTextWidget {
    public Cea608CCWidget(Context context) {
        super(context);
    }
}
