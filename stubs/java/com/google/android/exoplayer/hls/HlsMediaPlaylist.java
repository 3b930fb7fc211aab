// Stand-in for the ExoPlayer 1.x core class hls.HlsMediaPlaylist (no registry serves 1.x).
package com.google.android.exoplayer.hls;

import java.util.Collections;
import java.util.List;

public final class HlsMediaPlaylist extends HlsPlaylist {
  /** One media segment; its start time is the sum of the durations before it. */
  public static final class Segment {
    public final String url;
    public final double durationSecs;
    public final long startTimeUs;

    public Segment(String url, double durationSecs, long startTimeUs) {
      this.url = url;
      this.durationSecs = durationSecs;
      this.startTimeUs = startTimeUs;
    }
  }

  public final int mediaSequence;
  public final int targetDurationSecs;
  public final boolean live;
  public final List<Segment> segments;
  public final long durationUs;

  public HlsMediaPlaylist(String baseUri, int mediaSequence, int targetDurationSecs, boolean live,
      List<Segment> segments) {
    super(baseUri, TYPE_MEDIA);
    this.mediaSequence = mediaSequence;
    this.targetDurationSecs = targetDurationSecs;
    this.live = live;
    this.segments = Collections.unmodifiableList(segments);
    if (segments.isEmpty()) {
      durationUs = 0;
    } else {
      Segment last = segments.get(segments.size() - 1);
      durationUs = last.startTimeUs + (long) (last.durationSecs * 1000000);
    }
  }
}
