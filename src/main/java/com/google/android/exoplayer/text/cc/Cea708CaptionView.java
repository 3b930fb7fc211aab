/*
 * Renders a caption window as a View: a rectangular window with an optional outline or shadow, and
 * rows of styled text whose runs carry CCSpan attributes for colors, flashing, edges, size and
 * spacing. Setters store the grid, margin, colors and flash state, then either request a window
 * redraw or reset the cached measurements. onMeasure sizes the view from the row and column counts
 * plus room for the window edge. onDraw paints the window into one offscreen bitmap and the text
 * rows into another, building a LineDrawInfo for each row on first use. Only rows whose text,
 * flash state or bitmap changed are repainted, and the text bitmap is drawn clipped to the window
 * and shifted up by the scroll ratio.
 */
package com.google.android.exoplayer.text.cc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer.util.Assertions;

import java.util.ArrayList;

/**
 * A View that functions as a closed caption view.
 */
class Cea708CaptionView extends View {
  static final String TAG = "Cea708CaptionView";

  /**
   * Cap, in pixels, on the vertical text edge offset and on the uniform outline stroke width
   * computed for each run; horizontal shadow offsets are not capped.
   */
  private static final float EDGE_OFFSET_SIZE_MAX = 1.0F;

  public static final float DEFAULT_FONT_SCALE = 1.0F;

  public static final int OFFSET_SUBSCRIPT = 0;
  public static final int OFFSET_NORMAL = 1;
  public static final int OFFSET_SUPERSCRIPT = 2;

  /**
   * Edge styles shared by text spans and the window; drawWindow and
   * createCaptionDrawInfoFromSpannedText switch on them, and NONE draws no edge.
   */
  public static final int EDGE_TYPE_NONE = 0;
  public static final int EDGE_TYPE_RAISED = 1;
  public static final int EDGE_TYPE_DEPRESSED = 2;
  public static final int EDGE_TYPE_UNIFORM = 3;
  public static final int EDGE_TYPE_LEFT_DROP_SHADOW = 4;
  public static final int EDGE_TYPE_RIGHT_DROP_SHADOW = 5;

  /**
   * Character style holding every per-run caption attribute. Rendering code reads its colors, edge
   * type, letter spacing and baseline ratio directly, while updateDrawState only applies font,
   * size, scale, italic and bold to a paint. The colors it returns depend on the run type and the
   * mutable flash state.
   */
  public static class CCSpan extends CharacterStyle {

    /**
     * Full and zero alpha, which getColor substitutes when a flashing color is in its on or off
     * phase.
     */
    private static final int ALPHA_VALUE_SOLID = Color.alpha(Color.WHITE);
    private static final int ALPHA_VALUE_TRANSPARENT = Color.alpha(Color.TRANSPARENT);

    public enum CCSpanType {
      /**
       * NULL and TSP runs keep their width but render with transparent foreground, background and
       * edge; drawTextBackgroundBoxes also skips NULL runs when extending the margin boxes.
       */
      CHAR, TSP, NULL
    }

    private boolean mIsBackgroundFlashEnabled;
    private boolean mIsForegroundFlashEnabled;
    /**
     * Flash phase of this span, written by LineDrawInfo.setFlashOn for every run of a row before
     * that row is repainted.
     */
    private boolean mIsFlashOn;

    private int mBackgroundColor;
    private int mForegroundColor;
    private int mEdgeType;
    private int mEdgeColor;

    private Typeface mTypeface;
    private int mOffset;
    private CCSpanType mCCSpanType;
    private StyleSpan mItalicStyleSpan;
    private boolean mIsUnderline;
    private StyleSpan mBoldSpan;
    private RelativeSizeSpan mRelativeSizeSpan;

    private float mTextSize;
    private float mTextScaleX;
    private float mLetterSpaceLeft;
    private float mLetterSpaceRight;
    private float mBaselineRatio;

    /**
     * Takes attributes as already resolved values; isFlashOn is only the initial flash phase.
     */
    public CCSpan(boolean isForegroundFlash, int foregroundColor, int edgeColor,
        boolean isBackgroundFlash, int backgroundColor, int edgeType, int style,
        Typeface typeface, int offset, boolean isItalic, boolean isUnderline, float textSize,
        float fontScale, float textScaleX, float leftSpace, float rightSpace,
        float baselineRatio, CCSpanType type, boolean isFlashOn) {
      mIsForegroundFlashEnabled = isForegroundFlash;
      mForegroundColor = foregroundColor;
      mEdgeColor = edgeColor;

      mIsBackgroundFlashEnabled = isBackgroundFlash;
      mBackgroundColor = backgroundColor;

      mCCSpanType = type;
      mIsFlashOn = isFlashOn;

      mEdgeType = edgeType;
      mTypeface = typeface;
      mOffset = offset;
      mItalicStyleSpan = isItalic ? new StyleSpan(Typeface.ITALIC) : null;
      mIsUnderline = isUnderline;
      mBoldSpan = new StyleSpan(Typeface.BOLD);

      // Float.compare treats only exactly 1.0 as no scaling; for example, 1.2 creates a span that
      // turns a 30 px textSize into 36 px in updateDrawState.
      mRelativeSizeSpan =
          (Float.compare(fontScale, 1.0f) != 0) ? new RelativeSizeSpan(fontScale) : null;

      mTextSize = textSize;
      mTextScaleX = textScaleX;
      mLetterSpaceLeft = leftSpace;
      mLetterSpaceRight = rightSpace;
      mBaselineRatio = baselineRatio;
    }

    public CCSpanType getCCSpanType() {
      return mCCSpanType;
    }

    public void setFlashState(boolean isFlashOn) {
      mIsFlashOn = isFlashOn;
    }

    public int getEdgeType() {
      return mEdgeType;
    }

    /**
     * Keeps the RGB of colorValue and replaces its alpha with 255 in the on phase and 0 in the off
     * phase, so a half-transparent 0x80 background becomes fully opaque while the flash is on.
     */
    private int getColor(int colorValue) {
      return Color
          .argb(mIsFlashOn ? ALPHA_VALUE_SOLID : ALPHA_VALUE_TRANSPARENT, Color.red(colorValue),
              Color.green(colorValue),
              Color.blue(colorValue));
    }

    public int getBackgroundColor() {
      // Placeholder run types never paint a background; a flashing one follows the flash phase,
      // and any other returns the stored color with its own alpha.
      if ((mCCSpanType == CCSpanType.NULL) || (mCCSpanType == CCSpanType.TSP)) {
        return Color.TRANSPARENT;
      } else if (mIsBackgroundFlashEnabled) {
        return getColor(mBackgroundColor);
      } else {
        return mBackgroundColor;
      }
    }

    public int getForegroundColor() {
      if ((mCCSpanType == CCSpanType.NULL) || (mCCSpanType == CCSpanType.TSP)) {
        return Color.TRANSPARENT;
      } else if (mIsForegroundFlashEnabled) {
        return getColor(mForegroundColor);
      } else {
        return mForegroundColor;
      }
    }

    public int getEdgeColor() {
      if ((mCCSpanType == CCSpanType.NULL) || (mCCSpanType == CCSpanType.TSP)) {
        return Color.TRANSPARENT;
      } else if (mIsForegroundFlashEnabled) {
        return getColor(mEdgeColor);
      } else {
        return mEdgeColor;
      }
    }

    public float getLetterSpaceLeft() {
      return mLetterSpaceLeft;
    }

    public float getLetterSpaceRight() {
      return mLetterSpaceRight;
    }

    public float getBaselineRatio() {
      return mBaselineRatio;
    }

    public boolean isItalic() {
      return (mItalicStyleSpan != null);
    }

    public boolean isUnderline() {
      return mIsUnderline;
    }

    /**
     * Applied to the paint both when a run is measured and when it is drawn, so the measured
     * widths match the drawn text. Text size is set first because the relative size span
     * multiplies the paint's current size. Bold is applied to every run.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
      if (mTypeface != null) {
        ds.setTypeface(mTypeface);
      }
      ds.setTextSize(mTextSize);
      ds.setTextScaleX(mTextScaleX);
      if (mRelativeSizeSpan != null) {
        mRelativeSizeSpan.updateDrawState(ds);
      }
      if (mItalicStyleSpan != null) {
        mItalicStyleSpan.updateDrawState(ds);
      }
      mBoldSpan.updateDrawState(ds);
    }
  }

  /**
   * CLEAR mode wipes a row band of the text bitmap to transparency before that row is redrawn.
   */
  private Paint mErasePaint = new Paint();
  /**
   * Base paint for text; each run copies it into a work paint and applies its span there, so span
   * settings never leak into it.
   */
  private TextPaint mTextPaint;
  private Paint mWindowPaint;
  /**
   * Offscreen text plane of mTextPlaneWidth by mTextPlaneHeight, one row band per line. onDraw
   * rebuilds it when the plane size changes, and setting it to null forces every row to be
   * repainted.
   */
  private Bitmap mTextBitmap;
  private Canvas mTextCanvas;
  /**
   * Offscreen window of mWindowWidth by mWindowHeight, large enough for the fill plus its outline
   * or shadow.
   */
  private Bitmap mWindowBitmap;
  private Canvas mWindowCanvas;
  private Paint mOnScreenCanvasPaint;
  /**
   * Reused for every run in drawText and drawTextBackgroundBoxes, so no paints are allocated while
   * drawing.
   */
  private TextPaint mWorkTextPaint;
  private Paint mWorkPaint;

  private int mRowCount;
  private int mColumnCount;

  /**
   * Pixel size of one caption row and one column cell; rows are stacked at multiples of mRowHeight
   * in the text plane.
   */
  private float mRowHeight;
  private float mColumnWidth;

  /**
   * Horizontal padding added on both sides of every line and of the text plane; onDraw shifts the
   * view canvas left by this amount.
   */
  private float mLineMargin;
  private Layout.Alignment mAlignment;
  /**
   * Underline top as a fraction of the row height, and underline thickness in pixels.
   */
  private float mUnderlineRatio;
  private float mUnderlineWidth;

  /**
   * Number of rows, possibly fractional, by which the text plane is scrolled up.
   */
  private float mScrollRatio;

  /**
   * Each text edge size is its ratio times the text size plus this minimum; see
   * calculateTextShadowOffset.
   */
  private float mMinimumEdgePx;
  private float mTextEdgeOutlineRatio;
  private float mTextEdgeShadowRatio;

  private final float mCornerRadius;

  private int mTextPlaneWidth;
  private int mTextPlaneHeight;
  private int mWindowColor;
  private int mWindowEdgeColor;
  private int mWindowEdgeType;
  private float mWindowOutlineWidth;
  /**
   * Position of the window fill inside the window bitmap. drawWindow writes it and onDraw
   * subtracts it, so the fill rather than the edge lines up with the text plane origin.
   */
  private float mWindowOffsetX;
  private float mWindowOffsetY;
  private float mWindowShadowOffset;

  private boolean mIsWindowFlashEnabled;
  private boolean mIsWindowFlashOn;

  /**
   * One builder per caption row, compared by reference in setText.
   */
  private SpannableStringBuilder[] mText;

  /**
   * Cached per-row layout parallel to mText; a null entry means the row must be rebuilt and
   * repainted.
   */
  private LineDrawInfo[] mLineDrawInfos;

  /**
   * Set when the window flash phase flips; it makes onDraw repaint every row and is cleared after
   * the row loop.
   */
  private boolean mFlashStateChanged;

  /**
   * Set by any setter that affects the window; onDraw redraws the window bitmap and then clears
   * it.
   */
  private boolean mWindowUpdateRequested;

  private int mWindowWidth;
  private int mWindowHeight;

  /**
   * Guards computeMeasurements: earlier results are reused while this is true and the width spec
   * size equals mLastMeasuredWidth.
   */
  private boolean mHasMeasurements;
  private int mLastMeasuredWidth;

  public Cea708CaptionView(Context context) {
    this(context, null);
  }

  public Cea708CaptionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mErasePaint.setColor(Color.TRANSPARENT);
    mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    mTextPaint = new TextPaint();
    mTextPaint.setAntiAlias(true);
    mTextPaint.setSubpixelText(true);
    mWindowPaint = new Paint();
    mWindowPaint.setStyle(Paint.Style.FILL);
    mWindowPaint.setAntiAlias(true);
    // SRC mode lets the window fill replace the edge pixels beneath it instead of blending with
    // them, so a translucent fill does not let the outline show through.
    mWindowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    mOnScreenCanvasPaint = new Paint();
    mWorkTextPaint = new TextPaint();
    mWorkPaint = new Paint();
    mCornerRadius = 1.0f;

    mRowCount = 0;
    mColumnCount = 0;
    mRowHeight = 0f;
    mColumnWidth = 0f;
    mLineMargin = 0f;
    mWindowOutlineWidth = 0f;
    mWindowShadowOffset = 0f;
    // Defaults: the underline sits at 82% of the row height and is 2 px thick; text edge offsets
    // are 5% and outlines 2.5% of the text size, each plus 1 px.
    mUnderlineRatio = 0.82f;
    mUnderlineWidth = 2.0f;
    mScrollRatio = 0f;
    mMinimumEdgePx = 1f;
    mTextEdgeOutlineRatio = 0.025f;
    mTextEdgeShadowRatio = 0.05f;

    mWindowUpdateRequested = false;
  }

  /**
   * Clearing mHasMeasurements makes the next measure pass recompute the sizes even when the parent
   * width is unchanged.
   */
  public void setRowHeight(float rowHeight) {
    mRowHeight = rowHeight;
    mHasMeasurements = false;
    requestWindowUpdate();
  }

  public void setColumnWidth(float columnWidth) {
    mColumnWidth = columnWidth;
    mHasMeasurements = false;
    requestWindowUpdate();
  }

  public void setRowColumn(int rowCount, int columnCount) {
    mRowCount = rowCount;
    mColumnCount = columnCount;
    mHasMeasurements = false;
    requestLayout();
    requestWindowUpdate();
  }

  public void setLineMargin(float lineMargin) {
    mLineMargin = lineMargin;
    mHasMeasurements = false;
    requestLayout();
    requestWindowUpdate();
  }

  public void setWindowOutlineWidth(float outlineWidth) {
    mWindowOutlineWidth = outlineWidth;
    mHasMeasurements = false;
    requestLayout();
    requestWindowUpdate();
  }

  public void setWindowShadowOffset(float shadowOffset) {
    mWindowShadowOffset = shadowOffset;
    mHasMeasurements = false;
    requestLayout();
    requestWindowUpdate();
  }

  /**
   * Rows are compared by reference: only a row given a different builder object loses its cached
   * LineDrawInfo, which onDraw then rebuilds and repaints.
   */
  public void setText(SpannableStringBuilder[] text) {
    if (mText == null || mText.length != text.length) {
      mText = new SpannableStringBuilder[text.length];
    }
    // When the row count changes, both arrays are replaced, so every row starts with no cached
    // layout.
    if (mLineDrawInfos == null || mLineDrawInfos.length != mText.length) {
      mLineDrawInfos = new LineDrawInfo[text.length];
    }
    for (int i = 0; i < mText.length; i++) {
      if (mText[i] != text[i]) {
        mText[i] = text[i];
        mLineDrawInfos[i] = null;
      }
    }
    mHasMeasurements = false;
    requestLayout();
    invalidate();
  }

  public void setWindowColor(int windowColor) {
    mWindowColor = windowColor;
    requestWindowUpdate();
  }

  public void setWindowEdgeColor(int windowEdgeColor) {
    mWindowEdgeColor = windowEdgeColor;
    requestWindowUpdate();
  }

  public void setWindowEdgeType(int edgeType) {
    mWindowEdgeType = edgeType;
    requestWindowUpdate();
  }

  /**
   * Only a real change triggers a window redraw.
   */
  public void enableFlash(boolean isWindowFlashEnabled) {
    if (mIsWindowFlashEnabled != isWindowFlashEnabled) {
      mIsWindowFlashEnabled = isWindowFlashEnabled;
      requestWindowUpdate();
    }
  }

  /**
   * Besides the window redraw, the changed phase makes onDraw repaint every text row so that span
   * colors follow it.
   */
  public void setFlashOn(boolean isWindowFlashOn) {
    if (mIsWindowFlashOn != isWindowFlashOn) {
      mIsWindowFlashOn = isWindowFlashOn;
      mFlashStateChanged = true;
      requestWindowUpdate();
    }
  }

  /**
   * Dropping the text bitmap makes onDraw recreate it and repaint all rows at their new aligned
   * offsets.
   */
  public void setAlignment(Layout.Alignment align) {
    if (mAlignment != align) {
      mAlignment = align;
      mTextBitmap = null;
      requestLayout();
      invalidate();
    }
  }

  /**
   * Edge ratios and the minimum are read when a row's LineDrawInfo is built, so they apply to rows
   * built after this call.
   */
  public void setTextEdgeOutlineRatio(float edgeOutlineRatio) {
    mTextEdgeOutlineRatio = edgeOutlineRatio;
    requestLayout();
    invalidate();
  }

  public void setTextEdgeShadowRatio(float edgeShadowRatio) {
    mTextEdgeShadowRatio = edgeShadowRatio;
    requestLayout();
    invalidate();
  }

  public void setTextMinimumEdgePixel(float minimumEdgePx) {
    mMinimumEdgePx = minimumEdgePx;
    requestLayout();
    invalidate();
  }

  // From the top of row
  public void setUnderlineRatio(float underlineRatio) {
    mUnderlineRatio = underlineRatio;
    invalidate();
  }

  public void setUnderlineWidth(float underlineWidth) {
    mUnderlineWidth = underlineWidth;
    invalidate();
  }

  /**
   * Only an actual change requests layout and redraw.
   */
  public void setScrollRatio(float scrollRatio) {
    if (Float.compare(mScrollRatio, scrollRatio) != 0) {
      mScrollRatio = scrollRatio;
      requestLayout();
      invalidate();
    }
  }

  /**
   * Marks the window bitmap stale; the redraw itself happens in onDraw.
   */
  private void requestWindowUpdate() {
    mWindowUpdateRequested = true;
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Only the width spec is consulted; the height comes from the row grid, not from
    // heightMeasureSpec.
    if (computeMeasurements(MeasureSpec.getSize(widthMeasureSpec))) {
      setMeasuredDimension(mWindowWidth, mWindowHeight);
    } else {
      // Not enough room for the window; use a placeholder size.
      setMeasuredDimension(0x01000000, 0x01000000);
    }
  }

  /**
   * Has no child views, so there is nothing to place.
   */
  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {}

  /**
   * Returns false, leaving the earlier sizes in place, when the width after padding cannot hold
   * the edge allowance; otherwise the width spec does not limit the window. Example: outline 3 and
   * shadow 2 give extraPadding 6; a row height of 40.7 with 3 rows gives 40*3 = 120; 32 columns of
   * 20.5 with margin 4 give 656+8 = 664. The window is then 670 by 126.
   */
  private boolean computeMeasurements(int widthSize) {

    if (mHasMeasurements && widthSize == mLastMeasuredWidth) {
      return true;
    }

    float parentWidth = widthSize - (getPaddingLeft() + getPaddingRight());

    final float maxOffsetSize = Math.max(mWindowOutlineWidth, mWindowShadowOffset);
    final int paddingMultiplier = 2;
    final int extraPadding = (int) (maxOffsetSize * paddingMultiplier);

    if (parentWidth - extraPadding <= 0) {
      return false;
    }

    // The cast binds to mRowHeight alone, so the row height is truncated before it is multiplied.
    int height = (int) mRowHeight * mRowCount;
    int width = (int) (mColumnWidth * mColumnCount + mLineMargin * paddingMultiplier);

    mTextPlaneHeight = height;
    mTextPlaneWidth = width;

    mWindowHeight = height + extraPadding;
    mWindowWidth = width + extraPadding;

    mHasMeasurements = true;
    mLastMeasuredWidth = widthSize;

    return true;
  }

  /**
   * Draws into the window bitmap at the origin, first the edge shape if the edge type and color
   * allow it, then the fill shifted by mWindowOffsetX/Y. onDraw draws the bitmap back by those
   * offsets, so the fill lands at the text origin and the edge appears around or beside it.
   */
  private void drawWindow(Canvas canvas) {
    float cornerRadius = mCornerRadius;
    Paint windowPaint = mWindowPaint;

    float width = mTextPlaneWidth;
    float height = mTextPlaneHeight;

    float startX = 0.0f;
    float startY = 0.0f;

    int windowColor;
    int windowEdgeColor;

    // During the off phase of a flashing window, fill and edge both become transparent and nothing
    // is drawn.
    if (mIsWindowFlashEnabled && !mIsWindowFlashOn) {
      windowColor = Color.TRANSPARENT;
      windowEdgeColor = Color.TRANSPARENT;
    } else {
      windowColor = mWindowColor;
      windowEdgeColor = mWindowEdgeColor;
    }

    if (mWindowEdgeType != EDGE_TYPE_NONE && windowEdgeColor != Color.TRANSPARENT) {
      windowPaint.setColor(windowEdgeColor);

      // Outline: a rectangle larger by the outline width on every side, with the fill inset by
      // that width so that the outline shows around it.
      if (mWindowEdgeType == EDGE_TYPE_UNIFORM) {
        mWindowOffsetX = mWindowOutlineWidth;
        mWindowOffsetY = mWindowOutlineWidth;

        canvas
            .drawRoundRect(startX, startY, startX + width + mWindowOutlineWidth * 2.0f,
                startY + height + mWindowOutlineWidth * 2.0f, cornerRadius, cornerRadius,
                windowPaint);
      } else {
        float baseShadowOffset = mWindowShadowOffset;
        float shadowOffsetY;
        float windowOffsetX = 0.0f;
        float windowOffsetY = 0.0f;

        // Each case chooses where the edge rectangle and the fill go. Traced with shadow offset s
        // after onDraw's shift: RAISED leaves the edge s/2 up and left of the fill, DEPRESSED puts
        // it s/2 down and right, RIGHT_DROP_SHADOW s down and right, and LEFT_DROP_SHADOW s left
        // and s down.
        switch (mWindowEdgeType) {
          case EDGE_TYPE_RAISED:
            windowOffsetX = baseShadowOffset / 2.0f;
            windowOffsetY = baseShadowOffset / 2.0f;
            shadowOffsetY = 0.0f;
            baseShadowOffset = 0.0f;
            break;

          case EDGE_TYPE_DEPRESSED:
            baseShadowOffset = baseShadowOffset / 2.0f;
            windowOffsetX = 0.0f;
            windowOffsetY = 0.0f;
            shadowOffsetY = baseShadowOffset;
            break;

          case EDGE_TYPE_RIGHT_DROP_SHADOW:
            windowOffsetX = 0.0f;
            windowOffsetY = 0.0f;
            shadowOffsetY = baseShadowOffset;
            break;

          case EDGE_TYPE_LEFT_DROP_SHADOW:
            windowOffsetX = baseShadowOffset;
            windowOffsetY = 0.0f;
            shadowOffsetY = baseShadowOffset;
            baseShadowOffset = 0.0f;
            break;

          default:
            windowOffsetX = 0.0f;
            windowOffsetY = 0.0f;
            shadowOffsetY = 0.0f;
            baseShadowOffset = 0.0f;
            break;
        }

        mWindowOffsetX = windowOffsetX;
        mWindowOffsetY = windowOffsetY;

        final float shadowStartX = startX + baseShadowOffset;
        final float shadowStartY = startY + shadowOffsetY;

        canvas
            .drawRoundRect(shadowStartX, shadowStartY, shadowStartX + width,
                shadowStartY + height, cornerRadius, cornerRadius, windowPaint);
      }
    }

    // A transparent fill is skipped, leaving only the edge.
    if (windowColor != Color.TRANSPARENT) {
      windowPaint.setColor(windowColor);

      canvas.drawRoundRect(startX + mWindowOffsetX, startY + mWindowOffsetY,
          startX + mWindowOffsetX + width, startY + mWindowOffsetY + height, cornerRadius,
          cornerRadius, windowPaint);
    }
  }

  /**
   * Moves the content up by the scroll ratio times the row height; for example, 0.5 with 40 px
   * rows shifts the text 20 px up, and the clip in onDraw hides whatever leaves the window.
   */
  private void scrollCanvas(Canvas canvas) {
    float scrollOffset = -(mScrollRatio * mRowHeight);
    canvas.translate(0f, scrollOffset);
  }

  private float getTextWidth(SpannableStringBuilder text, int beginIndex, int endIndex,
      TextPaint paint) {
    return paint.measureText(text, beginIndex, endIndex);
  }

  /**
   * Fills each run's cell, from its x to the next run's x, for the full row height, then extends
   * the backgrounds of the first and last non-NULL runs into the left and right margins by the
   * margin width. Run widths include letter spacing, so adjacent boxes meet without gaps.
   */
  private void drawTextBackgroundBoxes(Canvas canvas, LineDrawInfo drawInfo) {
    Paint boxesPaint = mWorkPaint;

    final int drawInfoCount = drawInfo.getDrawInfoCount();

    for (int i = 0; i < drawInfoCount; i++) {

      CCSpan span = drawInfo.getDrawSpan(i);
      int backgroundColor = span.getBackgroundColor();

      if (backgroundColor == Color.TRANSPARENT) {
        continue;
      }

      float left = drawInfo.getDrawPositionX(i);
      float text_w = drawInfo.getDrawWidth(i);
      final float right = left + text_w;

      boxesPaint.setColor(span.getBackgroundColor());

      canvas.drawRoundRect(left, 0, right, mRowHeight, 0f, 0f, boxesPaint);
    }

    // Only the first run that is not NULL decides the left margin box, and the loop stops there
    // even if that run's background is transparent.
    if (drawInfoCount > 0) {

      final float margin = drawInfo.getMargin();

      for (int i = 0; i < drawInfoCount; i++) {
        CCSpan span = drawInfo.getDrawSpan(i);
        if (span.getCCSpanType() == CCSpan.CCSpanType.NULL) {
          continue;
        }

        final int backgroundColor = span.getBackgroundColor();

        if (backgroundColor != Color.TRANSPARENT) {
          final float x = drawInfo.getDrawPositionX(i);
          final float backgroundWidth = margin;
          final float left = x - backgroundWidth;
          final float right = x;

          boxesPaint.setColor(backgroundColor);
          canvas.drawRoundRect(left, 0, right, mRowHeight, 0f, 0f, boxesPaint);
        }
        break;
      }

      for (int i = drawInfoCount - 1; i >= 0; i--) {
        CCSpan span = drawInfo.getDrawSpan(i);
        if (span.getCCSpanType() == CCSpan.CCSpanType.NULL) {
          continue;
        }

        int backgroundColor = span.getBackgroundColor();

        if (backgroundColor != Color.TRANSPARENT) {
          // For the final run, the right edge is the line width minus the margin; for earlier runs
          // it is position plus width, which equals the next run's x. Example: margin 4 and runs
          // 50 and 30 wide give a line width of 88, so the box spans 84 to 88.
          final float x = (i == drawInfoCount - 1) ? drawInfo.getLineWidth() - margin
              : drawInfo.getDrawPositionX(i) + drawInfo.getDrawWidth(i);
          final float backgroundWidth = margin;
          final float left = x;
          final float right = x + backgroundWidth;

          boxesPaint.setColor(backgroundColor);
          canvas.drawRoundRect(left, 0, right, mRowHeight, 0f, 0f, boxesPaint);
        }
        break;
      }
    }
  }

  /**
   * Paints in two passes over the runs: first every edge copy, then every foreground glyph with
   * its optional underline, so an edge never lands on top of glyphs that are already drawn.
   * Positions are floored to whole pixels, and the baseline sits at the row height times the
   * span's baseline ratio plus the run's offset.
   */
  private void drawText(Canvas canvas, LineDrawInfo drawInfo) {
    TextPaint drawPaint = mWorkTextPaint;

    float underlinePosY = mRowHeight * mUnderlineRatio;

    PorterDuffXfermode textOverEdgeXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);

    final int drawInfoCount = drawInfo.getDrawInfoCount();

    for (int i = 0; i < drawInfoCount; i++) {

      CCSpan span = drawInfo.getDrawSpan(i);
      if (span.getEdgeType() == Cea708CaptionView.EDGE_TYPE_NONE) {
        continue;
      }

      CharSequence text = drawInfo.getDrawText(i);
      final float edgeX = (float) Math.floor(drawInfo.getDrawEdgePositionX(i));
      final float edgeY = (float) Math
          .floor(mRowHeight * span.getBaselineRatio() + drawInfo.getDrawEdgePositionY(i));

      // Resetting from mTextPaint clears the stroke style that a previous UNIFORM run left on the
      // shared work paint.
      drawPaint.set(mTextPaint);
      drawPaint.setXfermode(textOverEdgeXfermode);
      span.updateDrawState(drawPaint);
      drawPaint.setColor(span.getEdgeColor());

      // UNIFORM draws an outline stroke at the glyph position using the capped width stored for
      // the run; the other edge types draw filled glyphs at the shifted edge position.
      if (span.getEdgeType() == EDGE_TYPE_UNIFORM) {
        final float outlineWidth = drawInfo.getDrawOutlineWidth(i);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeWidth(outlineWidth);
      }

      canvas.drawText(text, 0, text.length(), edgeX, edgeY, drawPaint);
    }

    PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);

    for (int i = 0; i < drawInfoCount; i++) {
      CCSpan span = drawInfo.getDrawSpan(i);
      CharSequence text = drawInfo.getDrawText(i);

      final float x = (float) Math.floor(drawInfo.getDrawTextPositionX(i));
      final float y = (float) Math
          .floor(mRowHeight * span.getBaselineRatio() + drawInfo.getDrawTextPositionY(i));

      drawPaint.set(mTextPaint);
      drawPaint.setXfermode(xfermode);
      span.updateDrawState(drawPaint);
      drawPaint.setColor(span.getForegroundColor());

      canvas.drawText(text, 0, text.length(), x, y, drawPaint);

      // The underline uses the same paint, so it takes the run's foreground color, and it spans
      // the run's cell width including letter spacing.
      if (span.isUnderline()) {
        float underlineLength = drawInfo.getDrawWidth(i);
        float underlinePosX = (float) Math.floor(drawInfo.getDrawPositionX(i));
        float underlineStopX = underlineLength + underlinePosX;
        float underlineStartY = underlinePosY;
        float underlineEndY = underlineStartY + mUnderlineWidth;

        canvas.drawRoundRect(underlinePosX, underlineStartY, underlineStopX, underlineEndY, 0f, 0f,
            drawPaint);
      }
    }
  }

  /**
   * Precomputed layout of one row: each span run's x position, edge and text offsets, outline
   * width and text. As an inner class it reads the view's base paint, edge ratios, minimum edge
   * size and line margin when built, and those values stay fixed in the stored offsets until the
   * row is rebuilt.
   */
  private class LineDrawInfo {

    private CaptionDrawInfo[] mCaptionDrawInfo;
    private float mMarginWidth;
    private float mLineWidth;
    TextPaint mWorkTextPaint;

    public LineDrawInfo(float margin, SpannableStringBuilder text) {
      mWorkTextPaint = new TextPaint();

      mMarginWidth = margin;

      createCaptionDrawInfoFromSpannedText(text);
    }

    public float getMargin() {
      return mMarginWidth;
    }

    public float getLineWidth() {
      return mLineWidth;
    }

    public int getDrawInfoCount() {
      return mCaptionDrawInfo.length;
    }

    private CaptionDrawInfo getCaptionDrawInfo(int index) {
      Assertions.checkArgument(index >= 0 && index < getDrawInfoCount());
      return mCaptionDrawInfo[index];
    }

    public float getDrawPositionX(int index) {
      return getCaptionDrawInfo(index).mPosX;
    }

    public CharSequence getDrawText(int index) {
      return getCaptionDrawInfo(index).mText;
    }

    public CCSpan getDrawSpan(int index) {
      return getCaptionDrawInfo(index).mSpan;
    }

    /**
     * A run's width is the distance to the next run's x, which includes letter spacing; the last
     * run extends to the line width minus the right padding. Example: margin 4 and runs 50 and 30
     * wide start at 4 and 54, the line width is 88, and the last run is 88-4-54 = 30 wide.
     */
    public float getDrawWidth(int index) {
      float text_x = getDrawPositionX(index);
      int next_pos = index + 1;

      if (next_pos < getDrawInfoCount()) {
        float next_pos_x = getDrawPositionX(next_pos);
        return next_pos_x - text_x;
      }

      float right_padding = mLineWidth - mLineMargin;
      return right_padding - text_x;
    }

    public float getDrawEdgePositionX(int index) {
      return getCaptionDrawInfo(index).mPosX + getCaptionDrawInfo(index).mEdgeOffsetX;
    }

    public float getDrawEdgePositionY(int index) {
      return getCaptionDrawInfo(index).mEdgeOffsetY;
    }

    public float getDrawTextPositionX(int index) {
      return getCaptionDrawInfo(index).mPosX + getCaptionDrawInfo(index).mTextOffsetX;
    }

    public float getDrawTextPositionY(int index) {
      return getCaptionDrawInfo(index).mTextOffsetY;
    }

    public float getDrawOutlineWidth(int index) {
      return getCaptionDrawInfo(index).mOutlineWidth;
    }

    /**
     * Writes the phase into the span objects themselves, which are the ones held by the row's
     * builder.
     */
    public void setFlashOn(boolean isFlashOn) {
      for (int i = 0; i < getDrawInfoCount(); i++) {
        CCSpan span = getCaptionDrawInfo(i).mSpan;
        if (span != null) {
          span.setFlashState(isFlashOn);
        }
      }
    }

    /**
     * Example: text size 30, ratio 0.05 and a 1 px minimum give a shadow offset of 2.5 px; the
     * outline at ratio 0.025 is 1.75 px before capping.
     */
    private float calculateTextShadowOffset(float textSize) {
      return mTextEdgeShadowRatio * textSize + mMinimumEdgePx;
    }

    private float calculateTextOutlineWidth(float textSize) {
      return mTextEdgeOutlineRatio * textSize + mMinimumEdgePx;
    }

    /**
     * Walks the row by CCSpan transitions, producing one CaptionDrawInfo per run and using the
     * first CCSpan found when several cover it. Each run is measured with a fresh copy of the base
     * paint plus its span, and x advances by the measured width plus the left and right letter
     * spacing; the line starts and ends with one margin of padding.
     */
    private void createCaptionDrawInfoFromSpannedText(SpannableStringBuilder text) {
      float pos_x = mMarginWidth; // Left Padding

      ArrayList<CaptionDrawInfo> drawList = new ArrayList<CaptionDrawInfo>();

      final TextPaint textPaint = mWorkTextPaint;
      float edge_x, edge_y;
      float text_x, text_y;
      float outlineWidth;

      final int totalTextLen = text.length();

      int beginIndex = 0;

      while (beginIndex < totalTextLen) {

        // nextSpanTransition returns a position after beginIndex, or totalTextLen when no later
        // boundary exists, so the loop always advances and ends.
        final int endIndex = text.nextSpanTransition(beginIndex, totalTextLen, CCSpan.class);

        CCSpan[] spans = text.getSpans(beginIndex, endIndex, CCSpan.class);
        CCSpan span = ((spans != null) && (spans.length > 0)) ? spans[0] : null;

        CharSequence sub_text = text.subSequence(beginIndex, endIndex);

        textPaint.set(mTextPaint);

        if (span != null) {
          span.updateDrawState(textPaint);
        }

        final float textSize = textPaint.getTextSize();
        final float edgeShadowOffset = calculateTextShadowOffset(textSize);
        outlineWidth = calculateTextOutlineWidth(textSize);

        final float marginLeft;
        final float marginRight;

        if (span != null) {
          marginLeft = span.getLetterSpaceLeft();
          marginRight = span.getLetterSpaceRight();

          switch (span.getEdgeType()) {
            case Cea708CaptionView.EDGE_TYPE_UNIFORM: {
              edge_x = marginLeft;
              edge_y = 0.0f;
              text_x = marginLeft;

              // The outline width is capped at EDGE_OFFSET_SIZE_MAX, and the stroke settings also
              // apply while this run is measured.
              outlineWidth = Math.min(outlineWidth, EDGE_OFFSET_SIZE_MAX);
              textPaint.setStyle(Paint.Style.STROKE);
              textPaint.setStrokeJoin(Paint.Join.ROUND);
              textPaint.setStrokeWidth(outlineWidth);
            }
            break;

            // Shadow cases shift the edge copy horizontally by the full or half offset, uncapped,
            // while the vertical shift is capped at one; for example, an offset of 2.5 gives (2.5,
            // 1) for RIGHT_DROP_SHADOW and (-1.25, -1) for RAISED, before letter spacing is added.
            case Cea708CaptionView.EDGE_TYPE_LEFT_DROP_SHADOW: {
              edge_x = -edgeShadowOffset + marginLeft;
              edge_y = Math.min(edgeShadowOffset, EDGE_OFFSET_SIZE_MAX);
              text_x = marginLeft;
            }
            break;

            case EDGE_TYPE_RIGHT_DROP_SHADOW: {
              edge_x = edgeShadowOffset + marginLeft;
              edge_y = Math.min(edgeShadowOffset, EDGE_OFFSET_SIZE_MAX);
              text_x = marginLeft;
            }
            break;

            case EDGE_TYPE_RAISED: {
              final float edgeOffset = -edgeShadowOffset / 2.0f;
              edge_x = edgeOffset + marginLeft;
              edge_y = Math.max(edgeOffset, -EDGE_OFFSET_SIZE_MAX);
              text_x = marginLeft;
            }
            break;

            case EDGE_TYPE_DEPRESSED: {
              final float edgeOffset = edgeShadowOffset / 2.0f;
              edge_x = edgeOffset + marginLeft;
              edge_y = Math.min(edgeOffset, EDGE_OFFSET_SIZE_MAX);
              text_x = marginLeft;
            }
            break;

            case EDGE_TYPE_NONE:
              // Fall through
            default: {
              edge_x = marginLeft;
              edge_y = 0.0f;
              text_x = marginLeft;
            }
            break;
          }

          text_y = 0.0f;
        } else {
          marginLeft = 0.0f;
          marginRight = 0.0f;
          edge_x = 0.0f;
          edge_y = 0.0f;
          text_x = 0.0f;
          text_y = 0.0f;
        }

        drawList.add(
            new CaptionDrawInfo(pos_x, edge_x, edge_y, text_x, text_y, outlineWidth, sub_text,
                span));

        float text_width = getTextWidth(text, beginIndex, endIndex, textPaint);
        pos_x += text_width + (marginLeft + marginRight);

        beginIndex = endIndex;
      }

      // Right padding equal to the left margin closes the line width, which is used for alignment
      // and for the last run's width.
      mLineWidth = pos_x + mMarginWidth; // Right Padding

      mCaptionDrawInfo = new CaptionDrawInfo[drawList.size()];

      drawList.toArray(mCaptionDrawInfo);
    }
  }

  /**
   * Plain per-run record; positions are relative to the row's aligned start, and the edge and text
   * offsets are added to mPosX at draw time.
   */
  private static class CaptionDrawInfo {

    public float mPosX;
    public float mEdgeOffsetX;
    public float mEdgeOffsetY;
    public float mTextOffsetX;
    public float mTextOffsetY;
    public float mOutlineWidth;
    public CharSequence mText;
    public CCSpan mSpan;

    public CaptionDrawInfo(float pos_x, float edge_offset_x, float edge_offset_y, float text_x,
        float text_y, float outline_width, CharSequence text, CCSpan span) {
      mPosX = pos_x;
      mEdgeOffsetX = edge_offset_x;
      mEdgeOffsetY = edge_offset_y;
      mTextOffsetX = text_x;
      mTextOffsetY = text_y;
      mOutlineWidth = outline_width;
      mText = text;
      mSpan = span;
    }

  }

  /**
   * Skips drawing until a measure pass has produced a positive window size. Bitmaps are recreated
   * when their size changes, the window is redrawn when requested, and each row is rebuilt or
   * repainted only when needed before both bitmaps are composited onto the view.
   */
  @Override
  protected void onDraw(Canvas canvas) {

    if ((mWindowWidth <= 0) || (mWindowHeight <= 0)) {
      return;
    }

    boolean needRedrawText = false;
    if (mTextBitmap == null || mTextPlaneWidth != mTextBitmap.getWidth()
        || mTextPlaneHeight != mTextBitmap.getHeight()) {
      mTextBitmap = Bitmap.createBitmap(mTextPlaneWidth, mTextPlaneHeight, Bitmap.Config.ARGB_8888);
      mTextCanvas = new Canvas(mTextBitmap);
      needRedrawText = true;
    }

    boolean needDrawWindow = false;
    if (mWindowBitmap == null || mWindowWidth != mWindowBitmap.getWidth()
        || mWindowHeight != mWindowBitmap.getHeight()) {
      mWindowBitmap =
          Bitmap.createBitmap(mWindowWidth, mWindowHeight, Bitmap.Config.ARGB_8888);
      mWindowCanvas = new Canvas(mWindowBitmap);
      needDrawWindow = true;
    }

    if (mTextBitmap == null || mWindowBitmap == null) {
      return;
    }

    if (needDrawWindow | mWindowUpdateRequested) {
      mWindowCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
      drawWindow(mWindowCanvas);
      mWindowUpdateRequested = false;
    }

    int lineIndex = 0;
    SpannableStringBuilder[] lines = mText;
    while (lineIndex < mLineDrawInfos.length) {
      boolean textChanged = false;

      // A null entry, left by setText or a row count change, is rebuilt with the current margin
      // and forces that row to be repainted.
      if (mLineDrawInfos[lineIndex] == null) {
        mLineDrawInfos[lineIndex] = new LineDrawInfo(mLineMargin, lines[lineIndex]);
        textChanged = true;
      }

      final float text_y = mRowHeight * lineIndex;

      if (needRedrawText | mFlashStateChanged | textChanged) {
        mLineDrawInfos[lineIndex].setFlashOn(mIsWindowFlashOn);
        // Only this row's band is cleared, so other rows keep their pixels in the bitmap.
        mTextCanvas.drawRect(0f, text_y, mTextCanvas.getWidth(), text_y + mRowHeight, mErasePaint);

        // Alignment spans the whole text plane, whose width already includes both margins.
        final float text_x =
            getAlignedPosition(0.0f, (float) mTextPlaneWidth, mAlignment, mLineDrawInfos[lineIndex]);

        mTextCanvas.save();
        mTextCanvas.translate(text_x, text_y);
        drawTextBackgroundBoxes(mTextCanvas, mLineDrawInfos[lineIndex]);
        drawText(mTextCanvas, mLineDrawInfos[lineIndex]);
        mTextCanvas.restore();
      }
      lineIndex++;
    }

    mFlashStateChanged = false;

    // Shifting left by the margin makes a normally aligned line's first run start at the view's
    // left edge.
    canvas.translate(-mLineMargin, 0f);

    Paint onScreenPaint = mOnScreenCanvasPaint;

    // Equivalent to the window not flashing or being in its on phase.
    if (!mIsWindowFlashEnabled || (mIsWindowFlashEnabled && mIsWindowFlashOn)) {
      canvas.drawBitmap(mWindowBitmap, -mWindowOffsetX, -mWindowOffsetY, onScreenPaint);
    }

    canvas.save();
    // Clips the scrolled text plane to the window area.
    canvas.clipRect(0, 0, mWindowWidth, mWindowHeight);
    scrollCanvas(canvas);
    canvas.drawBitmap(mTextBitmap, 0f, 0f, onScreenPaint);
    canvas.restore();
  }

  /**
   * Example: a plane width of 664 and a line width of 300 give 364 for ALIGN_OPPOSITE and 182 for
   * ALIGN_CENTER; ALIGN_NORMAL returns start.
   */
  private float getAlignedPosition(float start, float end, Layout.Alignment align,
      LineDrawInfo drawInfo) {
    switch (align) {
      case ALIGN_OPPOSITE:
        return end - drawInfo.getLineWidth();
      case ALIGN_CENTER:
        return (start + end - drawInfo.getLineWidth()) / 2f;
      case ALIGN_NORMAL:
      default:
        return start;
    }
  }

}
