// Stand-in for the ExoPlayer 1.x core class text.CaptionStyleCompat with the vendor's nested
// CaptionStyleManager (no registry serves 1.x), written from the callers.
package com.google.android.exoplayer.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.Settings;
import android.view.accessibility.CaptioningManager;

/** The colours, edge and typeface of caption text. */
public final class CaptionStyleCompat {
  public static final int EDGE_TYPE_NONE = 0;
  public static final int EDGE_TYPE_OUTLINE = 1;
  public static final int EDGE_TYPE_DROP_SHADOW = 2;
  public static final int EDGE_TYPE_RAISED = 3;
  public static final int EDGE_TYPE_DEPRESSED = 4;

  public static final CaptionStyleCompat DEFAULT = new CaptionStyleCompat(Color.WHITE,
      Color.BLACK, Color.TRANSPARENT, EDGE_TYPE_NONE, Color.WHITE, null);

  public final int foregroundColor;
  public final int backgroundColor;
  public final int windowColor;
  public final int edgeType;
  public final int edgeColor;
  public final Typeface typeface;

  public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor,
      int edgeType, int edgeColor, Typeface typeface) {
    this.foregroundColor = foregroundColor;
    this.backgroundColor = backgroundColor;
    this.windowColor = windowColor;
    this.edgeType = edgeType;
    this.edgeColor = edgeColor;
    this.typeface = typeface;
  }

  /** The style the user chose in the system caption settings. */
  public static CaptionStyleCompat createFromCaptionStyle(
      CaptioningManager.CaptionStyle captionStyle) {
    return new CaptionStyleCompat(
        captionStyle.hasForegroundColor() ? captionStyle.foregroundColor : DEFAULT.foregroundColor,
        captionStyle.hasBackgroundColor() ? captionStyle.backgroundColor : DEFAULT.backgroundColor,
        captionStyle.hasWindowColor() ? captionStyle.windowColor : DEFAULT.windowColor,
        captionStyle.hasEdgeType() ? captionStyle.edgeType : DEFAULT.edgeType,
        captionStyle.hasEdgeColor() ? captionStyle.edgeColor : DEFAULT.edgeColor,
        captionStyle.getTypeface());
  }

  /** Vendor: reads the caption settings of the system. */
  public static final class CaptionStyleManager {
    private static final String KEY_TYPEFACE = "accessibility_captioning_typeface";
    private final Context context;

    public CaptionStyleManager(Context context) {
      this.context = context;
    }

    public CaptionStyleCompat getCaptionStyle() {
      CaptioningManager manager =
          (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
      return manager == null ? DEFAULT : createFromCaptionStyle(manager.getUserStyle());
    }

    /** The name of the caption typeface the user chose, "default" when none. */
    public String getTypefaceName() {
      String name = Settings.Secure.getString(context.getContentResolver(), KEY_TYPEFACE);
      return name == null ? "default" : name;
    }
  }
}
