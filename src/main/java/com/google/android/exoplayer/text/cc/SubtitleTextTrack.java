/*
 * Subtitle track that feeds text cues to its widget through a parser. It ignores raw data, so only
 * cues delivered through onCue reach the screen.
 */
package com.google.android.exoplayer.text.cc;

import android.util.Log;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.text.CueEx;
import com.google.android.exoplayer.util.Assertions;

class SubtitleTextTrack extends SubtitleTrack {
    private static final String TAG = "SubtitleTextTrack";
    private final SubtitleTextWidget renderingWidget;
    private final SubtitleTextParser subtitleTextParser;

    SubtitleTextTrack(SubtitleTextWidget renderingWidget, MediaFormat format) {
        super(format);
        this.renderingWidget = renderingWidget;
        subtitleTextParser = new SubtitleTextParser(renderingWidget);
        Assertions.checkNotNull(subtitleTextParser);
    }

    @Override
    public void onCue(CueEx cue) {
        try {
            // Null cues pass through to the listener, and non-null cues are shown only when their
            // type is 2; others are logged and dropped.
            if ((cue == null) || (cue.type == 2)) {
                subtitleTextParser.setCue(cue);
            } else {
                Log.w(TAG, "onCue() cue.type != CueEx.TRACK_TYPE_TEXT !");
            }
        } catch (Exception e) {
            Log.w(TAG, "CATCH Exception: onCue(): " + e);
        }
    }

    @Override
    public void onData(byte[] data, boolean eos, long runID) {
    }

    @Override
    public RenderingWidget getRenderingWidget() {
        return renderingWidget;
    }
}
