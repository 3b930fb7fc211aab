/*
 * Holds parsed SubViewer cues and their microsecond times, passing both arrays straight to
 * CueArraySubtitle.
 */
package com.google.android.exoplayer.text.subviewer;

import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.CueArraySubtitle;

final class SubViewerSubtitle extends CueArraySubtitle {

    public SubViewerSubtitle(Cue[] cues, long[] cueTimesUs) {
        super(cues, cueTimesUs);
    }

}
