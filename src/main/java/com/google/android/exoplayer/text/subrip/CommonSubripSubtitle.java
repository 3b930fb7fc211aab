package com.google.android.exoplayer.text.subrip;

import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.CueArraySubtitle;

/**
 * A representation of a subtitle in Subrip format.
 *
 */
final class CommonSubripSubtitle extends CueArraySubtitle {

    /**
     * The constructor.
     *
     */
    public CommonSubripSubtitle(Cue[] cues, long[] cueTimesUs) {
        // Hands the cue array and its matching time array to CueArraySubtitle.
        super(cues, cueTimesUs);
    }

}
