package com.google.android.exoplayer.text.dvdsubtitle;

import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.CueArraySubtitle;

/**
 * A representation of a dvdsubtitle subtitle track.
 */
/* package */ final class DVDSubtitleSubtitle extends CueArraySubtitle {

    /**
     * cues and cueTimesUs are index-aligned pairs, as built by DVDSubtitleParserUtil.parse.
     */
    public DVDSubtitleSubtitle(Cue[] cues, long[] cueTimesUs) {
        super(cues, cueTimesUs);
    }

}
