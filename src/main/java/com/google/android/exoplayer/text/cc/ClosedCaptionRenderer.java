/*
 * Connects 608 captions to SubtitleController: supports accepts only the 608 MIME type, and
 * createTrack builds a Cea608CaptionTrack that draws into a widget.
 */
package com.google.android.exoplayer.text.cc;

import android.content.Context;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.util.Assertions;

public class ClosedCaptionRenderer extends SubtitleController.Renderer {

    private final Context mContext;

    private Cea608CCWidget mCCWidget;

    public ClosedCaptionRenderer(Context context) {
        mContext = context;
    }

    @Override
    public boolean supports(MediaFormat format) {
        return format != null? "application/vnd.svp-eia-608".equals(format.mimeType) : false;
    }

    @Override
    public SubtitleTrack createTrack() {
        // The widget is created on the first call, then shared by every track this renderer
        // creates.
        if (mCCWidget == null) {
            mCCWidget = new Cea608CCWidget(mContext);
        }

        Assertions.checkNotNull(mCCWidget);
        Cea608CaptionTrack track = new Cea608CaptionTrack(mContext, mCCWidget, null);
        Assertions.checkNotNull(track);
        return track;
    }

}
