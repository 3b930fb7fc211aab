package com.draratro.media.player.middleware.mediaplayermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.media.MediaDataSource;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import com.draratro.media.player.middleware.subtitleview.SubtitleView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

/** Plays sources through the middleware on the stand-in ExoPlayer core. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class,
    shadows = MediaPlayerManagerTest.ShadowAudioExtractor.class)
public class MediaPlayerManagerTest {

  /** The platform demuxer: every source holds one 4 s audio track of 100 ms samples. */
  @Implements(MediaExtractor.class)
  public static class ShadowAudioExtractor {
    private static final int SAMPLES = 40;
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

  private static File write(File dir, String name, String text) throws IOException {
    File file = new File(dir, name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(text.getBytes(StandardCharsets.UTF_8));
    }
    return file;
  }

  /** The text the subtitle view draws now (as its widget traces it), "" when none. */
  private static String shownText(SubtitleView view) {
    ShadowLog.clear();
    view.layout(0, 0, 1920, 1080);
    view.draw(new Canvas(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888)));
    String text = "";
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SubtitleTextWidget")) {
      if (item.msg.startsWith("[subtitle raw data]\n")) {
        text = item.msg.substring("[subtitle raw data]\n".length()).trim();
      }
    }
    return text;
  }

  private static void playTo(MediaPlayerManager player, int positionMs) throws Exception {
    waitUntil(() -> player.getCurrentPosition() >= positionMs);
    // A little more time for the text renderer's cue to reach the view.
    for (int i = 0; i < 5; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      Thread.sleep(10);
    }
  }

  @Test
  public void externalSubripAndSsaFiles_cuesShownAtTheirTimes() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    File dir = new File(context.getFilesDir(), "movies");
    dir.mkdirs();
    File movie = write(dir, "movie.m4a", "\0\0\0\0");
    write(dir, "movie.srt", "1\n00:00:00,500 --> 00:00:01,000\nHello\n\n"
        + "2\n00:00:02,000 --> 00:00:02,500\nWorld\n\n");
    write(dir, "movie.ssa", "[Script Info]\nScriptType: v4.00\n\n[Events]\n"
        + "Format: Marked, Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text\n"
        + "Dialogue: Marked=0,0:00:01.00,0:00:01.50,Default,,0000,0000,0000,,Bonjour\n"
        + "Dialogue: Marked=0,0:00:03.00,0:00:03.50,Default,,0000,0000,0000,,Monde\n");

    for (String[] expected : new String[][] {{"movie.srt", "Hello", "World"},
        {"movie.ssa", "Bonjour", "Monde"}}) {
      boolean[] prepared = new boolean[1];
      MediaPlayerManager player = new MediaPlayerManager();
      SubtitleView view = new SubtitleView(context);
      player.setDataSource(context, Uri.fromFile(movie));
      player.setOnPreparedListener(mp -> prepared[0] = true);
      player.prepareAsync();
      waitUntil(() -> prepared[0]);
      player.setSubtitleView(view);
      TrackInfo[] tracks = player.getTrackInfo();
      int index = -1;
      for (int i = 0; i < tracks.length; i++) {
        if (expected[0].equals(tracks[i].getSubtitleFileName())) {
          index = i;
        }
      }
      player.selectTrack(index);
      player.start();

      long firstMs = expected[0].endsWith(".srt") ? 500 : 1000;
      long secondMs = expected[0].endsWith(".srt") ? 2000 : 3000;
      playTo(player, (int) firstMs + 200);
      assertEquals(expected[1], shownText(view));
      playTo(player, (int) firstMs + 700);
      assertEquals("", shownText(view));
      playTo(player, (int) secondMs + 200);
      assertEquals(expected[2], shownText(view));
      player.release();
    }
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
    File file = write(context.getFilesDir(), "clip.m4a", "\0\0\0\0");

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
    assertEquals(4000, player.getDuration());

    player.start();
    waitUntil(() -> completed[0]);
    assertTrue(completed[0]);
    assertEquals(Arrays.asList(PlayerState.PREPARED, PlayerState.STARTED,
        PlayerState.PLAYBACK_COMPLETED), states.subList(states.indexOf(PlayerState.PREPARED),
        states.size()));
    player.release();
  }
}
