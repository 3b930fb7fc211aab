package com.draratro.dtv.livingfit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import androidx.test.platform.app.InstrumentationRegistry;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubserver.StandInServer;

/** The TV's side in the app's tests: the launcher start, keys from the remote, calls on a binder thread. */
final class AppHost {
    private AppHost() {}

    /** The stand-in server on the app's port; null where one already serves it (another test run on this machine). */
    static StandInServer startServer() throws java.io.IOException {
        try {
            return new StandInServer(StandInServer.DEFAULT_PORT, StandInServer.defaultDataDir()).start();
        } catch (java.net.BindException e) {
            return null;
        }
    }

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** Starts MainActivity as the launcher does and lets the start-up run. */
    static ActivityController<MainActivity> start(Intent intent) {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        settle(100);
        return controller;
    }

    /** Lets the main looper and the app's background work (sync, downloads) run for a while. */
    static void settle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            idle(100);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A key press and release through the window's input stages, as the remote sends it. */
    static void key(Activity activity, int code) {
        long now = SystemClock.uptimeMillis();
        View decor = activity.getWindow().getDecorView();
        decor.getViewRootImpl().dispatchInputEvent(
                new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0, 0, -1, 0, 0, InputDevice.SOURCE_DPAD));
        idle(0);
        decor.getViewRootImpl().dispatchInputEvent(
                new KeyEvent(now, now + 10, KeyEvent.ACTION_UP, code, 0, 0, -1, 0, 0, InputDevice.SOURCE_DPAD));
        idle(0);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idle();
        if (ms > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs a call the way a binder thread does, while the main looper keeps running. */
    static <T> T onBinderThread(Callable<T> call) throws Exception {
        Future<T> result = Executors.newSingleThreadExecutor().submit(call);
        for (int i = 0; i < 1200 && !result.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        return result.get(1, java.util.concurrent.TimeUnit.SECONDS);
    }
}
