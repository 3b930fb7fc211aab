package com.draratro.dtv.livingfit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.draratro.dtv.livingfit.DisplayStateWatcher;
import com.draratro.dtv.livingfit.MainActivity;
import com.draratro.dtv.livingfit.R;
import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPreference;
import com.draratro.dtv.livingfit.view.introduction.FeatureIntroFragment;
import androidx.fragment.app.Fragment;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import launch.JobHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;
import stubserver.StandInServer;

/** Jobs 11–12 of the app: feature introduction on the first start, Back confirmation, error screen with the network down. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = JobHost.class)
public class IntroBackErrorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    /** The launcher's start, as the TV does it (window focus, the window manager's enter-animation call). */
    private ActivityController<MainActivity> start() {
        stubhost.AndroidKeyStoreStandIn.install();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setClass(app, MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        ReflectionHelpers.callInstanceMethod(controller.get(), "dispatchEnterAnimationComplete");
        return controller;
    }

    @Test
    public void firstStartShowsTheFeatureIntroductionAndALaterOneDoesNot() throws Exception {
        // Robolectric's windows are not visible to the app unless asked; a view in them never shows its
        // drawable, so the intro's start animation would never play
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        ActivityController<MainActivity> first = start();
        MainActivity activity = first.get();
        awaitTrue(() -> introShown(activity), activity);
        FeatureIntroPreference preference = new FeatureIntroPreference(app);
        assertEquals(0, preference.getFeatureIntroVersion());
        // Each page's button, as the remote presses it (no screen saver settings here: three pages)
        for (int title : new int[] {R.string.feature_intro_title_living_decor,
                R.string.feature_intro_title_theme_selection, R.string.feature_intro_title_timer}) {
            awaitTrue(() -> shownTexts(activity).contains(app.getString(title)), activity);
            key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        }
        awaitTrue(() -> activity.displayStateWatcher.getCurrentDisplayState() == DisplayStateWatcher.StartUpState.COMPLETE, activity);
        assertFalse(introShown(activity));
        assertEquals(FeatureIntroFragment.LATEST_FEATURE_INTRO_VERSION, preference.getFeatureIntroVersion());
        first.pause().stop().destroy();

        MainActivity later = start().get();
        settle(60);
        assertFalse(introShown(later));
    }

    private static boolean introShown(MainActivity activity) {
        Fragment intro = activity.getSupportFragmentManager().findFragmentByTag("FeatureIntroFragment");
        return intro != null && intro.isVisible() && intro.requireView().isShown();
    }

    @Test
    public void backAsksForConfirmationAndASecondBackFinishes() throws Exception {
        introductionsSeen();
        MainActivity activity = start().get();
        awaitTrue(() -> activity.displayStateWatcher.getCurrentDisplayState() == DisplayStateWatcher.StartUpState.COMPLETE, activity);
        settle(100); // the theme selection guide that follows the start has come and gone
        // Frames run as the looper's clock goes on, not all at once in idle() (which would play the guide to its end)
        ShadowChoreographer.setPaused(true);

        key(activity, KeyEvent.KEYCODE_BACK);
        settle(5);
        assertTrue(shownTexts(activity).contains(app.getString(R.string.finish_confirmation)));
        assertFalse(activity.isFinishing());

        key(activity, KeyEvent.KEYCODE_BACK);
        awaitTrue(activity::isFinishing, activity);
    }

    /** A remote's key as the window gets it: DOWN then UP through the view root. */
    private static void key(MainActivity activity, int code) {
        long now = SystemClock.uptimeMillis();
        android.view.ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0, 0, -1, 0, 0, InputDevice.SOURCE_DPAD));
        idle(0);
        root.dispatchInputEvent(new KeyEvent(now, now + 10, KeyEvent.ACTION_UP, code, 0, 0, -1, 0, 0, InputDevice.SOURCE_DPAD));
        idle(0);
    }

    @Test
    public void withTheNetworkDownTheErrorScreenShowsItsMessage() throws Exception {
        introductionsSeen();
        server = new StandInServer(StandInServer.DEFAULT_PORT, StandInServer.defaultDataDir()).start();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setDefaultNetworkActive(false);
        MainActivity activity = start().get();
        String message = app.getString(R.string.error_description_disconnected);
        awaitTrue(() -> shownTexts(activity).contains(message), activity);
    }

    /** What the intro's last page records when a user completes it on a first start (intro version, What's New read). */
    private void introductionsSeen() {
        FeatureIntroPreference preference = new FeatureIntroPreference(app);
        preference.setFeatureIntroVersion(2);
        preference.setWhatsNewVersion(2);
    }

    /** Texts on screen: shown TextViews with text, drawn at full or partial opacity. */
    private static List<String> shownTexts(MainActivity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || view.getAlpha() == 0f) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Lets the main looper and the app's background threads run (100 ms of looper time a round). */
    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            idle(100);
            Thread.sleep(20);
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idle();
        if (ms > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void awaitTrue(BooleanSupplier condition, MainActivity activity) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) settle(1);
        assertTrue("on screen: " + shownTexts(activity), condition.getAsBoolean());
    }
}
