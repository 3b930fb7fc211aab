package com.google.android.exoplayer.text;

import android.text.Layout;

/**
 * A cue of one of the caption kinds: {@link #type} says which (0 CEA-608, 1 CEA-708, 2 text,
 * 3 ARIB) and {@link #objData} holds its data (the caption bytes, or the text of a text cue).
 */
public class CueEx extends Cue {
    public static final int TRACK_TYPE_CEA608 = 0;
    public static final int TRACK_TYPE_CEA708 = 1;
    public static final int TRACK_TYPE_TEXT = 2;
    public static final int TRACK_TYPE_ARIB = 3;

    public final int type;
    public final Object objData;

    public CueEx(int type, Object objData) {
        super(objData instanceof CharSequence ? (CharSequence) objData : null);
        this.type = type;
        this.objData = objData;
    }

    /** A text cue with its placement. */
    public CueEx(CharSequence text, Layout.Alignment textAlignment, float line, int lineType,
            int lineAnchor, float position, int positionAnchor, float size) {
        super(text, textAlignment, line, lineType, lineAnchor, position, positionAnchor, size);
        this.type = TRACK_TYPE_TEXT;
        this.objData = text;
    }
}
