/*
 * Plugs ARIB subtitles into the subtitle controller: it accepts only formats with MIME type
 * "application/vnd.svp-arib-subtitle" and builds a track backed by a new view widget. The
 * constructor passes the context to the loader so that a later native load can copy the font.
 */
package com.google.android.exoplayer.text.arib;

import android.content.Context;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.text.cc.SubtitleController;
import com.google.android.exoplayer.text.cc.SubtitleTrack;
import com.google.android.exoplayer.util.Assertions;

/**
 * ExoPlayer text component to render ARIB subtitle tracks in a video view.
 */
public class AribSubtitleRenderer extends SubtitleController.Renderer {

    private final Context context;
    private AribSubtitleWidget aribSubtitleWidget;

    public AribSubtitleRenderer(Context context) {
        Assertions.checkArgument(context != null);
        this.context = context;
        AribSubtitleCaptionCompLoader.setContext(context);
    }

    @Override
    public boolean supports(MediaFormat format) {
        return format != null && "application/vnd.svp-arib-subtitle".equals(format.mimeType);
    }

    @Override
    public SubtitleTrack createTrack() {
        // Each call replaces the stored widget, so the field refers only to the most recently
        // created track's widget.
        aribSubtitleWidget = new AribSubtitleWidget(context);
        return new AribSubtitleTrack(aribSubtitleWidget, null);
    }
}
