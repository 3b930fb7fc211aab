// Stand-in for the ExoPlayer 1.x core interface text.TextRenderer with the vendor's onCuesEx (no
// registry serves 1.x), written from the callers.
package com.google.android.exoplayer.text;

import java.util.List;

public interface TextRenderer {
  void onCues(List<Cue> cues);

  /** Vendor: cues of the caption and ARIB renderers. */
  void onCuesEx(List<CueEx> cues);
}
