package com.google.android.exoplayer.text.cc;

import com.google.android.exoplayer.text.CaptionStyleCompat;

/**
 * The view inside a {@link ClosedCaptionWidget} that lays out and draws the caption text.
 */
interface ClosedCaptionLayout {
    void setCaptionStyle(CaptionStyleCompat captionStyle);

    void setFontScale(float fontScale);
}
