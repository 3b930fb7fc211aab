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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.draratro.dtv.livingfit.MainActivity;
import com.draratro.dtv.livingfit.R;
import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPreference;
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
import org.robolectric.util.ReflectionHelpers;
import stubserver.StandInServer;

/** Jobs 11–12 of the app: feature introduction on the first start, error screen with the network down. */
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
        ActivityController<MainActivity> first = start();
        awaitTrue(() -> introShown(first.get()), first.get());
        assertEquals(0, new FeatureIntroPreference(app).getFeatureIntroVersion());
        first.pause().stop().destroy();

        introductionsSeen();
        MainActivity later = start().get();
        settle(60);
        assertFalse(introShown(later));
    }

    private static boolean introShown(MainActivity activity) {
        Fragment intro = activity.getSupportFragmentManager().findFragmentByTag("FeatureIntroFragment");
        return intro != null && intro.isVisible() && intro.requireView().isShown();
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
