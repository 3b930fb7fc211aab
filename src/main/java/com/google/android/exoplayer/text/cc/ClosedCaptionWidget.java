/*
 * Wraps one caption layout view, which a subclass creates, in a view group that sizes it to the
 * rectangle the caller gives and feeds it the system caption style and font scale. The constructor
 * reads the current settings once from CaptioningManager, or uses the default style and a scale of
 * 1 when the service is absent. After that, the captioning change listener pushes each update to
 * the layout. The listener is registered only while the widget is attached to a window and
 * visible, and mHasChangeListener keeps the add and remove calls paired.
 */
package com.google.android.exoplayer.text.cc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.CaptioningManager;

import com.google.android.exoplayer.text.CaptionStyleCompat;

/**
 * A caption widget: it holds the caption layout that a subclass creates, applies the caption
 * style and font scale of the system settings to it (and follows their changes while attached),
 * and tells its listener when it must be drawn again.
 */
abstract class ClosedCaptionWidget extends ViewGroup implements SubtitleTrack.RenderingWidget {
    protected CaptionStyleCompat mCaptionStyle;
    protected ClosedCaptionLayout mClosedCaptionLayout;
    protected OnChangedListener mListener;

    private final CaptioningManager mManager;
    private boolean mHasChangeListener;

    /**
     * Both callbacks write straight to mClosedCaptionLayout, so they must not fire before the
     * constructor assigns it; the constructor never registers this listener, only
     * manageChangeListener does.
     */
    private final CaptioningManager.CaptioningChangeListener mCaptioningListener =
            new CaptioningManager.CaptioningChangeListener() {
                @Override
                public void onUserStyleChanged(CaptioningManager.CaptionStyle userStyle) {
                    // The converted style is stored in mCaptionStyle before it is applied, so the
                    // field matches the style last handed to the layout.
                    mCaptionStyle = CaptionStyleCompat.createFromCaptionStyle(userStyle);
                    mClosedCaptionLayout.setCaptionStyle(mCaptionStyle);
                }

                @Override
                public void onFontScaleChanged(float fontScale) {
                    mClosedCaptionLayout.setFontScale(fontScale);
                }
            };

    ClosedCaptionWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Captions are drawn by the layout in onDraw, so the group must draw too.
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // getSystemService may return null here; later uses of mManager either test it for null or
        // run only after a listener was added, which requires a manager.
        mManager = (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
        mCaptionStyle = mManager == null ? CaptionStyleCompat.DEFAULT
                : CaptionStyleCompat.createFromCaptionStyle(mManager.getUserStyle());
        // createCaptionLayout is called from this constructor, so a subclass's own field
        // initializers and constructor body have not yet run when it executes.
        mClosedCaptionLayout = createCaptionLayout(context);
        mClosedCaptionLayout.setCaptionStyle(mCaptionStyle);
        mClosedCaptionLayout.setFontScale(mManager == null ? 1f : mManager.getFontScale());
        // The created layout must also be a View, or this cast throws ClassCastException.
        addView((View) mClosedCaptionLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        requestLayout();
    }

    public abstract ClosedCaptionLayout createCaptionLayout(Context context);

    @Override
    public void setOnChangedListener(OnChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void setSize(int x, int y, int width, int height) {
        // Exact specs pass the given size down unchanged through onMeasure; for example,
        // setSize(0, 600, 1920, 480) measures 1920 by 480 and lays out from left 0, top 600 to
        // right 1920, bottom 1080.
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        layout(x, y, x + width, y + height);
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
        manageChangeListener();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        manageChangeListener();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The view still reports itself as attached here, so stop following the settings directly.
        if (mHasChangeListener) {
            mHasChangeListener = false;
            mManager.removeCaptioningChangeListener(mCaptioningListener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ((View) mClosedCaptionLayout).measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ((View) mClosedCaptionLayout).layout(l, t, r, b);
    }

    /** Follows the caption settings only while the widget is attached and visible. */
    private void manageChangeListener() {
        if (mManager == null) {
            return;
        }
        // Detaching or becoming GONE (or INVISIBLE) makes this false and removes the listener;
        // only attached and VISIBLE adds it.
        boolean needsListener = isAttachedToWindow() && getVisibility() == View.VISIBLE;
        if (mHasChangeListener != needsListener) {
            mHasChangeListener = needsListener;
            if (needsListener) {
                mManager.addCaptioningChangeListener(mCaptioningListener);
            } else {
                mManager.removeCaptioningChangeListener(mCaptioningListener);
            }
        }
    }
}
