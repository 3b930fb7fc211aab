package com.draratro.dtv.livingfit.theme.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.test.platform.app.InstrumentationRegistry;
import com.draratro.dtv.livingfit.MainActivity;
import com.draratro.dtv.livingfit.R;
import com.draratro.dtv.livingfit.data.ContentEntity;
import com.draratro.dtv.livingfit.data.ContentHistoryDao;
import com.draratro.dtv.livingfit.data.ContentHistoryDatabase;
import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPreference;
import com.draratro.dtv.livingfit.theme.ThemeRepository;
import com.draratro.dtv.livingfit.theme.common.model.ContentPlayPreference;
import com.draratro.dtv.livingfit.theme.common.model.Theme;
import com.draratro.dtv.livingfit.view.themeselection.ThemeListAdapter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import launch.JobHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import stubserver.StandInServer;

/** The catalogue from the stand-in server, its new marks and history, and choosing a theme from the shell. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = JobHost.class)
public class ThemeSelectionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; server == null; i++) { // the port is shared with other runs on this machine
            try {
                server = new StandInServer(StandInServer.DEFAULT_PORT, StandInServer.defaultDataDir()).start();
            } catch (java.net.BindException e) {
                if (i == 600) throw e;
                Thread.sleep(500);
            }
        }
        stubhost.AndroidKeyStoreStandIn.install();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV
        FeatureIntroPreference intro = new FeatureIntroPreference(app); // not a first run
        intro.setFeatureIntroVersion(2);
        intro.setWhatsNewVersion(Integer.MAX_VALUE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ContentHistoryDao history() {
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), ContentHistoryDatabase.class, ThemeRepository.DB_NAME)
                .allowMainThreadQueries().build().contentsHistoryDao();
    }

    /** Starts the app from the launcher and waits until it plays a theme. */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setClass(app, MainActivity.class)).setup().windowFocusChanged(true);
        activity = controller.get();
        activity.onEnterAnimationComplete(); // the window manager's call once the window has entered
        assertTrue(waitFor(() -> !playing().isEmpty(), 30));
        waitFor(() -> false, 3);
    }

    private String playing() {
        return new ContentPlayPreference(app).getCurrentThemeId();
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (Theme theme : activity.themeRepository.getAllThemes()) ids.add(theme.getId());
        return ids;
    }

    private Theme theme(String id) {
        return activity.themeRepository.getThemeById(id);
    }

    @Test
    public void catalogueListsTheServedThemesAndMarksNewOnes() {
        // Seen before: forest-walk at the served version, rainforest-clock at an older one.
        history().insert(new ContentEntity("forest-walk", 5L, ContentEntity.STATE_NORMAL, 20231201, 0));
        history().insert(new ContentEntity("rainforest-clock", 0L, ContentEntity.STATE_NORMAL, 1, 0));
        start();

        List<String> ids = ids();
        for (String id : new String[] {"forest-walk", "rainforest-clock", "genart", "genart-music-sync", "waves-for-sleep"}) {
            assertTrue(ids.toString(), ids.contains(id));
        }
        assertFalse(ids.toString(), ids.contains("lantern-festival")); // served to Japan only
        assertEquals("forest-walk", playing()); // the most recent one
        assertFalse(theme("forest-walk").isNew());
        assertTrue(theme("rainforest-clock").isNew()); // a newer version is new again
        assertEquals(1, theme("rainforest-clock").getUpdateCount());
        assertTrue(theme("genart").isNew()); // never seen

        // What's New tells of the new theme first; Select closes it.
        TextView whatsNew = activity.findViewById(R.id.whats_new_text_first);
        assertNotNull(whatsNew);
        assertTrue(whatsNew.getText().toString(), whatsNew.getText().toString().contains("Generative Art"));
        assertTrue(((TextView) activity.findViewById(R.id.whats_new_text_second)).getText().toString().contains("Rain Forest Clock"));
        ContentHistoryDao history = history();
        assertTrue(waitFor(() -> history.getById("genart").getState() == ContentEntity.STATE_NEW, 5)); // introduced, still new
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // The recent-themes row (Select key) marks its all-themes tile while there are new themes.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        RecyclerView row = activity.findViewById(R.id.recent_themes_list_view);
        assertNotNull(row);
        View allThemes = row.getChildAt(row.getChildCount() - 1);
        assertEquals(app.getString(R.string.theme_selection_all_themes),
                ((TextView) allThemes.findViewById(R.id.theme_list_item_image_text)).getText().toString());
        assertEquals(View.VISIBLE, allThemes.findViewById(R.id.theme_list_all_themes_item_new_icon).getVisibility());
    }

    @Test
    public void choosingFromTheAllThemesListPlaysItAndRecordsIt() {
        start();
        assertEquals("forest-walk", playing());
        // Frames run as the looper's clock goes on, not all at once in idle(), whose clock would jump past the row's timeout
        ShadowChoreographer.setPaused(true);
        RecyclerView row = openRecentRow();
        row.getChildAt(row.getChildCount() - 1).performClick(); // the all-themes tile
        waitFor(() -> false, 2);
        key(KeyEvent.KEYCODE_BACK); // leaves the whole selection: OK opens the row again at once
        assertNull(activity.findViewById(R.id.all_themes_list_view));
        row = openRecentRow();
        row.getChildAt(row.getChildCount() - 1).performClick();
        waitFor(() -> false, 2);

        RecyclerView list = activity.findViewById(R.id.all_themes_list_view);
        assertNotNull(list);
        ThemeListAdapter adapter = (ThemeListAdapter) list.getAdapter();
        assertEquals(activity.themeRepository.getAllThemes().size(), adapter.getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if ("rainforest-clock".equals(adapter.getThemeListData(list.getChildAdapterPosition(item)).getId())) item.performClick();
        }
        openRecentRow(); // the choice left the selection too
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(waitFor(() -> "rainforest-clock".equals(playing()), 10));
        assertEquals("rainforest-clock", activity.themeRepository.getRecentThemes().get(0).getId());
        waitFor(() -> false, 2);
        ContentEntity row2 = history().getById("rainforest-clock");
        assertEquals(ContentEntity.STATE_NORMAL, row2.getState());
        assertTrue(row2.getLaunchTime() > 0);

        // The rain-forest clock theme plays its images with the clock moving over them.
        assertTrue(waitFor(() -> activity.findViewById(R.id.rain_forest_clock) != null
                && activity.findViewById(R.id.rain_forest_clock).getVisibility() == View.VISIBLE, 60));
        TextView clockTime = activity.findViewById(R.id.rain_forest_clock).findViewById(R.id.clock_time);
        assertFalse(clockTime.getText().toString().isEmpty());
    }

    @Test
    public void viewIntentWithAThemeIdSwitchesToIt() {
        start();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("genart")).setClass(app, MainActivity.class));
        assertTrue(waitFor(() -> "genart".equals(playing()), 10));
        assertTrue(waitFor(() -> activity.findViewById(R.id.web_view) != null, 10)); // the genart player
    }

    /** OK on the playing theme opens the recent-themes row, its first item focused. */
    private RecyclerView openRecentRow() {
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        RecyclerView row = activity.findViewById(R.id.recent_themes_list_view);
        assertNotNull(row);
        assertTrue(row.getChildAt(0).hasFocus());
        return row;
    }

    private void key(int code) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().getViewRootImpl()
                    .dispatchInputEvent(new KeyEvent(now, now, action, code, 0, 0, -1, 0, 0, InputDevice.SOURCE_DPAD));
            waitFor(() -> false, 1);
        }
    }

    /** Idles the main looper in steps, giving the app's background work (sync, downloads, database) real time too. */
    private static boolean waitFor(BooleanSupplier condition, int seconds) {
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }
}
