package com.draratro.dtv.livingfit.theme;

import android.content.Intent;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import com.draratro.dtv.livingfit.DisplayStateWatcher;
import com.draratro.dtv.livingfit.MainActivity;
import com.draratro.dtv.livingfit.model.LivingDecorState;
import com.draratro.dtv.livingfit.theme.common.model.Theme;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import kotlinx.coroutines.flow.StateFlowKt;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StandInServer;

/**
 * The host's side in the theme tests: the stand-in server, MainActivity and a parent view in it, and a theme's player
 * attached there as the app attaches it; the player's events are recorded by name.
 */
public final class ThemeTestHost implements PlayerEventListener {
    public final List<String> events = new ArrayList<>();
    public final MainActivity activity;
    public final ConstraintLayout parent;
    public PlayerLifecycle player;
    private final StandInServer server;

    /** Starts the server and the activity (intent may be null: the default one). */
    public ThemeTestHost(Intent intent) throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT, StandInServer.defaultDataDir()).start();
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        parent = new ConstraintLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(parent);
    }

    public PlayerLifecycle attach(Theme theme, boolean themeReady, boolean screenSaver) {
        player = PlayerFactory.INSTANCE.create(theme, this, StateFlowKt.MutableStateFlow(
                new LivingDecorState(DisplayStateWatcher.StartUpState.COMPLETE, themeReady, false, false, screenSaver)));
        player.onAttach(activity, parent, theme, 0L, AttachedSituation.START_THEME);
        return player;
    }

    public void stop() {
        server.stop();
        if (player != null) player.onRelease();
    }

    public static boolean waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        // the main looper's clock follows the real one: downloads and the player threads run in real time
        for (long end = System.currentTimeMillis() + seconds * 1000L; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    @Override public void onAdditionalInfoVisibilityChangeRequest(boolean isVisible) { }
    @Override public void onChangeControllingContent(boolean value) { }
    @Override public void onDownloadCanceled() { }
    @Override public void onDownloadCompleted() { }
    @Override public void onDownloadStarted() { }
    @Override public void onPlay() { events.add("onPlay"); }
    @Override public void onPreparationStarted() { }
    @Override public void onReady() { events.add("onReady"); }
    @Override public void onReleased() { }
    @Override public void onSelectNextContent(Theme theme) { }
    @Override public void onSelectPlayerUI(Fragment fragment) { }
    @Override public void onSelectPreviousContent(Theme theme) { }
    @Override public void onStartTheme(Theme theme) { events.add("onStartTheme"); }
}
