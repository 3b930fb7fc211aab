package com.draratro.dtv.livingfit.theme.alphaclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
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
import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockHeritagePreference;
import com.draratro.dtv.livingfit.theme.common.model.Theme;

import com.draratro.dtv.livingfit.theme.common.model.MediaEntity;
import com.draratro.dtv.livingfit.theme.common.model.MediaSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.flow.StateFlowKt;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StandInServer;

/** Alpha-clock theme played the way the dream host attaches it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AlphaClockThemePlayerTest {
    private static final String THEME = "{\"id\":\"alpha-clock\",\"name\":\"Alpha Clock\",\"description\":\"Heritage tour\","
            + "\"thumbnail\":\"preview1.png\","
            + "\"capabilities\":[\"required://player/alphaclock\",\"required://function/download\"],"
            + "\"playlists\":[{\"contents\":[]}]}";
    private static final String SERVER = "http://127.0.0.1:18080/alphaclock/";

    private StandInServer server;
    private final List<String> events = new ArrayList<>();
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
        activity = Robolectric.buildActivity(MainActivity.class).create().visible().get();
        parent = new ConstraintLayout(activity);
        activity.addContentView(parent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        theme = new Theme().parse(new JSONObject(THEME));
        // As the catalogue gives them: the preview and the playlist archive on the server.
        theme.setPreviewImages(Collections.singletonList(new MediaSource(SERVER + "preview1.png", MediaSource.Location.NETWORK)));
        theme.getPlaylists().get(0).setArchives(new ArrayList<>(Collections.singletonList(new MediaEntity("archive",
                new MediaSource(SERVER + "playlist.zip", MediaSource.Location.NETWORK), 144, "Playlist"))));
        theme.getPlaylists().get(0).setTotalArchives(1);
    }

    @After
    public void tearDown() {
        if (player != null) player.onRelease();
        server.stop();
    }

    /** Attaches the player the way MainView does, in MainActivity once its start-up is complete. */
    private void attach() {
        AlphaClockThemePlayer p = (AlphaClockThemePlayer) PlayerFactory.INSTANCE.create(theme, new Recorder(),
                StateFlowKt.MutableStateFlow(new LivingDecorState(DisplayStateWatcher.StartUpState.COMPLETE, false, false, false, false)));
        p.onAttach(activity, parent, theme, 0L, AttachedSituation.START_THEME);
        p.displayStateWatcher.setCurrentDisplayState(DisplayStateWatcher.StartUpState.COMPLETE);
        player = p;
    }

    @Test
    public void firstRunDownloadsReportsProgressAndStartsTour() {
        attach();
        ProgressBar progress = parent.findViewById(R.id.progress_bar);
        int[] maxProgress = {0};
        assertTrue(events.toString(), waitFor(() -> {
            if (progress.getVisibility() == View.VISIBLE) maxProgress[0] = Math.max(maxProgress[0], progress.getProgress());
            return events.contains("onPlay") && events.contains("onDownloadCompleted");
        }, 120));
        assertTrue(events.indexOf("onDownloadStarted") < events.indexOf("onStartTheme"));
        assertTrue("progress " + maxProgress[0], maxProgress[0] > 0);
        // The database version of info.xml is kept, so the next start does not fetch index.zip again.
        assertEquals(1, new AlphaClockHeritagePreference(activity).getDbVersion(theme.id));
        String name = ((TextView) parent.findViewById(R.id.alpha_clock_heritage_info_name)).getText().toString();
        assertTrue(name, name.equals("Old Harbour") || name.equals("Granite Ridge"));

        // After the info card the slideshow starts.
        assertTrue(events.toString(), waitFor(() -> events.contains("onAdditionalInfo true"), 60));
    }

    @Test
    public void offlineWithoutCacheShowsDisconnectedError() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setDefaultNetworkActive(false);
        attach();
        assertTrue(waitFor(() -> events.contains("onReady"), 10));
        assertTrue(((AlphaClockThemePlayer) player).errorStateUtil.hasError());
        assertFalse(events.contains("onPlay"));
    }

    private static boolean waitFor(BooleanSupplier condition, int seconds) {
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
