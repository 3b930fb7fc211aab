// Stand-in for the ExoPlayer 1.x core class hls.DefaultHlsTrackSelector (no registry serves 1.x):
// offers the variants no larger than the display, in rising bit rate.
package com.google.android.exoplayer.hls;

import android.content.Context;
import android.util.DisplayMetrics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DefaultHlsTrackSelector implements HlsTrackSelector {
  private final int maxWidth;
  private final int maxHeight;

  private DefaultHlsTrackSelector(int maxWidth, int maxHeight) {
    this.maxWidth = maxWidth;
    this.maxHeight = maxHeight;
  }

  public static DefaultHlsTrackSelector newDefaultInstance(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
    int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
    return new DefaultHlsTrackSelector(longSide, shortSide);
  }

  @Override
  public List<Variant> selectTracks(HlsMasterPlaylist playlist) {
    List<Variant> selected = new ArrayList<>();
    for (Variant variant : playlist.variants) {
      // Only variants that fit inside the display are kept here, with all variants as the
      // fallback; the ExoPlayer 1.x selector also keeps larger variants up to the smallest one
      // that nearly fills the display.
      if (variant.format.width <= maxWidth && variant.format.height <= maxHeight) {
        selected.add(variant);
      }
    }
    if (selected.isEmpty()) {
      selected.addAll(playlist.variants);
    }
    Collections.sort(selected, (a, b) -> Integer.compare(a.format.bitrate, b.format.bitrate));
    return selected;
  }
}
