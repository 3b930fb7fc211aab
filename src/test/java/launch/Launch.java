package launch;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.draratro.dtv.livingfit.theme.googlephotos.GoogleSignInStandIn;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import stubserver.StandInServer;

/**
 * Not a unit test: the start of the app on this machine. Starts the stand-in server (stubs/server), then the app's
 * launcher activity in Robolectric (the host), sends keys, idles, prints the visible texts and writes a PNG.
 * Run: mvn -q test -Dtest=Launch -Dlaunch.keys="DPAD_DOWN ENTER"
 * System properties (all optional):
 *   launch.activity    class name (default: the manifest's LEANBACK_LAUNCHER, else LAUNCHER activity)
 *   launch.service     "dream": start the manifest's dream service as the TV's dream manager does (DreamHost) instead
 *   launch.keys        e.g. "DPAD_DOWN ENTER BACK" (KeyEvent names with or without KEYCODE_, or numbers; "WAIT:500" idles 500 ms;
 *                      animations take their real time, so give a WAIT: after a key that starts one)
 *   launch.keyIdleMs   idle after each key (default 100)
 *   launch.idleMs      idle after start and after the last key (default 1000)
 *   launch.out         PNG path (default target/launch/screen.png)
 *   launch.qualifiers  Robolectric qualifiers (default: a 1080p TV screen, see @Config)
 *   launch.signedIn    true: a Google account is signed in (the sign-in stand-in), e.g. for the Google Photos theme
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi",
    shadows = {JobHost.class, SurfaceHost.class, GoogleSignInStandIn.ShadowCredential.class},
    instrumentedPackages = GoogleSignInStandIn.CREDENTIAL_PACKAGE)
public class Launch {

  @Test
  public void launch() throws Exception {
    long t0 = System.nanoTime();
    String q = System.getProperty("launch.qualifiers", "");
    if (!q.isEmpty()) RuntimeEnvironment.setQualifiers(q);
    long keyIdle = Long.getLong("launch.keyIdleMs", 100);
    long idle = Long.getLong("launch.idleMs", 1000);

    StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT, StandInServer.defaultDataDir()).start();
    stubhost.AndroidKeyStoreStandIn.install(); // the JVM has no Android keystore
    Application app = RuntimeEnvironment.getApplication();
    System.out.println("application: " + app.getClass().getName());
    if (Boolean.getBoolean("launch.signedIn")) GoogleSignInStandIn.signIn(app);

    // a TV is not in touch mode: the first traversal then gives focus to the first focusable view
    InstrumentationRegistry.getInstrumentation().setInTouchMode(Boolean.getBoolean("launch.touchMode"));
    Activity activity;
    DreamHost dream = null;
    if (System.getProperty("launch.service", "").equals("dream")) {
      dream = DreamHost.start(app); // the dream manager's start; the dream fills the DreamActivity's window
      activity = dream.window.get();
    } else {
      Intent intent = launchIntent(app);
      @SuppressWarnings("unchecked")
      Class<? extends Activity> cls =
          (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
      controller.windowFocusChanged(true); // setup() does not give the window focus; ViewRootImpl drops keys without it
      activity = controller.get();
      ReflectionHelpers.callInstanceMethod(activity, "dispatchEnterAnimationComplete"); // the window manager's call after the enter animation
    }
    ShadowChoreographer.setPaused(true); // frames run only as idle() moves the clock, not whole animations at once
    Class<?> cls = dream != null ? dream.dream.getClass() : activity.getClass();
    idle(idle);
    View decor = activity.getWindow().getDecorView();
    System.out.println((dream != null ? "dream: " : "activity: ") + cls.getName() + "  decor " + decor.getWidth() + "x" + decor.getHeight()
        + "  touchMode=" + decor.isInTouchMode() + "  windowFocus=" + decor.hasWindowFocus()
        + "  focus=" + describe(topRoot(activity).findFocus()));

    String keys = System.getProperty("launch.keys", "").trim();
    for (String k : keys.isEmpty() ? new String[0] : keys.split("[\\s,]+")) {
      if (k.toUpperCase().startsWith("WAIT:")) { idle(Long.parseLong(k.substring(5))); continue; }
      int code = keyCode(k);
      sendKey(activity, code);
      idle(keyIdle);
      System.out.println("key " + k + " -> focus=" + describe(topRoot(activity).findFocus())
          + (activity.isFinishing() ? "  [activity finishing]" : "") + (dream != null && dream.finished ? "  [dream ended]" : ""));
    }
    idle(idle);

    System.out.println("---- visible texts (window by window) ----");
    for (View root : rootViews()) {
      System.out.println("window " + root.getClass().getSimpleName() + " " + root.getWidth() + "x" + root.getHeight());
      dump(root, 1);
    }
    File out = new File(System.getProperty("launch.out", "target/launch/screen.png")).getAbsoluteFile();
    screenshot(decor, out);
    server.stop();
    System.out.printf("screenshot: %s%nlaunch took %d ms (inside the Robolectric sandbox)%n", out, (System.nanoTime() - t0) / 1_000_000);
  }

  /** The activity named by launch.activity, else the manifest's TV launcher (or plain launcher) activity. */
  static Intent launchIntent(Application app) {
    String name = System.getProperty("launch.activity", "");
    if (!name.isEmpty()) {
      if (name.startsWith(".")) name = app.getPackageName() + name;
      return new Intent(Intent.ACTION_MAIN).setClassName(app, name);
    }
    PackageManager pm = app.getPackageManager();
    for (String category : new String[] {Intent.CATEGORY_LEANBACK_LAUNCHER, Intent.CATEGORY_LAUNCHER}) {
      Intent i = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(app.getPackageName());
      List<ResolveInfo> found = pm.queryIntentActivities(i, 0);
      if (!found.isEmpty()) {
        return i.setClassName(app, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
    }
    throw new IllegalStateException("no launcher activity in the manifest; set -Dlaunch.activity=...");
  }

  static int keyCode(String name) {
    if (name.matches("\\d+")) return Integer.parseInt(name);
    String n = name.toUpperCase();
    int code = KeyEvent.keyCodeFromString(n.startsWith("KEYCODE_") ? n : "KEYCODE_" + n);
    if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key " + name);
    return code;
  }

  static void sendKey(Activity activity, int code) {
    long now = SystemClock.uptimeMillis();
    KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0, 0, -1, 0, 0, InputDevice.SOURCE_DPAD);
    KeyEvent up = new KeyEvent(now, now + 10, KeyEvent.ACTION_UP, code, 0, 0, -1, 0, 0, InputDevice.SOURCE_DPAD);
    View top = topRoot(activity); // the way a device delivers keys: input stages incl. focus navigation for DPAD
    top.getViewRootImpl().dispatchInputEvent(down);
    ShadowLooper.idleMainLooper();
    top.getViewRootImpl().dispatchInputEvent(up);
    ShadowLooper.idleMainLooper();
  }

  /** Topmost window (a dialog or popup over the activity gets the keys, as on a device). */
  static View topRoot(Activity activity) {
    List<View> roots = rootViews();
    return roots.isEmpty() ? activity.getWindow().getDecorView() : roots.get(roots.size() - 1);
  }

  static List<View> rootViews() {
    List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
    return new ArrayList<>(views);
  }

  static void idle(long ms) {
    ShadowLooper.idleMainLooper(); // run what is due now
    // the app's background threads run in real time: let the clock and the wall clock go on together
    for (long step; ms > 0; ms -= step) {
      step = Math.min(ms, 50);
      try { Thread.sleep(step); } catch (InterruptedException e) { throw new IllegalStateException(e); }
      org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
    }
  }

  static void dump(View v, int depth) {
    if (!v.isShown()) return;
    StringBuilder s = new StringBuilder();
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      s.append('"').append(((TextView) v).getText()).append('"');
    } else if (v.getContentDescription() != null) {
      s.append("desc=\"").append(v.getContentDescription()).append('"');
    }
    if (s.length() > 0) {
      System.out.println("  ".repeat(depth) + describe(v) + " " + s + (v.isFocused() ? "  <focused>" : ""));
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
    }
  }

  static String describe(View v) {
    if (v == null) return "none";
    String id = "";
    if (v.getId() != View.NO_ID) {
      try { id = "#" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { id = "#0x" + Integer.toHexString(v.getId()); }
    }
    return v.getClass().getSimpleName() + id;
  }

  static void screenshot(View decor, File out) throws Exception {
    Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bmp));
    out.getParentFile().mkdirs();
    try (OutputStream os = new FileOutputStream(out)) {
      if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, os)) throw new IllegalStateException("PNG encoding failed");
    }
    int[] px = new int[bmp.getWidth() * bmp.getHeight()];
    bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
    java.util.Set<Integer> colors = new java.util.HashSet<>();
    for (int p : px) colors.add(p);
    System.out.println("screenshot " + bmp.getWidth() + "x" + bmp.getHeight() + ", distinct colours: " + colors.size());
  }
}
