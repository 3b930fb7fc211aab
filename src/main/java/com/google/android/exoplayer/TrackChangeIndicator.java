/*
 * Recognizes marker samples whose payload is exactly one of the keyword strings. findTrackChange
 * compares the sample size with each constant's keyword length, then compares the bytes, and
 * returns the first match or null. getSize and getData expose that same length and those same
 * bytes.
 */
package com.google.android.exoplayer;

import com.google.android.exoplayer.util.Log;

enum TrackChangeIndicator {

    FORMAT_CHANGE("formatchange") {

    },

    TRACK_REMOVE("trackremove") {

    },

    TA_BUFFER_FULL("TABufferFull") {

    };

    final String keyword;
    final int size;

    TrackChangeIndicator(String keyword) {

        this.keyword = keyword;
        this.size = keyword.length();
    }


    boolean checkSize(final int sz) {
        return (size == sz);
    }

    /**
     * Only the first size bytes are compared, each against the keyword character cast to a byte.
     */
    boolean checkData(final byte[] hb) {
        if (hb == null) {
            Log.w("<FCHANGE> hb is null");
            return false;
        }
        for (int i = 0; i < size; i++) {
            Log.d("<FCHANGE> [" + i + "] = " + hb[i] + ", " + (byte)keyword.charAt(i));

            if (hb[i] != (byte)keyword.charAt(i)) return false;
        }
        return true;
    }

    static TrackChangeIndicator findTrackChange(final SampleHolder sh) {

        int sz = sh.size;
        byte[] hb = null;

        // If the buffer exposes no backing array, hb stays null and no constant can match, so the
        // result is null.
        boolean hba = sh.data.hasArray();

        for (TrackChangeIndicator pct : values()) {
            if (pct.checkSize(sz)) {
                if (hba && hb == null) hb = sh.data.array();

                if (hb != null && pct.checkData(hb)) {
                    return pct;
                }
            }
        }

        return null;
    }

    int getSize() {
        return size;
    }

    byte[] getData() {
        return keyword.getBytes();
    }

}
