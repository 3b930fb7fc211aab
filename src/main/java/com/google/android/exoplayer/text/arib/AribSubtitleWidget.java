/*
 * A View that paints a fixed 1920x1080 ARGB bitmap, scaled to the size given by setSize. The
 * wrapper's isDisplaySizeHd decides which of two scale pairs each draw uses. prepare must get a
 * non-null wrapper before the view draws anything. Only prepare creates mBitmap, and this class
 * never writes into it. onDisplayChanged notifies the listener set through setOnChangedListener.
 */
package com.google.android.exoplayer.text.arib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.google.android.exoplayer.text.cc.SubtitleTrack;

class AribSubtitleWidget extends View implements SubtitleTrack.RenderingWidget {
    private static final float DEFAULT_SCALE = 1.0f;
    private static final int FHD_VIDEO_HEIGHT = 1080;
    private static final int FHD_VIDEO_WIDTH = 1920;
    private static final int HD_VIDEO_HEIGHT = 540;
    private static final int HD_VIDEO_WIDTH = 960;
    private static final int SD_VIDEO_HEIGHT = 480;
    private static final int SD_VIDEO_WIDTH = 720;
    private static final String TAG = "AribSubtitleWidget";
    protected Bitmap mBitmap;
    private SubtitleTrack.RenderingWidget.OnChangedListener mListener;
    private Paint mPaint;
    private boolean prepared;
    private float mScaleHdX = DEFAULT_SCALE;
    private float mScaleHdY = DEFAULT_SCALE;
    /**
     * These defaults equal what setSize computes for a 1920x1080 view: 1 * 960 / 720 = 1.3333334
     * and 1 * 540 / 480 = 1.125.
     */
    private float mScaleSdX = 1.3333334f;
    private float mScaleSdY = 1.125f;
    private AribSubtitleCaptionCompWrapper jniWrapper = null;

    AribSubtitleWidget(Context context) {
        super(context, null, 0, 0);
        this.prepared = false;
    }

    protected void prepare(AribSubtitleCaptionCompWrapper wrapper) {
        // Takes effect once; later calls are ignored even with another wrapper, and a null wrapper
        // leaves the widget unprepared.
        if (!this.prepared && wrapper != null) {
            this.jniWrapper = wrapper;
            this.mBitmap = Bitmap.createBitmap(FHD_VIDEO_WIDTH, FHD_VIDEO_HEIGHT, Bitmap.Config.ARGB_8888);
            this.mPaint = new Paint();
            this.mPaint.setFilterBitmap(true);
            this.prepared = true;
        }
    }

    public void setOnChangedListener(SubtitleTrack.RenderingWidget.OnChangedListener listener) {
        this.mListener = listener;
    }

    public void setSize(int x, int y, int width, int height) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        // For a 1280x720 view, both HD scales are 0.6667; the SD scales become 0.6667 * 960 / 720
        // = 0.8889 and 0.6667 * 540 / 480 = 0.75.
        this.mScaleHdX = width / (float) FHD_VIDEO_WIDTH;
        this.mScaleHdY = height / (float) FHD_VIDEO_HEIGHT;
        this.mScaleSdX = (this.mScaleHdX * HD_VIDEO_WIDTH) / SD_VIDEO_WIDTH;
        this.mScaleSdY = (this.mScaleHdY * HD_VIDEO_HEIGHT) / SD_VIDEO_HEIGHT;
        // EXACTLY specs followed by layout place the view at x, y with the given size without
        // waiting for a parent layout pass.
        measure(widthSpec, heightSpec);
        layout(x, y, x + width, y + height);
    }

    public void setVisible(boolean visible) {
        if (visible) {
            setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden view takes no layout space.
            setVisibility(View.GONE);
        }
    }

    /**
     * Has no effect; line spacing is not used when drawing the bitmap.
     */
    public void setRateOfLineSpacing(float rate) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Until prepare succeeds, jniWrapper and mBitmap are null, so nothing is drawn.
        if (this.prepared) {
            // The scale pair is chosen again on every draw, so a change reported by the wrapper
            // shows on the next invalidate.
            if (this.jniWrapper.isDisplaySizeHd()) {
                canvas.scale(this.mScaleHdX, this.mScaleHdY);
            } else {
                canvas.scale(this.mScaleSdX, this.mScaleSdY);
            }
            canvas.drawBitmap(this.mBitmap, 0.0f, 0.0f, this.mPaint);
            super.onDraw(canvas);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    protected void onDisplayChanged() {
        if (this.mListener != null) {
            // Has no effect when no listener has been set.
            this.mListener.onChanged(this);
        }
    }
}
