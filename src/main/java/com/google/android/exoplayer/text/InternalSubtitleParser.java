/*
 * Reads a timing header from subtitle sample data handed over by a media extractor. The first
 * eight bytes must hold a four-byte type equal to DFTT, followed by a four-byte unsigned duration.
 * The public method wraps the parse, resetting the byte array and returning null when no such
 * header is present.
 */
package com.google.android.exoplayer.text;

import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.ParsableByteArray;

public abstract class InternalSubtitleParser implements SubtitleParser {
    public static class TimeCodeInfo
    {
        public long start;
        public long end;

        public TimeCodeInfo(long start, long end)
        {
            this.start = start;
            this.end = end;
        }
    }

    private static final int SUBTITLE_DATA_OFFSET = 8;
    private static final int DFTT = 0x64667454;

    public static TimeCodeInfo getTimecodeFromMediaExtractorData(ParsableByteArray parsableByteArray)
    {
        Assertions.checkArgument(parsableByteArray != null);
        TimeCodeInfo timeCodeInfo = getTimecodeFromMediaExtractorDataInternal(parsableByteArray);
        if (timeCodeInfo == null)
        {
            // The reset runs whether no bytes were consumed (too short) or four were (wrong type).
            parsableByteArray.reset();
            return null;
        }

        return timeCodeInfo;
    }

    private static TimeCodeInfo getTimecodeFromMediaExtractorDataInternal(ParsableByteArray parsableByteArray)
    {
        if (parsableByteArray.bytesLeft() < getSubtitleDataOffset())
        {
            return null;
        }

        long headerType = parsableByteArray.readUnsignedInt();
        if (headerType != DFTT)
        {
            return null;
        }

        // Integer division truncates: a stored 2500 gives 2 and 999 gives 0; the start is always
        // 0.
        long duration = parsableByteArray.readUnsignedInt() / 1000;
        return new TimeCodeInfo(0, duration);
    }

    private static int getSubtitleDataOffset()
    {
        return SUBTITLE_DATA_OFFSET;
    }
}
