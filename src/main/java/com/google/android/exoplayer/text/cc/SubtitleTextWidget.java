/*
 * Draws one caption cue onto a canvas, inside an area fitted at 4:3 into the view, shrunk to 80%
 * each way and centered. The widget receives cues through onDisplayChanged and tells its listener.
 * onDraw passes the current cue and the line-spacing rate to the nested layout, or hides the view
 * when there is no cue text. The nested layout computes the display area, line height and font
 * size in onLayout. setCue lays the text out once to size and place a box, translates and clips
 * the canvas, then lays the text out again at the box width, cutting it with an ellipsis when it
 * is too tall. It then draws the window color, per-line backgrounds and the text with the chosen
 * edge effect, using style fields set earlier by setCaptionStyle and setFontScale.
 */
package com.google.android.exoplayer.text.cc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.exoplayer.text.CaptionStyleCompat;
import com.google.android.exoplayer.text.CueEx;
import com.google.android.exoplayer.util.Assertions;

/**
 * Widget capable of drawing subtitles to a {@link android.graphics.Canvas}.
 */
class SubtitleTextWidget extends ClosedCaptionWidget implements SubtitleTextParser.DisplayListener {
    private static final String TAG = "SubtitleTextWidget";
    /**
     * Default line-spacing rate. setSpacingMult multiplies it by the theme's
     * lineSpacingMultiplier, so with a theme value of 1.0 the layouts use a multiplier of 1.1.
     */
    private static final float PERCENTAGE_OF_FONTSIZE = 1.1f;
    /**
     * Guards only rateOfLineSpacing, so a setter on another thread and onDraw always exchange one
     * whole value; cue is read and written without this lock.
     */
    private final Object lockObj = new Object();
    /**
     * Latest cue from the parser; when it or its objData is null, onDraw makes the view invisible
     * instead of drawing.
     */
    private CueEx cue;
    private float rateOfLineSpacing = PERCENTAGE_OF_FONTSIZE;

    public SubtitleTextWidget(Context context) {
        this(context, null);
    }

    public SubtitleTextWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubtitleTextWidget(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public SubtitleTextWidget(
            Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        Assertions.checkNotNull(context);
    }

    @Override
    public ClosedCaptionLayout createCaptionLayout(Context context) {
        // onDraw casts mClosedCaptionLayout to SubtitleTextLayout, so this override and that cast
        // must keep returning and expecting the same type.
        SubtitleTextLayout textLayout = new SubtitleTextLayout(context);
        Assertions.checkNotNull(textLayout);
        return textLayout;
    }

    @Override
    public void onDisplayChanged(CueEx cue) {
        // Only stores the cue and notifies the listener; nothing is laid out or drawn until the
        // next onDraw.
        this.cue = cue;
        if (mListener != null) {
            mListener.onChanged(this);
        }
    }

    @Override
    public void setRateOfLineSpacing(float rateOfLineSpacing) {
        // The new rate is not applied here; it takes effect on the next onDraw, which copies it
        // under the same lock.
        synchronized (lockObj) {
            this.rateOfLineSpacing = rateOfLineSpacing;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        float rateOfLineSpacing;
        // Copied into a local under the lock so the whole draw pass uses one consistent rate even
        // if the setter runs meanwhile.
        synchronized (lockObj) {
            rateOfLineSpacing = this.rateOfLineSpacing;
        }
        if (cue == null || cue.objData == null) {
            // INVISIBLE keeps the view's space in its parent's layout, unlike GONE, and
            // super.onDraw below still runs.
            setVisibility(View.INVISIBLE);
        } else {
            Log.d(TAG, "[subtitle raw data]\n" + cue.objData.toString());
            ((SubtitleTextLayout) mClosedCaptionLayout).setCue(canvas, cue, rateOfLineSpacing);
            setVisibility(View.VISIBLE);
        }
        super.onDraw(canvas);
    }

    @Override
    public CaptionStyleCompat getCaptionStyle() {
        return mCaptionStyle;
    }

    private static class SubtitleTextLayout extends LinearLayout
            implements ClosedCaptionLayout {
        private static final String TAG = "SubtitleTextLayout";

        /**
         * Appended after truncated text; its three characters are included when
         * searchAdjustTerminateLineString measures whether a cut still fits.
         */
        private static final String TERMINATOR_CHAR = new String("...");
        /**
         * Used both to split cue text into source lines and to rejoin them, so a prefix rebuilt
         * from the split keeps the same character offsets as the original text.
         */
        private static final String SEPARATE_CHAR = new String("\n");

        // Aspect ratio (horizontal:vertical) of the display area.
        private static final int ASPECT_RATE_H = 4;
        private static final int ASPECT_RATE_V = 3;
        /**
         * With a 1920x1080 view, the fitted 4:3 area is 1440x1080, and these ratios shrink it to
         * 1152x864.
         */
        private static final float SAFE_AREA_RATIO_WIDTH = 0.8f;
        private static final float SAFE_AREA_RATIO_HEIGHT = 0.8f;
        /**
         * onLayout divides the display height by this to get lineHeight, for example 864 / 15 =
         * 57.6 pixels.
         */
        private static final int MAX_ROWS = 15;     // The maximum number of rows for subtitles.

        // ratio to define font height using line height.
        private static final float FONT_PADDING_RATIO = 0.73f;
        /**
         * Outline stroke width is fontSize * 0.1 + 1, and shadow offset is fontSize * 0.05 + 1; a
         * 42.048 font gives 5.2048 and 3.1024.
         */
        private static final float EDGE_OUTLINE_RATIO = 0.1f;
        private static final float EDGE_SHADOW_RATIO = 0.05f;
        private static final float DEFAULT_FONT_SCALE = 1.0f;
        /**
         * Passed to every StaticLayout, so measured heights and line tops include the font's extra
         * top and bottom padding.
         */
        private static final boolean INCLUDEPAD = true;

        // Positioning information for drawing subtitles.
        private int baseDisplayWidth;
        private int baseDisplayHeight;
        private int baseCanvasLeft;
        private int baseCanvasTop;
        private int baseCanvasBottom;
        /**
         * Truncated to an int: a 42.048-pixel font gives 21. It is added on both sides of the box
         * width and to the clip, window and background rectangles.
         */
        private int textPaddingX;  // the additional x pixels, half of the font size
        private float textSizePx;  // Font size
        private float lineHeight;

        // Width for drawing outlines and shadows
        private float outlineWidth;
        private float shadowOffset;

        // Styling variables.
        private float fontScale = DEFAULT_FONT_SCALE;  // text scaling
        /**
         * Defaults: opaque white text and opaque black background. A zero window color has zero
         * alpha, so drawWindow skips it, and edge type 0 draws plain text.
         */
        private int textColor = 0xFFFFFFFF;
        private int bgColor = 0xFF000000;
        private int windowColor = 0;
        private int edgeType = 0;
        private int edgeColor = 0;
        private Typeface typeface = Typeface.DEFAULT;

        /**
         * Recomputed for every cue in setCue, before any StaticLayout is built, because every
         * layout and line-count probe reads it.
         */
        private float spacingMult;
        private final float baseSpacingMult;
        private final float spacingAdd;

        /**
         * Shared by every StaticLayout built here. A layout draws with this paint's current color
         * and style at draw time, which is why the edge methods switch its color between two draws
         * of the same layout.
         */
        private final TextPaint textPaint;
        /**
         * Used only for filled rectangles: the window and the per-line background boxes.
         */
        private final Paint paint;

        SubtitleTextLayout(Context context) {
            super(context);
            textPaddingX = 0;
            lineHeight = 0;

            // Read the spacing multiplier resource.
            final TypedArray widget = context.obtainStyledAttributes(null, new int[]{
                            android.R.attr.lineSpacingExtra,
                            android.R.attr.lineSpacingMultiplier},
                    0, 0);
            // Reads the theme's lineSpacingExtra at index 0 (default 0) and lineSpacingMultiplier
            // at index 1 (default 1); the indexes follow the order of the attribute array above.
            spacingAdd = widget.getDimensionPixelSize(0, 0);
            baseSpacingMult = widget.getFloat(1, 1);
            // Must come after both reads, since a recycled TypedArray can no longer be used.
            widget.recycle();

            textPaint = new TextPaint();
            Assertions.checkNotNull(textPaint);
            textPaint.setAntiAlias(true);
            textPaint.setSubpixelText(true);
            textPaint.setTypeface(typeface);

            // Create the rectangle paint.
            paint = new Paint();
            Assertions.checkNotNull(paint);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);

            // Gives a usable text size before the first onLayout. 57.6 is also what onLayout
            // computes for an 864-pixel display height.
            lineHeight = 57.6f;
            setTextFontSize();
        }

        @Override
        public void setCaptionStyle(CaptionStyleCompat captionStyle) {
            // Copies the colors into fields so drawing can switch between them. The typeface and
            // foreground color are also pushed into textPaint at once, so a plain draw needs no
            // further setup.
            bgColor = captionStyle.backgroundColor;
            windowColor = captionStyle.windowColor;
            typeface = captionStyle.typeface;

            textPaint.setTypeface(typeface);

            textColor = captionStyle.foregroundColor;
            edgeType = captionStyle.edgeType;
            edgeColor = captionStyle.edgeColor;
            textPaint.setColor(captionStyle.foregroundColor);

            Log.d(TAG, "textColor             : " + Integer.toHexString(textColor));
        }

        @Override
        public void setFontScale(float fontScale) {
            Log.i(TAG, "fontScale=" + fontScale);
            // fontScale is kept in a field and reapplied by every later setTextFontSize call, so
            // the scale survives later layouts that change lineHeight.
            this.fontScale = fontScale;
            setTextFontSize();
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Width and height come from the layout bounds; l and t are added back later so the
            // base positions are in the same coordinates as those bounds.
            final int width = r - l;
            final int height = b - t;
            int displayWidth, displayHeight;
            int displayLeft, displayTop;

            // Fit the largest area with the fixed aspect ratio into the view.
            if (width * ASPECT_RATE_V >= height * ASPECT_RATE_H) {
                displayHeight = height;
                displayWidth = (height * ASPECT_RATE_H) / ASPECT_RATE_V;
            } else {
                displayWidth = width;
                displayHeight = (width * ASPECT_RATE_V) / ASPECT_RATE_H;
            }

            // The int casts truncate: 1000x750 becomes 800x600, which gives a lineHeight of 40.
            displayWidth = (int) (((float) displayWidth) * SAFE_AREA_RATIO_WIDTH);
            displayHeight = (int) (((float) displayHeight) * SAFE_AREA_RATIO_HEIGHT);

            lineHeight = (float) displayHeight / MAX_ROWS;

            // Must run before getTextFontSize, since the outline width and shadow offset below
            // depend on the new font size.
            setTextFontSize();
            float fontSize = getTextFontSize();
            outlineWidth = (fontSize * EDGE_OUTLINE_RATIO) + 1;
            shadowOffset = (fontSize * EDGE_SHADOW_RATIO) + 1;

            // Centers the shrunken area: in a 1920x1080 view, (1920 - 1152) / 2 = 384 and (1080 -
            // 864) / 2 = 108.
            displayLeft = (width - displayWidth) / 2;
            displayTop = (height - displayHeight) / 2;

            baseCanvasLeft = displayLeft + l;
            baseCanvasTop = displayTop + t;
            baseCanvasBottom = baseCanvasTop + displayHeight;
            baseDisplayWidth = displayWidth;
            baseDisplayHeight = displayHeight;

            Log.v(TAG, "Canvas Position: canvasLeft=" + baseCanvasLeft
                    + " canvasTop=" + baseCanvasTop);
        }

        private void setTextFontSize() {
            // Stores the size and also derives textPaddingX from it, so every change to lineHeight
            // or fontScale must go through here to keep the two in step.
            textSizePx = (lineHeight * FONT_PADDING_RATIO) * fontScale;
            textPaint.setTextSize(textSizePx);
            textPaddingX = (int) (textSizePx * 0.5f);
            Log.v(TAG, "fontSize=" + textSizePx);
        }

        private float getTextFontSize() {
            return textSizePx;
        }

        private void setSpacingMult(float rateOfLineSpacing) {
            // Final line-spacing multiplier for all layouts: for example, a base of 1.0 and a rate
            // of 1.1 give 1.1.
            spacingMult = baseSpacingMult * rateOfLineSpacing;
        }

        // Lays out the cue text and draws it on the canvas.
        public void setCue(Canvas canvas, CueEx cue, float rateOfLineSpacing) {
            // setCue gives up quietly at each step that leaves nothing to draw: a null cue, empty
            // text, no usable width, or a first line taller than the display area.
            if (cue == null) {
                return;
            }

            Layout.Alignment alignment;
            // objData must be a CharSequence; any other type throws ClassCastException here.
            CharSequence text = (CharSequence) cue.objData;

            // TextUtils.isEmpty already returns true for null and for zero length, so either case
            // returns before any layout is built.
            if (TextUtils.isEmpty(text) || text.length() == 0) {
                return;
            }

            // Must precede every StaticLayout construction below, because getLayoutForCalculate,
            // getTextLineCount and getLayoutForDraw all read spacingMult.
            setSpacingMult(rateOfLineSpacing);

            if (cue.textAlignment == null) {
                alignment = Layout.Alignment.ALIGN_CENTER;
            } else {
                alignment = cue.textAlignment;
            }

            // This first layout wraps at the full available width and is used only to measure the
            // cue's height and widest line.
            StaticLayout layout = getLayoutForCalculate(text, cue.size, alignment);
            if (layout == null) {
                Log.w(TAG, "Skipped drawing subtitle cue (insufficient space)");
                return;
            }

            int numLines = layout.getLineCount();
            int curDisplayHeight = calculateDisplayHeight(layout, numLines);
            // A zero height means even the first line does not fit the display area, so nothing is
            // drawn and the canvas is left untranslated.
            if (curDisplayHeight == 0) {
                return;
            }
            int curDisplayWidth = calculateDisplayWidth(layout, numLines, curDisplayHeight);
            Log.v(TAG, " curDisplayWidth=" + curDisplayWidth
                    + " curDisplayHeight=" + curDisplayHeight);

            int curDisplayLeft = calculateCanvasLeft(cue, curDisplayWidth);
            int curDisplayTop = calculateCanvasTop(cue, layout, curDisplayHeight);
            Log.v(TAG, "translate: curDisplayLeft=" + curDisplayLeft
                    + " curDisplayTop=" + curDisplayTop);
            setCanvas(canvas, curDisplayLeft, curDisplayTop, curDisplayWidth, curDisplayHeight);

            // Lays the text out again at the narrower box width. Lines can wrap differently here,
            // so the line count is read again, and the text may be cut to fit curDisplayHeight.
            layout = getLayoutForDraw(text, curDisplayWidth, curDisplayHeight, alignment);
            numLines = layout.getLineCount();
            drawWindow(canvas, curDisplayWidth, curDisplayHeight);
            drawTextBackgroundBox(canvas, layout, numLines, curDisplayHeight);
            drawText(canvas, layout);
        }

        private CharSequence adjustTextSize(StaticLayout layout, CharSequence text,
                                            int curDisplayWidth, int curDisplayHeight) {
            // Truncation is tried only when the layout is taller than the full display area;
            // otherwise null is returned, the original text is kept, and the clip from setCanvas
            // hides any overflow.
            int layoutHeight = layout.getHeight();
            if (layoutHeight <= baseDisplayHeight) {
                return null;
            }

            // A split with limit 0 drops trailing empty strings, so "a\nb\n" gives [a, b], and
            // text made only of separators gives an empty array.
            String[] textStrings = text.toString().split(SEPARATE_CHAR, 0);
            if (textStrings.length <= 0) {
                return null;
            }

            // A result of -1 means no prefix of source lines reached the height, so null is
            // returned and the text is left uncut.
            int lastTextLine = searchAdjustTextLineCount(layout, textStrings,
                    curDisplayWidth, curDisplayHeight);
            Log.d(TAG, "lastTextLine          : " + lastTextLine);
            if (lastTextLine < 0) {
                return null;
            }

            int newTextStringLength = searchAdjustTerminateLineString(layout, textStrings,
                    curDisplayWidth, curDisplayHeight, lastTextLine);
            Log.d(TAG, "newTextStringLength   : " + newTextStringLength);

            return addTerminateCharacter(text, newTextStringLength);
        }

        private int searchAdjustTextLineCount(StaticLayout layout, String[] textStrings,
                                              int curDisplayWidth, int curDisplayHeight) {
            // Adds one source line at a time and wraps each prefix at curDisplayWidth. It returns
            // the index of the first line whose prefix is at least curDisplayHeight tall: with
            // 50-pixel lines and a height of 120, prefixes measure 50, 100 and 150, so index 2 is
            // returned.
            int lastTextLine = -1;
            StringBuilder tmpStringBuilder = new StringBuilder();
            int lineTop = layout.getLineTop(0);

            for (int i = 0; i < textStrings.length; i++) {
                tmpStringBuilder.append(textStrings[i]);
                int textLineCount = getTextLineCount(tmpStringBuilder.toString(), curDisplayWidth);
                // Height is read from the given layout's line geometry, indexed by the prefix's
                // wrapped line count, rather than from the temporary layout.
                int charHeight = layout.getLineBottom(textLineCount - 1) - lineTop;
                if (charHeight >= curDisplayHeight) {
                    lastTextLine = i;
                    Log.d(TAG, "charHeight=" + charHeight + "  displayHeight=" + curDisplayHeight);
                    Log.d(TAG, "lastTextLine=" + lastTextLine);
                    break;
                }
                tmpStringBuilder.append(SEPARATE_CHAR);
            }
            return lastTextLine;
        }

        private int searchAdjustTerminateLineString(StaticLayout layout, String[] textStrings,
                                                    int curDisplayWidth, int curDisplayHeight,
                                                    int lastTextLine) {
            int lastPosition;
            StringBuilder tmpStringBuilder = new StringBuilder();
            int textLineCount;

            // Rebuilds the source lines that fit completely, each followed by the separator, as
            // the fixed start of the cut text.
            for (int i = 0; i < lastTextLine; i++) {
                tmpStringBuilder.append(textStrings[i]);
                tmpStringBuilder.append(SEPARATE_CHAR);
            }

            // Used unchanged if every prefix of the last line, with "...", still fits, in which
            // case the whole line is kept.
            lastPosition = textStrings[lastTextLine].length();
            int lineTop = layout.getLineTop(0);

            // Grows the kept part of the last line one character at a time, with "..." appended,
            // until the wrapped height is more than curDisplayHeight; it then keeps one character
            // fewer than the first prefix that overflowed.
            for (int i = 0; i < textStrings[lastTextLine].length(); i++) {
                textLineCount = getTextLineCount(tmpStringBuilder.toString()
                        + textStrings[lastTextLine].substring(0, i) + TERMINATOR_CHAR, curDisplayWidth);
                int charHeight = layout.getLineBottom(textLineCount - 1) - lineTop;
                if (charHeight > curDisplayHeight) {
                    lastPosition = i - 1;
                    Log.d(TAG, "charHeight=" + charHeight + "  displayHeight=" + curDisplayHeight);
                    break;
                }
            }

            Log.d(TAG, "lastPosition=" + lastPosition);
            tmpStringBuilder.append(textStrings[lastTextLine].substring(0, lastPosition));

            // The earlier lines were rejoined with the same one-character separator that split
            // them, so this length is also the correct cut index into the original text.
            return tmpStringBuilder.length();
        }

        private SpannableStringBuilder addTerminateCharacter(CharSequence text, int cutLength) {
            SpannableStringBuilder modifiedSpannableStringBuilder;
            modifiedSpannableStringBuilder = new SpannableStringBuilder();
            Assertions.checkNotNull(modifiedSpannableStringBuilder);
            // If text is Spanned, subSequence and SpannableStringBuilder.append keep its spans on
            // the kept part before "..." is added.
            modifiedSpannableStringBuilder.append(text.subSequence(0, cutLength));
            modifiedSpannableStringBuilder.append(TERMINATOR_CHAR);

            return modifiedSpannableStringBuilder;
        }

        private int getTextLineCount(CharSequence text, int displayWidth) {
            // This is for getting line count
            StaticLayout layout;
            // Built only to count wrapped lines; alignment does not change where lines break, so
            // centering is used regardless of the cue.
            layout = new StaticLayout(text, textPaint, displayWidth, Layout.Alignment.ALIGN_CENTER,
                    spacingMult, spacingAdd, INCLUDEPAD);
            Assertions.checkNotNull(layout);
            return layout.getLineCount();
        }

        private StaticLayout getLayoutForCalculate(CharSequence text, float size,
                                                   Layout.Alignment alignment) {
            int availableWidth = baseDisplayWidth;
            StaticLayout layout;
            // Float.MIN_VALUE marks an unset size, which keeps the full width. Otherwise size is a
            // fraction: 1152 * 0.5 = 576. A size of zero gives null, and a size above 1 is clamped
            // to the full width.
            if (size != Float.MIN_VALUE) {
                availableWidth = (int) (availableWidth * size);
            }
            if (availableWidth <= 0) {
                return null;
            }
            if (availableWidth > baseDisplayWidth) {
                availableWidth = baseDisplayWidth;
            }
            Log.v(TAG, "LayoutForCalculate availableWidth=" + availableWidth);

            layout = new StaticLayout(text, textPaint, availableWidth, alignment,
                    spacingMult, spacingAdd, INCLUDEPAD);
            Assertions.checkNotNull(layout);
            return layout;
        }

        private StaticLayout getLayoutForDraw(CharSequence text,
                                              int curDisplayWidth, int curDisplayHeight,
                                              Layout.Alignment alignment) {
            StaticLayout layout;
            layout = new StaticLayout(text, textPaint, curDisplayWidth, alignment,
                    spacingMult, spacingAdd, INCLUDEPAD);
            // A null result means no cut was needed, so the first layout is returned unchanged.
            CharSequence adjustText = adjustTextSize(layout, text, curDisplayWidth, curDisplayHeight);
            if (adjustText != null) {
                layout = new StaticLayout(adjustText, textPaint, curDisplayWidth, alignment,
                        spacingMult, spacingAdd, INCLUDEPAD);
            }

            Assertions.checkNotNull(layout);
            return layout;
        }

        /**
         * Takes the widest line whose bottom fits within curDisplayHeight, rounded up, and adds
         * padding on both sides, capped at the display width. A widest line of 700.2 gives 701 + 2
         * * 21 = 743.
         */
        private int calculateDisplayWidth(StaticLayout layout, int numLines, int curDisplayHeight) {
            int maxTextWidth = 0;
            int curDisplayWidth;
            for (int line = 0; line < numLines; line++) {
                if (layout.getLineBottom(line) <= curDisplayHeight) {
                    int lineWidth = (int) Math.ceil(layout.getLineWidth(line));
                    maxTextWidth = Math.max(lineWidth, maxTextWidth);
                } else {
                    break;
                }
            }
            curDisplayWidth = maxTextWidth + (2 * textPaddingX);
            if (curDisplayWidth > baseDisplayWidth) {
                curDisplayWidth = baseDisplayWidth;
            }

            Log.d(TAG, "curDisplayWidth       : " + curDisplayWidth);
            return curDisplayWidth;
        }

        /**
         * Keeps the full layout height when it fits the display area. Otherwise it measures up to
         * the last line that fits: with a display height of 864 and line bottoms of 300, 600 and
         * 900, the result is 600 minus the first line's top.
         */
        private int calculateDisplayHeight(StaticLayout layout, int numLines) {
            int layoutHeight = layout.getHeight();
            int curDisplayHeight = layoutHeight;

            if (layoutHeight > baseDisplayHeight) {
                for (int line = 0; line < numLines; line++) {
                    if (layout.getLineBottom(line) > baseDisplayHeight) {
                        if (line > 0) {
                            curDisplayHeight = layout.getLineBottom(line - 1)
                                    - layout.getLineTop(0);
                        } else {
                            curDisplayHeight = 0; // Don't show this line
                        }
                        break;
                    }
                }
            }

            Log.d(TAG, "curDisplayHeight      : " + curDisplayHeight);
            return curDisplayHeight;
        }

        private int calculateCanvasLeft(CueEx cue, int curDisplayWidth) {
            int curDisplayLeft;

            // Determine the position of the displayed cue.
            if (Float.compare(cue.position, Float.MIN_VALUE) != 0) {
                curDisplayLeft = Math.round(baseDisplayWidth * cue.position) + baseCanvasLeft;
                if (cue.positionAnchor == 2) {          // anchored at the end
                    curDisplayLeft -= curDisplayWidth;
                } else if (cue.positionAnchor == 1) {   // anchored in the middle
                    curDisplayLeft = (curDisplayLeft * 2 - curDisplayWidth) / 2;
                }
            } else {
                curDisplayLeft = baseCanvasLeft + (baseDisplayWidth - curDisplayWidth) / 2;
            }
            Log.d(TAG, "curDisplayLeft        : " + curDisplayLeft);

            return curDisplayLeft;
        }

        private int calculateCanvasTop(CueEx cue, StaticLayout layout, int curDisplayHeight) {
            int curDisplayTop;

            // With lineType 0, line is a fraction of the display height. Otherwise it counts
            // multiples of the first line's height, from the top when non-negative and from the
            // bottom when negative: a 60-pixel line and line -2 give the bottom minus 120.
            if (Float.compare(cue.line, Float.MIN_VALUE) != 0) {
                // Determine the top position of the displayed cue.
                if (cue.lineType == 0) {                // line is a fraction of the height
                    curDisplayTop = baseCanvasTop + Math.round(baseDisplayHeight * cue.line);
                } else {
                    int textHeight = layout.getLineBottom(0) - layout.getLineTop(0);
                    if (cue.line >= 0) {
                        curDisplayTop = baseCanvasTop + Math.round(textHeight * cue.line);
                    } else {
                        curDisplayTop = baseCanvasBottom + Math.round(textHeight * cue.line);
                    }
                }

                // Anchor 2 makes the computed value the box's bottom and anchor 1 its vertical
                // center; any other anchor uses it as the top.
                if (cue.lineAnchor == 2) {              // anchored at the end
                    curDisplayTop = curDisplayTop - curDisplayHeight;
                } else if (cue.lineAnchor == 1) {       // anchored in the middle
                    curDisplayTop = (curDisplayTop * 2 - curDisplayHeight) / 2;
                }
            } else {
                // Without a line value, the box sits flush with the bottom of the display area.
                curDisplayTop = baseCanvasBottom - curDisplayHeight;
            }
            Log.d(TAG, "curDisplayTop         : " + curDisplayTop);

            return curDisplayTop;
        }

        /**
         * There is no save or restore here, so the translation and clip stay in force for the
         * window, background and text drawing that follow, which all use coordinates relative to
         * the box's top-left corner. The clip extends textPaddingX beyond each side.
         */
        private void setCanvas(Canvas canvas, int curDisplayLeft, int curDisplayTop,
                               int curDisplayWidth, int curDisplayHeight) {
            // Move the canvas to the displayed cue position.
            canvas.translate(curDisplayLeft, curDisplayTop);

            // Define a viewport, such that overflowing text is not rendered.
            canvas.clipRect(-textPaddingX, 0, curDisplayWidth + textPaddingX, curDisplayHeight);
            Log.v(TAG, "ClipArea offset : left=" + -textPaddingX
                    + " top=" + 0
                    + " width=" + (curDisplayWidth + textPaddingX)
                    + " weight=" + curDisplayHeight);
        }

        private void drawWindow(Canvas canvas, int curDisplayWidth, int curDisplayHeight) {
            // Draw the window color.
            if (Color.alpha(windowColor) > 0) {
                paint.setColor(windowColor);
                Log.d(TAG, "Draw with WindowColor : " + Integer.toHexString(windowColor));
                canvas.drawRect(-textPaddingX, 0, curDisplayWidth + textPaddingX,
                        curDisplayHeight, paint);
            }
        }

        /**
         * Draws one rectangle per line. Each top starts at the previous line's bottom so the boxes
         * leave no gaps, and each box is widened by half the padding on both sides (21 / 2 = 10 in
         * integer math). Drawing stops once the previous bottom reaches curDisplayHeight.
         */
        private void drawTextBackgroundBox(Canvas canvas,
                                           StaticLayout layout, int numLines, int curDisplayHeight) {
            // Draw text background box
            float lineBottom = layout.getLineTop(0);
            if (Color.alpha(bgColor) > 0) {
                RectF bgRect = new RectF();
                paint.setColor(bgColor);

                Log.d(TAG, "Draw with BG Color    : " + Integer.toHexString(bgColor));
                for (int line = 0; line < numLines; line++) {
                    if (lineBottom >= curDisplayHeight) {
                        // Clip background box.
                        break;
                    }
                    // Draw the text background for this line
                    Log.v(TAG, " Draw TextBackGroundBox[" + line + "]: "
                            + layout.getLineTop(line) + " "
                            + layout.getLineLeft(line) + " "
                            + layout.getLineBottom(line) + " "
                            + layout.getLineRight(line) + " "
                            + layout.getParagraphDirection(line));

                    bgRect.left = layout.getLineLeft(line) - textPaddingX / 2;
                    bgRect.right = layout.getLineRight(line) + textPaddingX / 2;
                    bgRect.top = lineBottom;
                    bgRect.bottom = layout.getLineBottom(line);
                    lineBottom = bgRect.bottom;

                    canvas.drawRect(bgRect, paint);
                }
            }
        }

        private void drawText(Canvas canvas, StaticLayout layout) {
            // Draw text (with an optional outline).
            // Edge types: 0 none, 1 outline, 2 drop shadow, 3 raised, 4 depressed.
            if (edgeType == 4 || edgeType == 3) {

                // Raised and depressed both use half the shadow offset; raised negates it so the
                // edge copy sits up and to the left, while depressed puts it down and to the
                // right.
                float edgeShadowOffset = this.shadowOffset / 2;
                if (edgeType == 3) {
                    Log.d(TAG, "EDGE_TYPE_RAISED");
                    edgeShadowOffset = -(edgeShadowOffset);
                } else {
                    Log.d(TAG, "EDGE_TYPE_DEPRESSED");
                }
                drawEdgeShadow(canvas, layout, edgeShadowOffset);
            } else if (edgeType == 2) {
                Log.d(TAG, "EDGE_TYPE_DROP_SHADOW");
                // A drop shadow uses the full offset, down and to the right.
                drawEdgeShadow(canvas, layout, shadowOffset);
            } else if (edgeType == 1) {
                Log.d(TAG, "EDGE_TYPE_OUTLINE");
                drawEdgeOutline(canvas, layout);
            } else {
                Log.d(TAG, "EDGE_TYPE_NONE");
                layout.draw(canvas);
            }
        }

        private void drawEdgeOutline(Canvas canvas, StaticLayout layout) {
            Log.d(TAG, "Draw with EdgeColor   : " + Integer.toHexString(edgeColor));

            // Saves the paint's style, join and width so the fill pass can restore them. Both
            // passes draw the same layout, which reads this shared paint at draw time.
            final Paint.Style textPaintStyle = textPaint.getStyle();
            final Paint.Join previousStrokeJoin = textPaint.getStrokeJoin();
            final float previousStrokeWidth = textPaint.getStrokeWidth();

            textPaint.setColor(edgeColor);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setStrokeJoin(Paint.Join.ROUND);
            textPaint.setStrokeWidth(outlineWidth);

            // Draw edge color
            layout.draw(canvas);

            // Draw main text
            textPaint.setColor(textColor);
            // The restore also matters for later cues, which would otherwise be drawn with the
            // outline's stroke settings.
            textPaint.setStyle(textPaintStyle);
            textPaint.setStrokeJoin(previousStrokeJoin);
            textPaint.setStrokeWidth(previousStrokeWidth);

            layout.draw(canvas);
        }

        private void drawEdgeShadow(Canvas canvas, StaticLayout layout, float edgeShadowOffset) {

            Log.d(TAG, "Draw with EdgeColor   : " + Integer.toHexString(edgeColor));
            final Paint.Style textPaintStyle = textPaint.getStyle();

            textPaint.setStyle(Paint.Style.FILL);

            // Keeps the shadow's translation to the first pass only; after restore, the main text
            // is drawn at the original position on top of the shadow.
            canvas.save();

            // Draw edge color
            canvas.translate(edgeShadowOffset, edgeShadowOffset);

            textPaint.setColor(edgeColor);
            layout.draw(canvas);

            canvas.restore();

            // Draw main text
            textPaint.setColor(textColor);
            layout.draw(canvas);

            // Only the style is restored; the paint color stays textColor, which matches the state
            // setCaptionStyle sets up.
            textPaint.setStyle(textPaintStyle);
        }
    }
}
