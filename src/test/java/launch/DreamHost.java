package launch;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IRemoteCallback;
import android.os.Looper;
import android.service.dreams.DreamActivity;
import android.service.dreams.DreamService;
import android.service.dreams.IDreamManager;
import android.service.dreams.IDreamService;
import java.lang.reflect.Proxy;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The TV's dream manager, as its DreamController drives a dream: binds the dream service, attaches it with a token,
 * starts the DreamActivity it asks for (whose window the dream fills) and, when the dream asks to finish, detaches and
 * unbinds it. The dream manager is a system service Robolectric doesn't have; this answers the two calls a dream makes.
 */
public final class DreamHost {
  public final DreamService dream;
  public ActivityController<DreamActivity> window;
  public boolean started;
  public boolean finished;
  private final ServiceController<? extends DreamService> controller;
  private final IDreamService binder;
  private final Handler main = new Handler(Looper.getMainLooper());

  /** The app's dream service from its manifest (intent filter android.service.dreams.DreamService). */
  @SuppressWarnings("unchecked")
  public static DreamHost start(Application app) throws Exception {
    Intent filter = new Intent(DreamService.SERVICE_INTERFACE).setPackage(app.getPackageName());
    List<ResolveInfo> found = app.getPackageManager().queryIntentServices(filter, 0);
    if (found.isEmpty()) throw new IllegalStateException("no dream service in the manifest");
    return start(app, (Class<? extends DreamService>) Class.forName(found.get(0).serviceInfo.name));
  }

  public static DreamHost start(Application app, Class<? extends DreamService> cls) throws Exception {
    DreamHost host = new DreamHost(new Intent(DreamService.SERVICE_INTERFACE).setClass(app, cls), cls);
    host.binder.attach(new Binder(), false, false, new IRemoteCallback.Stub() {
      @Override
      public void sendResult(Bundle data) {
        host.started = true;
      }
    });
    ShadowLooper.idleMainLooper();
    return host;
  }

  private DreamHost(Intent bind, Class<? extends DreamService> cls) {
    controller = Robolectric.buildService(cls, bind).create();
    dream = controller.get();
    // A device gives each service a context of its own whose outer context is the service, so an inflater taken from
    // it gives the views it inflates the service as their context; Robolectric attaches services to the application's.
    Context own = dream.getBaseContext().createConfigurationContext(dream.getResources().getConfiguration());
    ReflectionHelpers.callInstanceMethod(own, "setOuterContext", ReflectionHelpers.ClassParameter.from(Context.class, dream));
    ReflectionHelpers.setField(ContextWrapper.class, dream, "mBase", own);
    ReflectionHelpers.setField(DreamService.class, dream, "mDreamManager", Proxy.newProxyInstance(
        IDreamManager.class.getClassLoader(), new Class<?>[] {IDreamManager.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "startDreamActivity":
              main.post(() -> {
                window = Robolectric.buildActivity(DreamActivity.class, (Intent) args[0]).setup();
                window.windowFocusChanged(true);
              });
              return null;
            case "finishSelf":
              main.post(this::stop);
              return null;
            case "asBinder":
              return new Binder();
            case "hashCode":
              return System.identityHashCode(proxy);
            case "equals":
              return proxy == args[0];
            case "toString":
              return "dream manager (DreamHost)";
            default:
              return method.getReturnType() == boolean.class ? false : null;
          }
        }));
    binder = IDreamService.Stub.asInterface(dream.onBind(bind));
  }

  /** The dream manager's stop: detach (onDreamingStopped, the window closes), then unbind. */
  public void stop() {
    if (finished) return;
    finished = true;
    try {
      binder.detach();
    } catch (android.os.RemoteException e) {
      throw new IllegalStateException(e);
    }
    ShadowLooper.idleMainLooper();
    controller.destroy();
  }
}
