// Stand-in for the MediaTek TV platform player com.mediatek.MtkMediaPlayer (a vendor framework class
// no registry serves), written from its one caller (MediaPlayerImpl): the platform MediaPlayer plus
// a list of its tracks.
package com.mediatek;

import android.media.MediaPlayer;
import java.util.ArrayList;
import java.util.List;

public class MtkMediaPlayer extends MediaPlayer {
  /** One track of the current source. */
  public static class Track {
    private final MediaPlayer.TrackInfo trackInfo;

    public Track(MediaPlayer.TrackInfo trackInfo) {
      this.trackInfo = trackInfo;
    }

    public MediaPlayer.TrackInfo getTrackInfo() {
      return trackInfo;
    }
  }

  /** The tracks of the prepared source, in track index order. */
  public List<Track> getTracks() {
    List<Track> tracks = new ArrayList<>();
    for (MediaPlayer.TrackInfo info : getTrackInfo()) {
      tracks.add(new Track(info));
    }
    return tracks;
  }
}
