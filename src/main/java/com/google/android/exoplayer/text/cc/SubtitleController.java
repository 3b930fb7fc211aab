/*
 * Declares the renderer contract: a renderer reports whether it handles a media format and creates
 * tracks; release does nothing by default.
 */
package com.google.android.exoplayer.text.cc;

import com.google.android.exoplayer.MediaFormat;

public class SubtitleController {
    public abstract static class Renderer {
        public abstract boolean supports(MediaFormat mediaFormat);
        public abstract SubtitleTrack createTrack();
        public void release() {
        }
    }
}
