// Stand-in for the ExoPlayer 1.x core interface hls.HlsTrackSelector (no registry serves 1.x).
package com.google.android.exoplayer.hls;

import java.util.List;

/** Chooses the variants of a master playlist that may be played. */
public interface HlsTrackSelector {
  List<Variant> selectTracks(HlsMasterPlaylist playlist);
}
