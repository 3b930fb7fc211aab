package com.draratro.dtv.livingfit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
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
import com.draratro.dtv.livingfit.MainDreamService;
import com.draratro.dtv.livingfit.model.setting.MatColor;
import com.draratro.dtv.livingfit.model.setting.StartupThemeTimeZone;
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference;
import com.draratro.dtv.livingfit.theme.common.model.Theme;
import com.draratro.dtv.livingfit.theme.googlephotos.GoogleSignInStandIn;
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosPreference;
import com.draratro.dtv.livingfit.theme.googlephotos.view.AlbumSelectionFragment;
import com.draratro.dtv.livingfit.view.setting.PrivacyPolicyFragment;
import com.draratro.dtv.livingfit.view.setting.ThemeOptionSettingListItemBaseView;
import com.draratro.dtv.livingfit.view.setting.item.SettingItem;
import com.draratro.dtv.timers.provider.TimersContract;
import com.draratro.dtv.weatherproxy.LocationSelectActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import stubhost.TimersProviderStandIn;
import stubserver.StandInServer;

/** The settings panel over the playing theme, and the overlays (clock with weather, off-timer fade-out). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = {launch.JobHost.class, GoogleSignInStandIn.ShadowCredential.class},
    instrumentedPackages = GoogleSignInStandIn.CREDENTIAL_PACKAGE)
public class SettingsAndOverlaysTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private StandInServer server;
  private ActivityController<MainActivity> controller;
  private MainActivity activity;
  // The music player handed back by install, which a test plays to drive the clock overlay.
  private MusicAppStandIn.Player music;

  @Before
  public void setUp() throws Exception {
    // the port is shared with other runs on this machine: wait for it
    for (int i = 0; server == null; i++) {
      try {
        server = new StandInServer(StandInServer.DEFAULT_PORT, StandInServer.defaultDataDir()).start();
      } catch (java.net.BindException e) {
        // The first try is i = 0, so after 600 half-second waits (about five minutes) the next
        // BindException is thrown instead of retried.
        if (i == 600) throw e;
        Thread.sleep(500);
      }
    }
    stubhost.AndroidKeyStoreStandIn.install(); // the JVM has no Android keystore
    // the TV provides its timers provider to every app
    Robolectric.setupContentProvider(TimersProviderStandIn.class, TimersContract.AUTHORITY);
    // a music app is installed; the app, a system app on the TV, holds the privileged permission to follow its session
    shadowOf(app).grantPermissions(android.Manifest.permission.MEDIA_CONTENT_CONTROL);
    // Installed before the activity is built, so the session service is already registered when
    // the activity starts.
    music = MusicAppStandIn.install(app);
    InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV
    // setup runs create, start, resume and visible; window focus is then given as the TV does.
    controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
    activity = controller.get();
    activity.onEnterAnimationComplete(); // the window manager's call once the window has entered
    // Up to 100 rounds of 100 ms real sleep plus one idle step while the repository has no themes,
    // then 5 s of looper time for the start to settle.
    for (int i = 0; i < 100 && activity.themeRepository.getAllThemes().isEmpty(); i++) { Thread.sleep(100); idle(100, () -> false); }
    idle(5000, () -> false);
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /** Idles the main looper in steps, giving background work (providers, server) real time too. */
  private static void idle(long ms, BooleanSupplier until) {
    // By default each 100 ms of looper time is paired with 10 ms of real time.
    idle(ms, until, 10);
  }

  private static void idle(long ms, BooleanSupplier until, long realMsPerStep) {
    // ms / 100 steps by integer division: 250 gives 2 steps and anything under 100 gives none.
    // until is checked before each step, so a condition that is already true idles nothing.
    for (long i = 0; i < ms / 100 && !until.getAsBoolean(); i++) {
      try { Thread.sleep(realMsPerStep); } catch (InterruptedException e) { throw new RuntimeException(e); }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
  }

  // DOWN and UP share one down and event time; each is followed by 200 ms of looper time, two idle
  // steps.
  private void sendKey(int code) {
    long now = SystemClock.uptimeMillis();
    for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
      activity.getWindow().getDecorView().getViewRootImpl()
          .dispatchInputEvent(new KeyEvent(now, now, action, code, 0, 0, -1, 0, 0, InputDevice.SOURCE_DPAD));
      idle(200, () -> false);
    }
  }

  // Only direct children of the list that are row views are kept; any other child is skipped.
  private List<ThemeOptionSettingListItemBaseView> rows() {
    ViewGroup list = activity.findViewById(R.id.theme_option_setting_list_view);
    List<ThemeOptionSettingListItemBaseView> rows = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      if (list.getChildAt(i) instanceof ThemeOptionSettingListItemBaseView) rows.add((ThemeOptionSettingListItemBaseView) list.getChildAt(i));
    }
    return rows;
  }

  // Titles come out in row order, so an index into one list is valid in the other.
  private List<String> titles() {
    List<String> titles = new ArrayList<>();
    for (ThemeOptionSettingListItemBaseView row : rows()) titles.add(row.getRelatedItem().getTitle());
    return titles;
  }

  private SettingItem item(int title) {
    // A title not shown gives indexOf -1, and get(-1) throws IndexOutOfBoundsException, which
    // fails the test at that point.
    return rows().get(titles().indexOf(app.getString(title))).getRelatedItem();
  }

  private void click(String title) {
    rows().get(titles().indexOf(title)).performClick();
    idle(1000, () -> false);
  }

  private void click(int title) {
    click(app.getString(title));
  }

  // Passes null and then gives the panel a second of looper time to lay out its rows.
  private void openPanel() {
    activity.startPreference(null);
    idle(1000, () -> false);
  }

  @Test
  public void panelListsTheItemsOfThePlayingTheme() {
    openPanel();
    // The first layer lists exactly these five items, in this order, for the theme the activity
    // started on.
    assertEquals(Arrays.asList(app.getString(R.string.theme_option_setting_sound), app.getString(R.string.theme_option_setting_display),
        app.getString(R.string.theme_option_setting_slideshow), app.getString(R.string.theme_option_setting_startup),
        app.getString(R.string.theme_option_setting_about)), titles());
    click(R.string.theme_option_setting_slideshow);
    // the playing theme shows images, so its interval can be set
    assertTrue(item(R.string.theme_option_setting_slideshow_interval).isAvailable());
    // Back closes the layer
    sendKey(KeyEvent.KEYCODE_BACK);
    // Sound as the first row again shows that Back has returned to the first layer.
    assertEquals(app.getString(R.string.theme_option_setting_sound), titles().get(0));
  }

  @Test
  public void aboutItemsOpenThePrivacyPolicyAndTheLicences() {
    openPanel();
    click(R.string.theme_option_setting_about);
    click(R.string.theme_option_setting_privacy_policy);
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PrivacyPolicyFragment);
    assertTrue(visibleTexts(activity.getWindow().getDecorView()).contains(app.getString(R.string.theme_option_setting_privacy_policy_description)));
    sendKey(KeyEvent.KEYCODE_BACK); // back to the panel, rebuilt at its first layer
    click(R.string.theme_option_setting_about);
    click(R.string.theme_option_setting_open_source_license);
    // The licence item starts another activity; getNextStartedActivity reads the intent
    // Robolectric recorded.
    assertEquals("com.google.android.gms.oss.licenses.OssLicensesMenuActivity",
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  // Recurses into every group, but a TextView counts only while isShown; empty texts are kept too.
  private static List<String> visibleTexts(View v) {
    List<String> texts = new ArrayList<>();
    if (v.isShown() && v instanceof TextView) texts.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts.addAll(visibleTexts(((ViewGroup) v).getChildAt(i)));
    return texts;
  }

  @Test
  public void slideshowIntervalAndClockPositionAreStoredAndApplied() {
    ThemeOptionPreference preference = new ThemeOptionPreference(app);
    openPanel();
    click(R.string.theme_option_setting_slideshow);
    click(R.string.theme_option_setting_slideshow_interval);
    // The unit string filled with "30" is both the row clicked and the subtitle expected.
    String thirtySeconds = app.getString(R.string.theme_option_setting_slideshow_interval_unit, "30");
    click(thirtySeconds);
    // 30 seconds is stored as 30000 ms.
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
    // A horizontal bias of 0.5 places the clock time midway, the centre position.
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
    // The weather location screen is another activity, checked through the recorded start intent.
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
    // Two minutes from now is under the three-minute threshold that the test's name gives.
    timer.put(TimersContract.SleepTimerTable.ACTIVATION_TIME, System.currentTimeMillis() + 2 * 60 * 1000L);
    app.getContentResolver().insert(TimersContract.SleepTimerTable.CONTENT_URI, timer);
    // the theme fades out to black (over the time left), then the app finishes
    idle(2 * 60 * 1000L, activity::isFinishing);
    assertTrue(activity.isFinishing());
    // Alpha 1 on the fade view means the theme is fully covered by the end.
    assertEquals(1f, activity.findViewById(R.id.color_fade_view).getAlpha(), 0f);
  }

  @Test
  public void aSongPlayedInAMusicAppShowsInTheClockOverlay() {
    // play posts its callbacks on the controller's executors, so the overlay updates only once
    // those run.
    music.play(MusicAppStandIn.song("Blue in Green", "Miles Davis"));
    ViewGroup clock = activity.findViewById(R.id.clock_view);
    // the session's controller runs on the app's own thread: give it real time
    TextView title = clock.findViewById(R.id.music_title);
    // TextView.length() is the length of its text; the wait ends once the title has any.
    idle(20000, () -> title.length() > 0, 100);
    assertEquals("Blue in Green", title.getText().toString());
    assertEquals("Miles Davis", ((TextView) clock.findViewById(R.id.music_artist)).getText().toString());
    assertEquals(View.VISIBLE, clock.findViewById(R.id.music_group).getVisibility());
    // the music information item hides it
    openPanel();
    click(R.string.theme_option_setting_display);
    click(R.string.theme_option_setting_display_settings);
    click(R.string.theme_option_setting_bgm_info);
    // One click turns the stored flag off, and the music group goes from VISIBLE to GONE.
    assertFalse(new ThemeOptionPreference(app).getBgmInfoShow());
    assertEquals(View.GONE, clock.findViewById(R.id.music_group).getVisibility());
  }

  @Test
  public void brightnessClockAndWeatherItemsAreStoredAndApplied() {
    ThemeOptionPreference preference = new ThemeOptionPreference(app);
    awaitForecast();
    openPanel();
    click(R.string.theme_option_setting_display);
    // the slider: left steps the brightness down by one twentieth, select closes it
    click(R.string.theme_option_setting_brightness);
    sendKey(KeyEvent.KEYCODE_DPAD_LEFT);
    sendKey(KeyEvent.KEYCODE_DPAD_CENTER);
    // One step down from 100 gives 95, and the brightness overlay's alpha becomes 1 − 95 / 100 =
    // 0.05.
    assertEquals(95, preference.getBrightness());
    assertEquals(0.05f, activity.findViewById(R.id.brightness_view).getAlpha(), 0.001f);
    // The subtitle is slider_value_text filled with "95".
    assertEquals(app.getString(R.string.slider_value_text, "95"), item(R.string.theme_option_setting_brightness).getSubTitle());

    click(R.string.theme_option_setting_display_settings);
    click(R.string.theme_option_setting_clock);
    click(R.string.theme_option_setting_weather);
    // One click on each row turns its flag off.
    assertFalse(preference.getClockShow());
    assertFalse(preference.getWeatherShow());
    View clock = activity.findViewById(R.id.clock_view);
    idle(2000, () -> false);
    // Checked as not VISIBLE, so either INVISIBLE or GONE passes.
    assertFalse(clock.findViewById(R.id.date_time_group).getVisibility() == View.VISIBLE);
    assertFalse(clock.findViewById(R.id.weather_temperature).isShown());
  }

  @Test
  public void matColourIsOfferedWithTheMatOnlyAndBothAreApplied() {
    ThemeOptionPreference preference = new ThemeOptionPreference(app);
    openPanel();
    click(R.string.theme_option_setting_slideshow);
    // Mat colour is unavailable until the mat is on.
    assertFalse(item(R.string.theme_option_setting_mat_color).isAvailable());
    click(R.string.theme_option_setting_mat);
    assertTrue(preference.getMatShow());
    assertTrue(item(R.string.theme_option_setting_mat_color).isAvailable());
    View mat = activity.findViewById(R.id.mat_view);
    // Up to 5 s of looper time for the mat view to appear.
    idle(5000, () -> mat.getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, mat.getVisibility());

    MatColor before = preference.getMatColor();
    click(R.string.theme_option_setting_mat_color);
    sendKey(KeyEvent.KEYCODE_DPAD_RIGHT);
    sendKey(KeyEvent.KEYCODE_DPAD_CENTER);
    MatColor colour = preference.getMatColor();
    // Compared by reference: one step right must pick a different colour.
    assertFalse(colour == before);
    // The mat's background is tinted by multiplying with the chosen colour; BlendModeColorFilter
    // equality compares colour and mode.
    assertEquals(new BlendModeColorFilter(Color.parseColor(colour.getColor()), BlendMode.MULTIPLY), mat.getBackground().getColorFilter());
  }

  @Test
  public void startupThemeOfTheTimeZoneIsStoredAndPlayedAtTheNextLaunch() {
    ThemeOptionPreference preference = new ThemeOptionPreference(app);
    Theme playing = activity.themeRepository.getCurrentTheme();
    Theme other = null;
    // Picks the first theme whose id differs from the playing one; with a single theme, other
    // stays null and the test fails at the click on its name.
    for (Theme t : activity.themeRepository.getAllThemes()) if (other == null && !t.getId().equals(playing.getId())) other = t;
    // The zone of the current time, so the next launch falls in the zone that was set.
    StartupThemeTimeZone zone = StartupThemeTimeZone.Companion.current();
    openPanel();
    click(R.string.theme_option_setting_startup);
    click(R.string.theme_option_setting_startup_theme_settings);
    click(zone.toTitle(app));
    click(other.getName()); // the radio list closes
    assertEquals(other.getId(), preference.getStartupTheme(zone));
    // The zone row is found by its title string, because item takes a resource id.
    assertEquals(other.getName(), rows().get(titles().indexOf(zone.toTitle(app))).getRelatedItem().getSubTitle());

    // the launcher starts the app again
    controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER));
    idle(3000, () -> false);
    // The same activity now plays the theme chosen for this zone.
    assertEquals(other.getId(), activity.themeRepository.getCurrentTheme().getId());
  }

  @Test
  public void screenSaverSwitchMakesTheAppTheScreenSaverAndEnablesItsSoundItem() {
    // no system screen saver settings on this host; the app, a system app, may write secure settings
    shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_SECURE_SETTINGS);
    ThemeOptionPreference preference = new ThemeOptionPreference(app);
    openPanel();
    click(R.string.theme_option_setting_startup);
    click(R.string.theme_option_setting_screen_saver_settings);
    assertFalse(item(R.string.theme_option_setting_play_sound_on_screen_saver).isAvailable());
    click(R.string.theme_option_setting_screen_saver_settings_switch);
    // The dream component is stored in secure settings in its flattened form.
    assertEquals(new ComponentName(app, MainDreamService.class).flattenToString(),
        Settings.Secure.getString(app.getContentResolver(), "screensaver_components"));
    assertTrue(item(R.string.theme_option_setting_play_sound_on_screen_saver).isAvailable());
    click(R.string.theme_option_setting_play_sound_on_screen_saver);
    assertTrue(preference.getPlaySoundOnScreenSaver());
  }

  @Test
  public void googlePhotosThemeOffersAlbumSelectionAndSignOut() {
    GoogleSignInStandIn.signIn(app);
    GooglePhotosPreference photos = new GooglePhotosPreference(app);
    photos.setUserId("1001");
    photos.setSelectedAlbumIds(Arrays.asList("album-forest"));
    // the app started again, opened on the Google Photos theme
    controller.pause().stop().destroy();
    controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("google-photos"))
        .setClass(app, MainActivity.class)).setup().windowFocusChanged(true);
    activity = controller.get();
    activity.onEnterAnimationComplete();
    idle(5000, () -> false);
    // The theme played is the one the intent's data named.
    assertEquals("google-photos", activity.themeRepository.getCurrentTheme().getId());

    openPanel();
    // For this theme the panel's first two rows are album editing and sign-out.
    assertEquals(Arrays.asList(app.getString(R.string.google_photos_edit_playlist),
        app.getString(R.string.theme_option_setting_disconnect_google_photos)), titles().subList(0, 2));
    click(R.string.google_photos_edit_playlist);
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AlbumSelectionFragment);

    sendKey(KeyEvent.KEYCODE_BACK);
    idle(1000, () -> false);
    // albums are chosen, so sign-out asks first
    click(R.string.theme_option_setting_disconnect_google_photos);
    // Confirms the sign-out dialog with its OK button.
    activity.findViewById(R.id.ok_button).performClick();
    idle(1000, () -> false);
    // Sign-out clears the stored account, then the chosen albums, and the sign-out item becomes
    // unavailable.
    assertNull(GoogleSignIn.getLastSignedInAccount(app));
    assertEquals(Arrays.asList(), photos.getSelectedAlbumIds());
    assertFalse(item(R.string.theme_option_setting_disconnect_google_photos).isAvailable());
  }
}
