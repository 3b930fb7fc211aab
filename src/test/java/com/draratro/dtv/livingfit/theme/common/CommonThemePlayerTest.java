/*
 * Plays the common theme through PlayerFactory in a MainActivity, against StandInServer on the
 * default port. The cases are images from a zip and from a plain file, an image followed by a
 * video item, a download that shows the preview and progress, an offline start without cache, and
 * the rain-forest clock hiding and returning around the info panel. theme() builds a Theme from
 * JSON with one content per media entity, served() describes a file the server holds, and
 * collectShownColours samples what the two image views show. The graphics mode is native, so
 * bitmaps hold real pixels that can be read.
 */
package com.draratro.dtv.livingfit.theme.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import com.draratro.dtv.livingfit.DisplayStateWatcher;
import com.draratro.dtv.livingfit.MainActivity;
import com.draratro.dtv.livingfit.R;
import com.draratro.dtv.livingfit.model.LivingDecorState;
import com.draratro.dtv.livingfit.theme.AttachedSituation;
import com.draratro.dtv.livingfit.theme.PlayerEventListener;
import com.draratro.dtv.livingfit.theme.PlayerFactory;
import com.draratro.dtv.livingfit.theme.PlayerLifecycle;
import com.draratro.dtv.livingfit.theme.common.model.Content;
import com.draratro.dtv.livingfit.theme.common.model.MediaEntity;
import com.draratro.dtv.livingfit.theme.common.model.MediaSource;
import com.draratro.dtv.livingfit.theme.common.model.Theme;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import kotlinx.coroutines.flow.StateFlowKt;
import launch.SurfaceHost;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StandInServer;

/** The common theme played the way MainView attaches it: images (downloaded, or inside a zip), a video item, preview while downloading, offline. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SurfaceHost.class)
public class CommonThemePlayerTest {
    /**
     * Base URL of the served files; every path under it also exists under DATA.
     */
    private static final String FILES = "http://127.0.0.1:18080/select/files/";
    /**
     * The local copy of the served files, used for their sizes and raw bytes.
     */
    private static final Path DATA = StandInServer.defaultDataDir().resolve("catalogue/files");

    private StandInServer server;
    private MainActivity activity;
    private ConstraintLayout parent;
    private PlayerLifecycle player;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Up to 601 attempts 500 ms apart while another run holds the port; after the last attempt
        // the BindException is rethrown.
        for (int i = 0; server == null; i++) { // the port is shared with other runs on this machine
            try {
                server = new StandInServer(StandInServer.DEFAULT_PORT, StandInServer.defaultDataDir()).start();
            } catch (java.net.BindException e) {
                if (i == 600) throw e;
                Thread.sleep(500);
            }
        }
        // create().visible() attaches the window without resuming, which is enough for the
        // player's views.
        activity = Robolectric.buildActivity(MainActivity.class).create().visible().get();
        parent = new ConstraintLayout(activity);
        activity.addContentView(parent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @After
    public void tearDown() {
        // Release comes before the server stops, so the player makes no more requests to a stopped
        // server.
        if (player != null) player.onRelease();
        server.stop();
    }

    /** A theme with one image (or video) per content, as the catalogue gives it (cross-fading images). */
    private Theme theme(boolean download, MediaEntity... images) throws Exception {
        // Builds one JSON object per entity, keyed by its tag, with commas only between objects;
        // for tags image and video this gives {"image":"x"},{"video":"x"}.
        StringBuilder contents = new StringBuilder();
        for (int i = 0; i < images.length; i++) contents.append(i == 0 ? "" : ",").append("{\"" + images[i].getTag() + "\":\"x\"}");
        // The download flag adds the download capability to the capabilities list; the cross-fade
        // capability is always present.
        Theme theme = new Theme().parse(new JSONObject("{\"id\":\"forest-walk\",\"name\":\"Forest Walk\",\"description\":\"Morning light\","
                + "\"thumbnail\":\"icon.png\",\"capabilities\":[\"required://player/common\",\"optional://function/crossfade-content-image\""
                + (download ? ",\"required://function/download\"" : "") + "],\"playlists\":[{\"contents\":[" + contents + "]}]}"));
        List<Content> list = theme.getPlaylists().get(0).getContents();
        // The parsed placeholder media are then replaced by the given entities: a "video" tag sets
        // the content's video, and any other tag sets its image.
        for (int i = 0; i < images.length; i++) {
            if (images[i].getTag().equals("video")) list.get(i).setVideo(images[i]);
            else list.get(i).setImage(images[i]);
        }
        theme.setPreviewImages(Collections.singletonList(new MediaSource(FILES + "forest-walk/preview1.png", MediaSource.Location.NETWORK)));
        return theme;
    }

    private static MediaEntity served(String file) {
        // The size is the local copy's length, so it matches what the server sends for the same
        // path.
        return new MediaEntity("image", new MediaSource(FILES + file, MediaSource.Location.NETWORK), DATA.resolve(file).toFile().length(), file);
    }

    private void attach(Theme theme) {
        // The cast holds only if the factory chose the common player for these capabilities.
        CommonThemePlayer p = (CommonThemePlayer) PlayerFactory.INSTANCE.create(theme, new Recorder(),
                StateFlowKt.MutableStateFlow(new LivingDecorState(DisplayStateWatcher.StartUpState.COMPLETE, false, false, false, false)));
        p.onAttach(activity, parent, theme, 0L, AttachedSituation.START_THEME);
        player = p;
    }

    /** The colour in the middle of the image each image view shows (the placeholders are plain colours). */
    private void collectShownColours(Set<Integer> colours) {
        // Both image views are checked, because cross-fading alternates between them.
        for (int id : new int[] {R.id.image_view, R.id.image_view_secondary}) {
            ImageView view = parent.findViewById(id);
            Drawable drawable = view.getDrawable();
            // Views that are hidden, mostly faded out or not showing a bitmap are skipped.
            if (view.getVisibility() == View.VISIBLE && view.getAlpha() > 0.5f && drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // Masking with 0xFFFFFF drops alpha, so colours compare as plain RGB values.
                colours.add(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF);
            }
        }
    }

    @Test
    public void imagesFromAZipAndAFileAreShownInTurn() throws Exception {
        // Entries of a zip in the app's cache are read through the app's zip loader for Glide.
        File zip = new File(activity.getCacheDir(), "leaves.zip");
        // A zip with a single entry, closed before the player reads it.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("leaves1.png"));
            out.write(Files.readAllBytes(DATA.resolve("rainforest-clock/leaves1.png")));
        }
        File plain = new File(activity.getCacheDir(), "leaves2.png");
        Files.copy(DATA.resolve("rainforest-clock/leaves2.png"), plain.toPath());
        attach(theme(false,
                new MediaEntity("image", new MediaSource(zip.getPath() + "/leaves1.png", MediaSource.Location.LOCAL), 0, ""),
                new MediaEntity("image", new MediaSource(plain.getPath(), MediaSource.Location.LOCAL), 0, "")));

        // LinkedHashSet keeps the order in which colours were first seen, so the list comparison
        // also checks the order.
        Set<Integer> colours = new LinkedHashSet<>();
        // One slideshow interval (a minute by default) and a little more.
        assertTrue(colours.toString(), waitFor(() -> {
            collectShownColours(colours);
            return colours.size() >= 2;
        }, 90));
        assertEquals(java.util.Arrays.asList(0x28783C, 0x328228), new ArrayList<>(colours)); // leaves1 first, then leaves2
        assertTrue(events.toString(), events.contains("onPlay"));
        assertFalse(((CommonThemePlayer) player).errorStateUtil.hasError());
    }

    @Test
    public void theVideoItemIsPreparedByExoPlayerOnTheSurface() throws Exception {
        // As the rain-forest clock playlist: an image item, then the short video item (not all items have images, so
        // no image player: the first item has no media to wait for and plays at once).
        attach(theme(false, served("rainforest-clock/leaves1.png"),
                new MediaEntity("video", new MediaSource(FILES + "common/stream.mp4", MediaSource.Location.NETWORK), 1784, "Stream")));
        assertTrue(events.toString(), waitFor(() -> events.contains("onPlay"), 10));
        // After the slideshow interval the content fades out to the video, which ExoPlayer prepares on the surface.
        assertTrue(waitFor(() -> logged("prepared"), 90));
        // The condition is never true, so this waits the full five seconds of looper time while
        // the main looper advances.
        waitFor(() -> false, 5); // longer than the 2 s clip
        // Robolectric has no H.264 decoder: ExoPlayer leaves the video track unselected and plays the clip's timeline
        // to its end without an error; no first frame is rendered, so the fade-in that waits for it never runs.
        assertFalse(((CommonThemePlayer) player).errorStateUtil.hasError());
        // The colour fade view keeps alpha 1.
        assertEquals(1f, parent.findViewById(R.id.content_color_fade_view).getAlpha(), 0f);
    }

    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExoPlayerWrapper")) {
            if (item.msg.endsWith("player[stream.mp4] " + message)) return true;
        }
        return false;
    }

    @Test
    public void downloadShowsThePreviewWithProgressThenPlays() throws Exception {
        // Each image entity carries its served size and a download is required, so the player
        // fetches both before playing.
        attach(theme(true, served("forest-walk/morning1.png"), served("forest-walk/morning2.png")));
        TextView title = parent.findViewById(R.id.theme_title);
        // The title and the preview group show while the download runs.
        assertTrue(waitFor(() -> title.getText().toString().equals("Forest Walk"), 10));
        assertEquals(View.VISIBLE, parent.findViewById(R.id.preview_group).getVisibility());

        Set<Integer> colours = new LinkedHashSet<>();
        assertTrue(events.toString(), waitFor(() -> {
            collectShownColours(colours);
            return events.contains("onPlay") && events.contains("onDownloadCompleted") && !colours.isEmpty();
        }, 60));
        // The download must start before play begins.
        assertTrue(events.toString(), events.indexOf("onDownloadStarted") < events.indexOf("onPlay"));
        assertTrue(colours.toString(), colours.contains(0x78AA5A)); // morning1, from the download
        // Cached now: the next start plays without downloading again.
        player.onRelease();
        events.clear();
        parent.removeAllViews();
        attach(theme(true, served("forest-walk/morning1.png"), served("forest-walk/morning2.png")));
        assertTrue(events.toString(), waitFor(() -> events.contains("onPlay"), 30));
        // No onDownloadStarted on the second start means the files were taken from the cache.
        assertFalse(events.toString(), events.contains("onDownloadStarted"));
    }

    @Test
    public void offlineWithoutCacheShowsTheDisconnectedError() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active default network and nothing cached, the download cannot start.
        shadowOf(cm).setDefaultNetworkActive(false);
        attach(theme(true, served("forest-walk/morning1.png")));
        // onReady still arrives; the error state must be set and onPlay must be absent.
        assertTrue(waitFor(() -> events.contains("onReady"), 10));
        assertTrue(((CommonThemePlayer) player).errorStateUtil.hasError());
        assertFalse(events.contains("onPlay"));
    }

    @Test
    public void theRainForestClockIsShownAgainWhenTheInfoComesBack() throws Exception {
        // A rain-forest clock theme with one content, whose image is set to a served file below.
        Theme theme = new Theme().parse(new JSONObject("{\"id\":\"rainforest-clock\",\"name\":\"Rain Forest Clock\","
                + "\"description\":\"\",\"thumbnail\":\"icon.png\",\"capabilities\":[\"required://player/clock/rainforest\"],"
                + "\"playlists\":[{\"contents\":[{\"image\":\"x\"}]}]}"));
        theme.getPlaylists().get(0).getContents().get(0).setImage(served("forest-walk/morning1.png"));
        attach(theme);
        View clock = parent.findViewById(R.id.rain_forest_clock);
        // The info panel is attached and given three seconds before it is released.
        player.onAdditionalInfoAttach();
        waitFor(() -> false, 3);
        player.onAdditionalInfoRelease();
        // After the release the clock must become GONE within five seconds.
        assertTrue(waitFor(() -> clock.getVisibility() == View.GONE, 5));
        player.onAdditionalInfoAttach();
        waitFor(() -> false, 3);
        // After attaching the info again and waiting three seconds, the clock must be VISIBLE.
        assertEquals(View.VISIBLE, clock.getVisibility());
    }

    private static boolean waitFor(BooleanSupplier condition, int seconds) {
        // seconds × 10 rounds, each advancing the main looper 100 ms and sleeping 10 ms, so the
        // looper time matches the seconds given and the real time is at least a tenth of it.
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * An inner class, so callbacks append to the test's events list; the info and
     * content-selection callbacks are not recorded.
     */
    private class Recorder implements PlayerEventListener {
        @Override public void onAdditionalInfoVisibilityChangeRequest(boolean isVisible) { }
        @Override public void onChangeControllingContent(boolean value) { }
        @Override public void onDownloadCanceled() { events.add("onDownloadCanceled"); }
        @Override public void onDownloadCompleted() { events.add("onDownloadCompleted"); }
        @Override public void onDownloadStarted() { events.add("onDownloadStarted"); }
        @Override public void onPlay() { events.add("onPlay"); }
        @Override public void onPreparationStarted() { events.add("onPreparationStarted"); }
        @Override public void onReady() { events.add("onReady"); }
        @Override public void onReleased() { }
        @Override public void onSelectNextContent(Theme theme) { }
        @Override public void onSelectPlayerUI(Fragment fragment) { }
        @Override public void onSelectPreviousContent(Theme theme) { }
        @Override public void onStartTheme(Theme theme) { events.add("onStartTheme"); }
    }
}
