/*
 * Supplies a subtitle renderer that accepts no media format and, when asked for a track, builds
 * one around an empty widget made from the Context it was given.
 */
package com.google.android.exoplayer.text;

import android.content.Context;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.text.cc.SubtitleController;
import com.google.android.exoplayer.text.cc.SubtitleTrack;

public class DummySubtitleRenderer extends SubtitleController.Renderer
{
    private final Context context;

    public DummySubtitleRenderer(Context context)
    {
        this.context = context;
    }

    public boolean supports(MediaFormat mediaFormat)
    {
        return false;
    }

    public SubtitleTrack createTrack()
    {
        // Each call makes a new widget and track pair; nothing is cached between calls.
        DummySubtitleWidget androidSubtitleWidget = new DummySubtitleWidget(context);
        return new DummySubtitleTrack(androidSubtitleWidget);
    }
}
