/*
 * Paints subtitles through a rendering widget handed in from elsewhere and can blank itself on
 * request. setWidget and onDraw share the widget under one lock; clear sets a flag and schedules a
 * redraw, and the next onDraw erases the canvas after any widget drawing.
 */
package com.draratro.media.player.middleware.subtitleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer.text.cc.SubtitleTrack;
import com.google.android.exoplayer.util.Assertions;
import com.draratro.media.player.middleware.mediaplayermanager.Log;

public final class SubtitleView extends View {
    private static final String TAG = "SubtitleView";
    private final Object lockObj;
    private boolean requestClear;
    private SubtitleTrack.RenderingWidget widget;

    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.lockObj = new Object();
        this.requestClear = false;
    }

    public void setWidget(SubtitleTrack.RenderingWidget widget) {
        synchronized (this.lockObj) {
            Log.i(TAG, "set widget");
            this.widget = widget;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Assertions.checkNotNull(canvas);
        synchronized (this.lockObj) {
            if (this.widget != null) {
                try {
                    // Save and restore keep any transform or clip the widget applies from reaching
                    // later drawing.
                    int saveCount = canvas.save();
                    this.widget.draw(canvas);
                    canvas.restoreToCount(saveCount);
                } catch (Exception e) {
                    Log.w(TAG, "CATCH Exception: onDraw(): " + e);
                }
            }
        }
        // Clearing after the widget draw erases that frame's subtitles; the flag then resets.
        if (this.requestClear) {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            this.requestClear = false;
        }
    }

    public void clear() {
        this.requestClear = true;
        // postInvalidate, unlike invalidate, may be called from a non-UI thread.
        postInvalidate();
    }
}
