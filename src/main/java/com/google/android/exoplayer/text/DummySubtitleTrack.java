/*
 * Wraps an empty rendering widget in a subtitle track that discards every data block and cue, so
 * nothing it receives is ever rendered.
 */
package com.google.android.exoplayer.text;

import com.google.android.exoplayer.text.cc.SubtitleTrack;

class DummySubtitleTrack extends SubtitleTrack
{
    private final DummySubtitleWidget dummySubtitleWidget;

    DummySubtitleTrack(DummySubtitleWidget dummySubtitleWidget)
    {
        super(null);
        this.dummySubtitleWidget = dummySubtitleWidget;
    }

    public RenderingWidget getRenderingWidget()
    {
        return this.dummySubtitleWidget;
    }

    /**
     * The bytes, end-of-stream flag and run id are all dropped.
     */
    public void onData(byte[] data, boolean eos, long runID)
    {
    }

    public synchronized void onCue(CueEx cue)
    {
    }
}
