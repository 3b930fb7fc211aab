/*
 * Holds the cues and their start times in microseconds built by SAMIParserUtil.parse, passing both
 * arrays straight to CueArraySubtitle.
 */
package com.google.android.exoplayer.text.sami;

import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.CueArraySubtitle;

final class SAMISubtitle extends CueArraySubtitle {

    /**
     * The constructor.
     *
     */
    public SAMISubtitle(Cue[] cues, long[] cueTimesUs) {
        super(cues, cueTimesUs);
    }
}
