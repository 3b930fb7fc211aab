/*
 * Plays the alpha-clock theme through PlayerFactory inside a MainActivity, against StandInServer
 * on the default port. The tests cover a first run that downloads the playlist archive and starts
 * the heritage tour, the theme as the data provider reads it from the served catalogue with
 * arrow-key navigation, and an offline start with nothing cached. setUp builds the activity, a
 * parent layout and a Theme parsed from JSON, with its preview and archive pointing at the server.
 * attach() creates the player and marks start-up complete, the Recorder appends each listener call
 * to events, and waitFor polls those events while advancing the main looper.
 */
package com.draratro.dtv.livingfit.theme.alphaclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.draratro.dtv.livingfit.DisplayStateWatcher;
import com.draratro.dtv.livingfit.MainActivity;
import com.draratro.dtv.livingfit.R;
import com.draratro.dtv.livingfit.model.DebugConfigPreference;
import com.draratro.dtv.livingfit.model.LivingDecorState;
import com.draratro.dtv.livingfit.theme.AttachedSituation;
import com.draratro.dtv.livingfit.theme.PlayerEventListener;
import com.draratro.dtv.livingfit.theme.PlayerFactory;
import com.draratro.dtv.livingfit.theme.PlayerLifecycle;
import com.draratro.dtv.livingfit.theme.SonySelectDataProvider;
import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockHeritagePreference;
import com.draratro.dtv.livingfit.theme.common.model.Theme;

import com.draratro.dtv.livingfit.theme.common.model.MediaEntity;
import com.draratro.dtv.livingfit.theme.common.model.MediaSource;
import com.draratro.dtv.livingfit.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlinx.coroutines.flow.StateFlowKt;

import launch.JobHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StandInServer;

/** Alpha-clock theme played the way the dream host attaches it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobHost.class) // the host runs the catalogue sync's jobs
public class AlphaClockThemePlayerTest {
    /**
     * The capabilities steer PlayerFactory to the alpha-clock player and require a download; the
     * contents list is empty, so the playlist comes only from the archive set in setUp.
     */
    private static final String THEME = "{\"id\":\"alpha-clock\",\"name\":\"Alpha Clock\",\"description\":\"Heritage tour\","
            + "\"thumbnail\":\"preview1.png\","
            + "\"capabilities\":[\"required://player/alphaclock\",\"required://function/download\"],"
            + "\"playlists\":[{\"contents\":[]}]}";
    /**
     * The app's URLs name this address, so files the server serves here are reachable by the
     * player.
     */
    private static final String SERVER = "http://127.0.0.1:18080/alphaclock/";

    private StandInServer server;
    private final List<String> events = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ConstraintLayout parent;
    private PlayerLifecycle player;
    private Theme theme;

    @Before
    public void setUp() throws Exception {
        // The app's URLs name the default port; other test runs on this machine may hold it a while.
        for (int i = 0; server == null; i++) {
            try {
                server = new StandInServer(StandInServer.DEFAULT_PORT, StandInServer.defaultDataDir()).start();
            } catch (java.net.BindException e) {
                if (i == 600) throw e;
                Thread.sleep(500);
            }
        }
        // Must run before the activity is built, because the catalogue sync starts with it.
        stubhost.AndroidKeyStoreStandIn.install(); // the catalogue sync keeps its keys there
        controller = Robolectric.buildActivity(MainActivity.class).create().visible();
        activity = controller.get();
        parent = new ConstraintLayout(activity);
        // addContentView adds the parent over the activity's own content and fills the window.
        activity.addContentView(parent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        theme = new Theme().parse(new JSONObject(THEME));
        // As the catalogue gives them: the preview and the playlist archive on the server.
        theme.setPreviewImages(Collections.singletonList(new MediaSource(SERVER + "preview1.png", MediaSource.Location.NETWORK)));
        theme.getPlaylists().get(0).setArchives(new ArrayList<>(Collections.singletonList(new MediaEntity("archive",
                new MediaSource(SERVER + "playlist.zip", MediaSource.Location.NETWORK), 144, "Playlist"))));
        // Kept equal to the one archive in the list above.
        theme.getPlaylists().get(0).setTotalArchives(1);
    }

    @After
    public void tearDown() {
        // The player is released first, so it makes no more requests to a server that is already
        // stopped.
        if (player != null) player.onRelease();
        server.stop();
    }

    /** Attaches the player the way MainView does, in MainActivity once its start-up is complete. */
    private void attach() {
        // The cast holds only if the factory chose the alpha-clock player for these capabilities.
        AlphaClockThemePlayer p = (AlphaClockThemePlayer) PlayerFactory.INSTANCE.create(theme, new Recorder(),
                StateFlowKt.MutableStateFlow(new LivingDecorState(DisplayStateWatcher.StartUpState.COMPLETE, false, false, false, false)));
        p.onAttach(activity, parent, theme, 0L, AttachedSituation.START_THEME);
        // The watcher is also set to complete directly, not only through the flow.
        p.displayStateWatcher.setCurrentDisplayState(DisplayStateWatcher.StartUpState.COMPLETE);
        player = p;
    }

    @Test
    public void firstRunDownloadsReportsProgressAndStartsTour() {
        attach();
        ProgressBar progress = parent.findViewById(R.id.progress_bar);
        int[] maxProgress = {0};
        assertTrue(events.toString(), waitFor(() -> {
            // The largest progress value is sampled only while the bar is visible, since the bar
            // can end hidden or reset.
            if (progress.getVisibility() == View.VISIBLE) maxProgress[0] = Math.max(maxProgress[0], progress.getProgress());
            return events.contains("onPlay") && events.contains("onDownloadCompleted");
        }, 120));
        // indexOf gives -1 for a missing event, so this fails unless the download started and the
        // theme start came later.
        assertTrue(events.indexOf("onDownloadStarted") < events.indexOf("onStartTheme"));
        assertTrue("progress " + maxProgress[0], maxProgress[0] > 0);
        // The database version of info.xml is kept, so the next start does not fetch index.zip again.
        assertEquals(1, new AlphaClockHeritagePreference(activity).getDbVersion(theme.id));
        String name = ((TextView) parent.findViewById(R.id.alpha_clock_heritage_info_name)).getText().toString();
        // Either heritage is accepted as the first one.
        assertTrue(name, name.equals("Old Harbour") || name.equals("Granite Ridge"));

        // After the info card the slideshow starts.
        assertTrue(events.toString(), waitFor(() -> events.contains("onAdditionalInfo true"), 60));
    }

    /** The theme as the app reads it from the served catalogue; its photos show, and the forward arrow goes to the next heritage. */
    @Test
    public void catalogueThemeShowsPhotosAndForwardArrowShowsNextHeritageWithItsInfo() {
        // The data provider's callback may add themes on another thread while this thread streams
        // the list, so a copy-on-write list is used.
        List<Theme> catalogue = new CopyOnWriteArrayList<>();
        DebugConfigPreference debug = new DebugConfigPreference(activity);
        // The lambdas return Unit.INSTANCE to satisfy the Kotlin function types the constructor
        // takes.
        new SonySelectDataProvider(activity, themes -> {
            catalogue.addAll(themes);
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE, new DeviceUtil(activity, debug), debug);
        // Waits up to 60 s for the served catalogue to include the alpha-clock theme, then plays
        // that parsed theme in place of the one from setUp.
        assertTrue(waitFor(() -> catalogue.stream().anyMatch(t -> t.id.equals("alpha-clock")), 60));
        theme = catalogue.stream().filter(t -> t.id.equals("alpha-clock")).findFirst().get();
        controller.windowFocusChanged(true); // the remote's keys reach a focused window only
        attach();

        ImageView photo = parent.findViewById(R.id.alpha_clock_heritage_secondary);
        TextView name = parent.findViewById(R.id.alpha_clock_heritage_info_name);
        assertTrue(events.toString(), waitFor(() -> events.contains("onAdditionalInfo true") && photo.getDrawable() != null
                && photo.getVisibility() == View.VISIBLE, 120));
        String first = shownPhoto(photo);
        // The photo must come from the heritage whose name is shown; for "Old Harbour" the path
        // must contain "harbour.zip/".
        assertTrue(first, first.contains(heritageOf(name) + ".zip/"));

        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        View info = parent.findViewById(R.id.alpha_clock_heritage_info);
        // Passes only when a different photo shows, it belongs to the heritage now named, and the
        // info card is visible again.
        assertTrue(events.toString(), waitFor(() -> !shownPhoto(photo).equals(first)
                && shownPhoto(photo).contains(heritageOf(name) + ".zip/") && info.getVisibility() == View.VISIBLE, 30));
        // The move to the next heritage must have been reported to the listener.
        assertTrue(events.contains("onSelectNextContent"));
    }

    /** The path of the photo Glide last loaded into the view (a file inside a heritage zip). */
    private static String shownPhoto(ImageView view) {
        // Glide stores its request under this tag; reading its model field through reflection
        // gives the Uri it loaded.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // Returns an empty path while no request exists, so the comparisons above never meet a
        // null.
        return request == null ? "" : ((Uri) org.robolectric.util.ReflectionHelpers.getField(request, "model")).getPath();
    }

    private static String heritageOf(TextView name) {
        // Any name other than "Old Harbour" maps to "ridge".
        return name.getText().toString().equals("Old Harbour") ? "harbour" : "ridge";
    }

    /** A press of the remote's key through the window's input stages (focus navigation for the arrows). */
    private void key(int code) {
        // Both events share this down time, and the up event comes 10 ms later, as one press.
        long now = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        // Dispatching through ViewRootImpl runs the window's input stages, so an unhandled arrow
        // becomes focus navigation.
        root.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0, 0, -1, 0, 0, InputDevice.SOURCE_DPAD));
        // Idling after each event lets handlers posted by the key run before the next event.
        ShadowLooper.idleMainLooper();
        root.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now + 10, KeyEvent.ACTION_UP, code, 0, 0, -1, 0, 0, InputDevice.SOURCE_DPAD));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void offlineWithoutCacheShowsDisconnectedError() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active default network the player treats itself as offline, and no cache exists
        // yet.
        shadowOf(cm).setDefaultNetworkActive(false);
        attach();
        // onReady still arrives, and the error state must be set with no onPlay.
        assertTrue(waitFor(() -> events.contains("onReady"), 10));
        assertTrue(((AlphaClockThemePlayer) player).errorStateUtil.hasError());
        assertFalse(events.contains("onPlay"));
    }

    private static boolean waitFor(BooleanSupplier condition, int seconds) {
        // seconds × 10 rounds, each advancing the main looper 100 ms and sleeping 10 ms; for 120
        // that is 1200 rounds, or 120 s of looper time and at least 12 s of real time.
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt is wrapped so that waitFor needs no throws clause.
                throw new AssertionError(e);
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * An inner class, so every callback writes to the test's events list, which tests poll and
     * clear.
     */
    private class Recorder implements PlayerEventListener {
        @Override public void onAdditionalInfoVisibilityChangeRequest(boolean isVisible) { events.add("onAdditionalInfo " + isVisible); }
        @Override public void onChangeControllingContent(boolean value) { }
        @Override public void onDownloadCanceled() { events.add("onDownloadCanceled"); }
        @Override public void onDownloadCompleted() { events.add("onDownloadCompleted"); }
        @Override public void onDownloadStarted() { events.add("onDownloadStarted"); }
        @Override public void onPlay() { events.add("onPlay"); }
        @Override public void onPreparationStarted() { events.add("onPreparationStarted"); }
        @Override public void onReady() { events.add("onReady"); }
        @Override public void onReleased() { }
        @Override public void onSelectNextContent(Theme theme) { events.add("onSelectNextContent"); }
        @Override public void onSelectPlayerUI(Fragment fragment) { }
        @Override public void onSelectPreviousContent(Theme theme) { }
        @Override public void onStartTheme(Theme theme) { events.add("onStartTheme"); }
    }
}
