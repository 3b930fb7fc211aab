package com.google.android.exoplayer.text.cc;

import android.graphics.Canvas;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.text.CueEx;

/** Base class for subtitle tracks. */
public abstract class SubtitleTrack {
    /**
     * Base for a subtitle track. Subclasses provide the widget that draws it and receive raw data
     * through onData.
     */
    private static final String TAG = "SubtitleTrack";

    /**
     * The format argument is not used here.
     */
    public SubtitleTrack(MediaFormat format) {
    }

    public abstract RenderingWidget getRenderingWidget();

    /**
     * data is one chunk of raw subtitle input. eos marks the end of the stream.
     */
    public abstract void onData(byte[] data, boolean eos, long runTimeNs);

    /**
     * Does nothing by default. Subclasses that display cues override it.
     */
    public void onCue(CueEx cue) {
    }

    /**
     * Does nothing by default. Subclasses that hold resources override it.
     */
    public void release() {
    }

    public interface RenderingWidget {

        /**
         * Attaches this widget to its host window.
         */
        public void onAttachedToWindow();

        /**
         * Detaches this widget from its host window.
         */
        public void onDetachedFromWindow();

        /**
         * Draws this widget to the given canvas.
         */
        public void draw(Canvas canvas);

        /**
         * Makes this widget visible or invisible.
         *
         * @param visible whether this widget is visible
         */
        public void setVisible(boolean visible);

        /**
         * Sets the size and position of this widget.
         * @param x the left position of the view
         * @param y the top position of the view
         * @param width the width of the widget
         * @param height the height of the widget
         */
        public void setSize(int x, int y, int width, int height);

        /**
         * Sets the listener to be called when the widget changes.
         *
         * @param listener the listener to call when the widget changes
         */
        public void setOnChangedListener(OnChangedListener listener);

        /**
         * Sets the rate of line spacing.
         *
         * @param rateOfLineSpacing the rate of line spacing
         */
        public void setRateOfLineSpacing(float rateOfLineSpacing);

        /**
         * Listens for changes to a widget.
         */
        public interface OnChangedListener {

            /**
             * Called when a widget changes.
             *
             * @param widget the widget that changed
             */
            void onChanged(RenderingWidget widget);
        }
    }
}
