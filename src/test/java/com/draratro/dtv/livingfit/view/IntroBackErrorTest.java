package com.draratro.dtv.livingfit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.draratro.dtv.livingfit.MainActivity;
import com.draratro.dtv.livingfit.R;
import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPreference;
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
import org.robolectric.util.ReflectionHelpers;
import stubserver.StandInServer;

/** Jobs 11–12 of the app: feature introduction on the first start, Back confirmation, error screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = JobHost.class)
public class IntroBackErrorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** The launcher's start, as the TV does it (window focus, the window manager's enter-animation call). */
    private MainActivity start() {
        stubhost.AndroidKeyStoreStandIn.install();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setClass(app, MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        MainActivity activity = controller.get();
        ReflectionHelpers.callInstanceMethod(activity, "dispatchEnterAnimationComplete");
        return activity;
    }

    @Test
    public void firstStartShowsTheFeatureIntroductionAndALaterOneDoesNot() throws Exception {
        MainActivity first = start();
        for (int i = 0; i < 12; i++) { settle(1); dbg(first); }
        String title = app.getString(R.string.feature_intro_title_living_decor);
        awaitTrue(() -> shownTexts(first).contains(title), first);
        System.out.println("DBG texts " + shownTexts(first) + " focus " + first.getWindow().getDecorView().findFocus());
        // the user goes through the pages with the button that has the focus
        for (int i = 0; i < 8 && first.getSupportFragmentManager().findFragmentByTag("FeatureIntroFragment") != null; i++) {
            key(first, KeyEvent.KEYCODE_DPAD_CENTER);
            settle(40);
            System.out.println("DBG after key " + i + " " + shownTexts(first) + " focus " + first.getWindow().getDecorView().findFocus());
        }
        assertEquals(2, new FeatureIntroPreference(app).getFeatureIntroVersion());
        first.finish();
        settle(10);

        MainActivity later = start();
        settle(100);
        System.out.println("DBG later " + shownTexts(later));
        assertNull(later.getSupportFragmentManager().findFragmentByTag("FeatureIntroFragment"));
        assertFalse(shownTexts(later).contains(title));
    }

    @Test
    public void backAsksForConfirmationAndASecondBackWithinTheWindowFinishes() throws Exception {
        introductionsSeen();
        MainActivity activity = start();
        settle(100);
        dbg(activity);
        String confirmation = app.getString(R.string.finish_confirmation);

        View g = activity.findViewById(R.id.guide_message);
        settle(100);
        System.out.println("DBG pre guide vis=" + g.getVisibility() + " alpha=" + g.getAlpha());
        key(activity, KeyEvent.KEYCODE_BACK);
        for (int i = 0; i < 5; i++) { System.out.println("DBG post guide vis=" + g.getVisibility() + " alpha=" + g.getAlpha() + " " + ((TextView) g.findViewById(R.id.guide)).getText()); settle(2); }
        dbg(activity);
        Object blocker = ReflectionHelpers.getField(activity, "backKeyFinishBlocker");
        System.out.println("DBG guide vis=" + g.getVisibility() + " alpha=" + g.getAlpha() + " blocking=" + ReflectionHelpers.callInstanceMethod(blocker, "isBlocking")
            + " focus=" + activity.getWindow().getDecorView().findFocus());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(10);
        System.out.println("DBG direct guide vis=" + g.getVisibility() + " alpha=" + g.getAlpha() + " blocking=" + ReflectionHelpers.callInstanceMethod(blocker, "isBlocking") + " fin=" + activity.isFinishing());
        assertTrue(shownTexts(activity).contains(confirmation));
        assertFalse(activity.isFinishing());

        // after the window the blocker is armed again: Back only asks once more
        settle(110);
        key(activity, KeyEvent.KEYCODE_BACK);
        settle(10);
        assertFalse(activity.isFinishing());

        key(activity, KeyEvent.KEYCODE_BACK);
        awaitTrue(activity::isFinishing, activity);
    }

    @Test
    public void withTheNetworkDownTheErrorScreenShowsItsMessage() throws Exception {
        introductionsSeen();
        server = new StandInServer(StandInServer.DEFAULT_PORT, StandInServer.defaultDataDir()).start();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setDefaultNetworkActive(false);
        MainActivity activity = start();
        String message = app.getString(R.string.error_description_disconnected);
        awaitTrue(() -> shownTexts(activity).contains(message), activity);
    }

    private void dbg(MainActivity a) {
        com.draratro.dtv.livingfit.DisplayStateWatcher w = a.displayStateWatcher;
        Object mv = ReflectionHelpers.getField(a, "mainView");
        Object w2 = ReflectionHelpers.getField(mv, "displayStateWatcher");
        System.out.println("DBG state=" + w.getCurrentDisplayState() + " same=" + (w == w2) + " intent=" + w.getIntent()
            + " beforeIntro=" + w.isBeforeFeatureIntro() + " ver=" + new FeatureIntroPreference(app).getFeatureIntroVersion()
            + " noTheme=" + a.errorStateUtil.isNoTheme() + " frags=" + a.getSupportFragmentManager().getFragments()
            + " texts=" + shownTexts(a));
        View lottie = a.findViewById(R.id.feature_intro_start_animation_view);
        if (lottie != null) System.out.println("DBG lottie vis=" + lottie.getVisibility() + " anim=" + ((com.airbnb.lottie.LottieAnimationView) lottie).isAnimating()
            + " comp=" + (((com.airbnb.lottie.LottieAnimationView) lottie).getComposition() != null) + " drawable=" + ((com.airbnb.lottie.LottieAnimationView) lottie).getDrawable()
            + " frame=" + ((com.airbnb.lottie.LottieAnimationView) lottie).getFrame()
            + " group=" + a.findViewById(R.id.feature_intro_text_guidance_group).getVisibility() + " pager=" + a.findViewById(R.id.feature_intro_pager).getVisibility());
    }

    /** Earlier starts went through the introduction and What's New. */
    private void introductionsSeen() {
        FeatureIntroPreference preference = new FeatureIntroPreference(app);
        preference.setFeatureIntroVersion(2);
        preference.setWhatsNewVersion(2);
    }

    private static void key(MainActivity activity, int code) {
        long now = SystemClock.uptimeMillis();
        View decor = activity.getWindow().getDecorView();
        decor.getViewRootImpl().dispatchInputEvent(
                new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0, 0, -1, 0, 0, InputDevice.SOURCE_DPAD));
        idle(0);
        decor.getViewRootImpl().dispatchInputEvent(
                new KeyEvent(now, now + 10, KeyEvent.ACTION_UP, code, 0, 0, -1, 0, 0, InputDevice.SOURCE_DPAD));
        idle(0);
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
