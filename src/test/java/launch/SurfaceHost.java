/*
 * Swaps in a SurfaceView holder that hands out a real Surface from attach to detach, in place of
 * Robolectric's holder, which has none. getHolder returns the one Holder owned by this shadow.
 * Attaching a visible view creates the surface, and detaching destroys it before SurfaceView's own
 * detach code runs. The Holder tells its registered callbacks of creation, size and destruction.
 */
package launch;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.ImageReader;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import java.util.ArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's SurfaceView. Robolectric's holder has no surface; on a TV a shown SurfaceView has a valid one from its
 * attachment to its detachment. This holder gives a real Surface then (an ImageReader's, which the native graphics
 * runtime backs; in legacy graphics a SurfaceTexture's) and tells its callbacks as a SurfaceView does.
 */
@Implements(SurfaceView.class)
public class SurfaceHost extends ShadowSurfaceView {
  @RealObject private SurfaceView view;
  private final Holder holder = new Holder();

  @Implementation
  @Override
  protected SurfaceHolder getHolder() {
    return holder;
  }

  @Implementation
  @Override
  protected void onAttachedToWindow() {
    // A view that is not VISIBLE when it is attached gets no surface at this point.
    if (view.getVisibility() == View.VISIBLE) holder.create();
  }

  @Implementation
  protected void onDetachedFromWindow() {
    holder.destroy();
    // Callbacks hear surfaceDestroyed first; then the @Direct reflector runs SurfaceView's own
    // detach code rather than this shadow's method again.
    reflector(SurfaceViewReflector.class, view).onDetachedFromWindow();
  }

  @ForType(SurfaceView.class)
  interface SurfaceViewReflector {
    @Direct
    void onDetachedFromWindow();
  }

  private class Holder extends FakeSurfaceHolder {
    private ImageReader reader;
    private Surface surface;
    private final Rect frame = new Rect();

    void create() {
      // A second create before destroy keeps the current surface and sends no second round of
      // callbacks.
      if (surface != null) return;
      DisplayMetrics screen = view.getResources().getDisplayMetrics();
      // Before layout the view measures 0, so the frame falls back to the display: a 0x0 view on a
      // 1920x1080 display gets a 1920x1080 frame.
      frame.set(0, 0, view.getWidth() > 0 ? view.getWidth() : screen.widthPixels, view.getHeight() > 0 ? view.getHeight() : screen.heightPixels);
      reader = ImageReader.newInstance(frame.width(), frame.height(), PixelFormat.RGBA_8888, 2);
      surface = reader.getSurface();
      if (surface == null || !surface.isValid()) surface = new Surface(new SurfaceTexture(0));
      // Iterating over a copy lets a callback add or remove callbacks while it is being told.
      for (Callback callback : new ArrayList<>(getCallbacks())) {
        callback.surfaceCreated(this);
        callback.surfaceChanged(this, PixelFormat.RGBA_8888, frame.width(), frame.height());
      }
    }

    void destroy() {
      if (surface == null) return;
      for (Callback callback : new ArrayList<>(getCallbacks())) callback.surfaceDestroyed(this);
      surface.release();
      reader.close();
      surface = null;
    }

    @Override
    public Surface getSurface() {
      return surface;
    }

    @Override
    public Rect getSurfaceFrame() {
      // Returns a copy, so callers cannot change the stored frame.
      return new Rect(frame);
    }
  }
}
