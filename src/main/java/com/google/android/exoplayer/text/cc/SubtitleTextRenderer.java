/*
 * Claims subtitle tracks for a fixed list of text subtitle MIME types. It creates tracks that all
 * draw through one widget, made on first need from the context given at construction.
 */
package com.google.android.exoplayer.text.cc;

import android.content.Context;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.util.Assertions;

import java.util.ArrayList;

public class SubtitleTextRenderer extends SubtitleController.Renderer {
    private final Context context;
    private ArrayList<String> supportedMimeTypes;
    private SubtitleTextWidget subtitleTextWidget;

    /**
     * The context is required up front because widget creation is deferred until createTrack.
     */
    public SubtitleTextRenderer(Context context) {
        Assertions.checkArgument(context != null);
        this.context = context;
        supportedMimeTypes = new ArrayList<String>();
        Assertions.checkNotNull(supportedMimeTypes);
        supportedMimeTypes.add("text/srt");
        supportedMimeTypes.add("text/ssa");
        supportedMimeTypes.add("text/ass");
        supportedMimeTypes.add("application/x-subrip");
        supportedMimeTypes.add("application/x-ass");
        supportedMimeTypes.add("application/x-subviewer");
        supportedMimeTypes.add("application/x-sami");
        supportedMimeTypes.add("application/x-ssa");
        supportedMimeTypes.add("application/x-microdvd");
        supportedMimeTypes.add("application/x-dvdsubsys");
    }

    @Override
    public boolean supports(MediaFormat mediaFormat) {
        // Matching is exact and case-sensitive against the listed strings, and a null format is
        // never supported.
        return (mediaFormat != null && (supportedMimeTypes.indexOf(mediaFormat.mimeType) != -1));
    }

    @Override
    public SubtitleTrack createTrack() {
        // Every track from this renderer shares this single widget.
        if (subtitleTextWidget == null) {
            subtitleTextWidget = new SubtitleTextWidget(this.context);
        }
        Assertions.checkNotNull(subtitleTextWidget);
        // Tracks are created without a format; the widget also serves as the parser's display
        // listener.
        SubtitleTextTrack track = new SubtitleTextTrack(subtitleTextWidget, null);
        Assertions.checkNotNull(track);
        return track;
    }
}
