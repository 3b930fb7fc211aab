package com.google.android.exoplayer.text.microdvd;

import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.CueArraySubtitle;

/**
 * A representation of a microdvd subtitle track.
 */
/* package */ final class MicroDVDSubtitle extends CueArraySubtitle {

    /**
     * cues and cueTimesUs are index-aligned pairs, as built by MicroDVDParserUtil.parse.
     */
    public MicroDVDSubtitle(Cue[] cues, long[] cueTimesUs) {
        super(cues, cueTimesUs);
    }
}
