// Stand-in for the ExoPlayer 1.x core interface text.Subtitle (no registry serves 1.x), written from the callers.
package com.google.android.exoplayer.text;

import java.util.List;

/** Cues over time: a sorted list of event times and the cues shown at a time. */
public interface Subtitle {
  long getStartTime();

  /** Index of the first event time after timeUs, or -1 when there is none. */
  int getNextEventTimeIndex(long timeUs);

  int getEventTimeCount();

  long getEventTime(int index);

  long getLastEventTime();

  List<Cue> getCues(long timeUs);
}
