package com.draratro.dtv.livingfit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.test.platform.app.InstrumentationRegistry;
import com.draratro.dtv.livingfit.MainActivity;
import com.draratro.dtv.livingfit.R;
import com.draratro.dtv.livingfit.model.info.ClockPosition;
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference;
import com.draratro.dtv.livingfit.view.setting.ThemeOptionSettingListItemBaseView;
import com.draratro.dtv.livingfit.view.setting.item.SettingItem;
import com.draratro.dtv.timers.provider.TimersContract;
import com.draratro.dtv.weatherproxy.LocationSelectActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubhost.TimersProviderStandIn;
import stubserver.StandInServer;

/** The settings panel over the playing theme, and the overlays (clock with weather, off-timer fade-out). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = launch.JobHost.class)
public class SettingsAndOverlaysTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private StandInServer server;
  private MainActivity activity;

  @Before
  public void setUp() throws Exception {
    // the port is shared with other runs on this machine: wait for it
    for (int i = 0; server == null; i++) {
      try {
        server = new StandInServer(StandInServer.DEFAULT_PORT, StandInServer.defaultDataDir()).start();
      } catch (java.net.BindException e) {
        if (i == 600) throw e;
        Thread.sleep(500);
      }
    }
    stubhost.AndroidKeyStoreStandIn.install(); // the JVM has no Android keystore
    // the TV provides its timers provider to every app
    Robolectric.setupContentProvider(TimersProviderStandIn.class, TimersContract.AUTHORITY);
    InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV
    activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
    activity.onEnterAnimationComplete(); // the window manager's call once the window has entered
    for (int i = 0; i < 100 && activity.themeRepository.getAllThemes().isEmpty(); i++) { Thread.sleep(100); idle(100, () -> false); }
    idle(5000, () -> false);
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /** Idles the main looper in steps, giving background work (providers, server) real time too. */
  private static void idle(long ms, BooleanSupplier until) {
    idle(ms, until, 10);
  }

  private static void idle(long ms, BooleanSupplier until, long realMsPerStep) {
    for (long i = 0; i < ms / 100 && !until.getAsBoolean(); i++) {
      try { Thread.sleep(realMsPerStep); } catch (InterruptedException e) { throw new RuntimeException(e); }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
  }

  private void sendKey(int code) {
    long now = SystemClock.uptimeMillis();
    for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
      activity.getWindow().getDecorView().getViewRootImpl()
          .dispatchInputEvent(new KeyEvent(now, now, action, code, 0, 0, -1, 0, 0, InputDevice.SOURCE_DPAD));
      idle(200, () -> false);
    }
  }

  private List<ThemeOptionSettingListItemBaseView> rows() {
    ViewGroup list = activity.findViewById(R.id.theme_option_setting_list_view);
    List<ThemeOptionSettingListItemBaseView> rows = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      if (list.getChildAt(i) instanceof ThemeOptionSettingListItemBaseView) rows.add((ThemeOptionSettingListItemBaseView) list.getChildAt(i));
    }
    return rows;
  }

  private List<String> titles() {
    List<String> titles = new ArrayList<>();
    for (ThemeOptionSettingListItemBaseView row : rows()) titles.add(row.getRelatedItem().getTitle());
    return titles;
  }

  private SettingItem item(int title) {
    return rows().get(titles().indexOf(app.getString(title))).getRelatedItem();
  }

  private void click(String title) {
    rows().get(titles().indexOf(title)).performClick();
    idle(1000, () -> false);
  }

  private void click(int title) {
    click(app.getString(title));
  }

  private void openPanel() {
    activity.startPreference(null);
    idle(1000, () -> false);
  }

  @Test
  public void panelListsTheItemsOfThePlayingTheme() {
    openPanel();
    assertEquals(Arrays.asList(app.getString(R.string.theme_option_setting_sound), app.getString(R.string.theme_option_setting_display),
        app.getString(R.string.theme_option_setting_slideshow), app.getString(R.string.theme_option_setting_startup),
        app.getString(R.string.theme_option_setting_about)), titles());
    click(R.string.theme_option_setting_slideshow);
    // the playing theme shows images, so its interval can be set
    assertTrue(item(R.string.theme_option_setting_slideshow_interval).isAvailable());
    // Back closes the layer
    sendKey(KeyEvent.KEYCODE_BACK);
    assertEquals(app.getString(R.string.theme_option_setting_sound), titles().get(0));
  }

  @Test
  public void slideshowIntervalAndClockPositionAreStoredAndApplied() {
    ThemeOptionPreference preference = new ThemeOptionPreference(app);
    openPanel();
    click(R.string.theme_option_setting_slideshow);
    click(R.string.theme_option_setting_slideshow_interval);
    String thirtySeconds = app.getString(R.string.theme_option_setting_slideshow_interval_unit, "30");
    click(thirtySeconds);
    assertEquals(30000L, preference.getSlideshowInterval());
    // the radio list closed; the item shows the new value
    assertEquals(thirtySeconds, item(R.string.theme_option_setting_slideshow_interval).getSubTitle());

    sendKey(KeyEvent.KEYCODE_BACK);
    click(R.string.theme_option_setting_display);
    click(R.string.theme_option_setting_display_settings);
    click(R.string.theme_option_setting_clock_position);
    // the value picker: right steps from top-left to centre, select closes it
    sendKey(KeyEvent.KEYCODE_DPAD_RIGHT);
    sendKey(KeyEvent.KEYCODE_DPAD_CENTER);
    assertEquals(ClockPosition.CENTER, preference.getClockPosition());
    TextView clockTime = activity.findViewById(R.id.clock_view).findViewById(R.id.clock_time);
    assertEquals(0.5f, ((ConstraintLayout.LayoutParams) clockTime.getLayoutParams()).horizontalBias, 0f);
  }

  /** The clock's weather, once the forecast has come from the stand-in server. */
  private TextView awaitForecast() {
    TextView temperature = activity.findViewById(R.id.clock_view).findViewById(R.id.weather_temperature);
    // the weather provider asks the stand-in server in the background: give it real time
    idle(20000, () -> temperature.isShown() && temperature.getText().length() > 0, 100);
    return temperature;
  }

  @Test
  public void weatherLocationItemOpensTheLocationScreen() {
    awaitForecast();
    openPanel();
    click(R.string.theme_option_setting_display);
    click(R.string.theme_option_setting_display_settings);
    click(R.string.theme_option_setting_weather_location);
    assertEquals(LocationSelectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void clockShowsTheStandInServersForecast() {
    TextView temperature = awaitForecast();
    // New York City, 5.0 °C in the stand-in data, shown in the city's imperial unit
    assertEquals("41°F", temperature.getText().toString());
    assertEquals("Clear", ((TextView) activity.findViewById(R.id.clock_view).findViewById(R.id.weather_description)).getText().toString());
  }

  @Test
  public void sleepTimerDueInUnderThreeMinutesFadesTheThemeOut() {
    ContentValues timer = new ContentValues();
    timer.put(TimersContract.SleepTimerTable.ACTIVATION_TIME, System.currentTimeMillis() + 2 * 60 * 1000L);
    app.getContentResolver().insert(TimersContract.SleepTimerTable.CONTENT_URI, timer);
    // the theme fades out to black (over the time left), then the app finishes
    idle(2 * 60 * 1000L, activity::isFinishing);
    assertTrue(activity.isFinishing());
    assertEquals(1f, activity.findViewById(R.id.color_fade_view).getAlpha(), 0f);
  }
}
