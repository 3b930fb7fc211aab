package com.draratro.media.player.middleware.mediaplayermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.media.MediaDataSource;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays sources through the middleware on the stand-in ExoPlayer core. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class,
    shadows = MediaPlayerManagerTest.ShadowAudioExtractor.class)
public class MediaPlayerManagerTest {

  /** The platform demuxer: every source holds one 300 ms audio track of three 100 ms samples. */
  @Implements(MediaExtractor.class)
  public static class ShadowAudioExtractor {
    private static final int SAMPLES = 3;
    private static final long SAMPLE_US = 100_000;
    private int next = -1;

    @Implementation
    protected void setDataSource(MediaDataSource source) {}

    @Implementation
    protected int getTrackCount() {
      return 1;
    }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
      MediaFormat audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 2);
      audio.setLong(MediaFormat.KEY_DURATION, SAMPLES * SAMPLE_US);
      return audio;
    }

    @Implementation
    protected void selectTrack(int index) {
      next = Math.max(next, 0);
    }

    @Implementation
    protected void unselectTrack(int index) {}

    @Implementation
    protected void seekTo(long timeUs, int mode) {
      next = (int) Math.min(SAMPLES, timeUs / SAMPLE_US);
    }

    @Implementation
    protected int getSampleTrackIndex() {
      return next >= 0 && next < SAMPLES ? 0 : -1;
    }

    @Implementation
    protected int readSampleData(ByteBuffer buffer, int offset) {
      buffer.position(offset);
      buffer.put(new byte[16]);
      return 16;
    }

    @Implementation
    protected long getSampleTime() {
      return next * SAMPLE_US;
    }

    @Implementation
    protected int getSampleFlags() {
      return MediaExtractor.SAMPLE_FLAG_SYNC;
    }

    @Implementation
    protected boolean advance() {
      next++;
      return next < SAMPLES;
    }
  }

  private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 20_000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
      // Moves the clock on, which the player's delayed work on its own threads waits for.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      Thread.sleep(5);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void missingFile_reportsTheOpenError() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    File missing = new File(context.getFilesDir(), "missing.mp4");
    List<int[]> errors = new ArrayList<>();
    MediaPlayerManager player = new MediaPlayerManager();
    player.setDataSource(context, Uri.fromFile(missing));
    player.setOnErrorListener((mp, what, extra) -> errors.add(new int[] {what, extra}));
    player.prepareAsync();

    waitUntil(() -> !errors.isEmpty());
    assertEquals(1, errors.size());
    player.release();
  }

  @Test
  public void localFile_preparedStartedCompleted() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    File file = new File(context.getFilesDir(), "clip.m4a");
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(new byte[4096]);
    }

    List<PlayerState> states = new ArrayList<>();
    boolean[] prepared = new boolean[1];
    boolean[] completed = new boolean[1];
    MediaPlayerManager player = new MediaPlayerManager();
    player.setOnStateChangedListener(state -> {
      // A state may be reported more than once; the order of the states is what counts.
      if (states.isEmpty() || states.get(states.size() - 1) != state) {
        states.add(state);
      }
    });
    player.setOnPreparedListener(mp -> prepared[0] = true);
    player.setOnCompletionListener(mp -> completed[0] = true);
    player.setDataSource(context, Uri.fromFile(file));
    player.prepareAsync();
    waitUntil(() -> prepared[0]);
    assertTrue(prepared[0]);
    assertEquals(300, player.getDuration());

    player.start();
    waitUntil(() -> completed[0]);
    assertTrue(completed[0]);
    assertEquals(Arrays.asList(PlayerState.PREPARED, PlayerState.STARTED,
        PlayerState.PLAYBACK_COMPLETED), states.subList(states.indexOf(PlayerState.PREPARED),
        states.size()));
    player.release();
  }
}
