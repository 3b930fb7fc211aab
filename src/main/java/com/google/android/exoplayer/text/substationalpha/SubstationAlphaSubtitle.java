/*
 * Holds the cues and microsecond times built by SubstationAlphaParserUtil, passing both arrays
 * straight to CueArraySubtitle.
 */
package com.google.android.exoplayer.text.substationalpha;

import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.CueArraySubtitle;

final class SubstationAlphaSubtitle extends CueArraySubtitle {

  public SubstationAlphaSubtitle(Cue[] cues, long[] cueTimesUs) {
    super(cues, cueTimesUs);
  }

}
