/*
 * Stands in for an installed music app so that tests can start a song the app's session controller
 * sees. install registers the service and a media session service intent filter with the package
 * manager, creates the service, and maps binds to its component onto the binder from onBind.
 * onGetSession builds one session around the shared Player on its first call and returns that same
 * session on every later call. Tests call Player.play, which stores the song, sets the state to
 * playing and notifies each registered callback on its own executor.
 */
package com.draratro.dtv.livingfit.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.core.util.Pair;
import androidx.media.AudioAttributesCompat;
import androidx.media2.common.MediaItem;
import androidx.media2.common.MediaMetadata;
import androidx.media2.common.SessionPlayer;
import androidx.media2.session.MediaSession;
import androidx.media2.session.MediaSessionService;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.List;
import java.util.concurrent.Executor;
import org.robolectric.Robolectric;

/**
 * Stands in for a music app on the TV: a media2 session service (found through the package manager, bound by the
 * controllers of other apps) whose player {@link Player#play} starts on a song, as the user would.
 */
public class MusicAppStandIn extends MediaSessionService {
  /**
   * Created with the service and returned by install, so the test and the session drive one and
   * the same player.
   */
  final Player player = new Player();
  /**
   * Built lazily on the first onGetSession and kept for the life of this service instance.
   */
  private MediaSession session;

  /** Installs the music app and returns its player (paused, no song). */
  static Player install(Application app) throws Exception {
    ComponentName component = new ComponentName(app, MusicAppStandIn.class);
    // Adding the service and a filter for SERVICE_INTERFACE lets a package manager query for media
    // session services find this component.
    shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
    shadowOf(app.getPackageManager()).addIntentFilterForService(component, new IntentFilter(SERVICE_INTERFACE));
    // setupService runs onCreate, so the service is ready before onBind is called on it.
    MusicAppStandIn service = Robolectric.setupService(MusicAppStandIn.class);
    // Any bind to this component gets the binder that onBind returned here, without going through
    // a real system service.
    shadowOf(app).setComponentNameAndServiceForBindService(component,
        service.onBind(new Intent(SERVICE_INTERFACE).setComponent(component)));
    return service.player;
  }

  @Override
  public MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo) {
    // media2 refuses a second session whose id is already in use in the process, so
    // System.nanoTime makes each built id distinct.
    if (session == null) session = new MediaSession.Builder(this, player).setId("music" + System.nanoTime()).build();
    return session;
  }

  @Override
  public MediaNotification onUpdateNotification(MediaSession session) {
    return null; // no notification
  }

  /**
   * The title doubles as the media id, so two songs with the same title share an id.
   */
  static MediaItem song(String title, String artist) {
    return new MediaItem.Builder().setMetadata(new MediaMetadata.Builder()
        .putString(MediaMetadata.METADATA_KEY_MEDIA_ID, title)
        .putText(MediaMetadata.METADATA_KEY_TITLE, title)
        .putText(MediaMetadata.METADATA_KEY_ARTIST, artist).build()).build();
  }

  static class Player extends SessionPlayer {
    /**
     * Starts paused with no item, which is the state install promises.
     */
    private int state = PLAYER_STATE_PAUSED;
    private MediaItem item;

    /**
     * The item and state are set before callbacks are posted, so a callback that reads the player
     * back sees the new song. Each callback runs on its own executor: item change first, then the
     * playing state.
     */
    void play(MediaItem song) {
      item = song;
      state = PLAYER_STATE_PLAYING;
      for (Pair<PlayerCallback, Executor> c : getCallbacks()) {
        c.second.execute(() -> {
          c.first.onCurrentMediaItemChanged(this, song);
          c.first.onPlayerStateChanged(this, PLAYER_STATE_PLAYING);
        });
      }
    }

    /**
     * Only the state and current item change; the other getters below return fixed values.
     */
    @Override public int getPlayerState() { return state; }
    @Override public MediaItem getCurrentMediaItem() { return item; }
    @Override public ListenableFuture<PlayerResult> play() { return null; }
    @Override public ListenableFuture<PlayerResult> pause() { return null; }
    @Override public ListenableFuture<PlayerResult> prepare() { return null; }
    @Override public ListenableFuture<PlayerResult> seekTo(long position) { return null; }
    @Override public ListenableFuture<PlayerResult> setPlaybackSpeed(float speed) { return null; }
    @Override public ListenableFuture<PlayerResult> setAudioAttributes(AudioAttributesCompat attributes) { return null; }
    @Override public long getCurrentPosition() { return 0; }
    @Override public long getDuration() { return 0; }
    @Override public long getBufferedPosition() { return 0; }
    @Override public int getBufferingState() { return BUFFERING_STATE_UNKNOWN; }
    @Override public float getPlaybackSpeed() { return 1f; }
    @Override public ListenableFuture<PlayerResult> setPlaylist(List<MediaItem> list, MediaMetadata metadata) { return null; }
    @Override public AudioAttributesCompat getAudioAttributes() { return null; }
    @Override public ListenableFuture<PlayerResult> setMediaItem(MediaItem item) { return null; }
    @Override public ListenableFuture<PlayerResult> addPlaylistItem(int index, MediaItem item) { return null; }
    @Override public ListenableFuture<PlayerResult> removePlaylistItem(int index) { return null; }
    @Override public ListenableFuture<PlayerResult> replacePlaylistItem(int index, MediaItem item) { return null; }
    @Override public ListenableFuture<PlayerResult> skipToPreviousPlaylistItem() { return null; }
    @Override public ListenableFuture<PlayerResult> skipToNextPlaylistItem() { return null; }
    @Override public ListenableFuture<PlayerResult> skipToPlaylistItem(int index) { return null; }
    @Override public ListenableFuture<PlayerResult> updatePlaylistMetadata(MediaMetadata metadata) { return null; }
    @Override public ListenableFuture<PlayerResult> setRepeatMode(int repeatMode) { return null; }
    @Override public ListenableFuture<PlayerResult> setShuffleMode(int shuffleMode) { return null; }
    @Override public List<MediaItem> getPlaylist() { return null; }
    @Override public MediaMetadata getPlaylistMetadata() { return null; }
    @Override public int getRepeatMode() { return REPEAT_MODE_NONE; }
    @Override public int getShuffleMode() { return SHUFFLE_MODE_NONE; }
    /**
     * Index 0 once play has set a song and -1 before, as there is no playlist.
     */
    @Override public int getCurrentMediaItemIndex() { return item == null ? -1 : 0; }
    @Override public int getPreviousMediaItemIndex() { return -1; }
    @Override public int getNextMediaItemIndex() { return -1; }
  }
}
