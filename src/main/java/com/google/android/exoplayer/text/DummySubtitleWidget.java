/*
 * Provides an Android View that meets the rendering-widget interface while doing nothing:
 * listener, size, visibility and line-spacing calls are ignored, and attach and detach only run
 * the View defaults.
 */
package com.google.android.exoplayer.text;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer.text.cc.SubtitleTrack;

class DummySubtitleWidget extends View implements SubtitleTrack.RenderingWidget
{
    DummySubtitleWidget(Context context)
    {
        // This four-argument View constructor, here with no attributes and zero style resources,
        // exists only from API level 21.
        super(context, null, 0, 0);
    }

    public void setOnChangedListener(SubtitleTrack.RenderingWidget.OnChangedListener listener)
    {
    }

    public void setSize(int x, int y, int width, int height)
    {
    }

    public void setVisible(boolean visible)
    {
    }

    public void setRateOfLineSpacing(float lineSpacing)
    {
    }

    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }
}
