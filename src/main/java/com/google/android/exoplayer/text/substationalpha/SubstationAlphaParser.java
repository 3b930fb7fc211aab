/*
 * Parser for external .ssa and .ass subtitle files. parse hands whole files to
 * SubstationAlphaParserUtil using the charset field. detectSubtitleEntry scans decoded text for
 * the first "Dialogue:" entry whose two timecodes parse, and reports its times, start position and
 * size. When no such entry exists, it instead reports how far the scan reached. detectFromUri runs
 * the base detection once for each of the two MIME types and its extension.
 */
package com.google.android.exoplayer.text.substationalpha;

import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer.text.ExternalSubtitleParser;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.DecodableCharacterByteArray;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class SubstationAlphaParser extends ExternalSubtitleParser {

    private static final String[] SSA_EXTENSIONS = new String[]{".ssa"};
    private static final String[] ASS_EXTENSIONS = new String[]{".ass"};
    private static final String TAG = "SubstationAlphaParser";

    public SubstationAlphaParser() {
    }

    /**
     * Chains to the no-argument constructor, then passes the limit to setTrackMaxCount.
     */
    public SubstationAlphaParser(int trackMaxCount) {
        this();
        setTrackMaxCount(trackMaxCount);
    }

    @Override
    public boolean canParse(String mimeType) {
        boolean isSSA = "application/x-ssa".equals(mimeType), isASS = "application/x-ass".equals(mimeType);
        return isSSA || isASS;
    }

    @Override
    public SubstationAlphaSubtitle parse(byte[] bytes, int offset, int length) {
        Assertions.checkArgument(bytes != null && offset >= 0 && length > 0 && bytes.length >= offset + length);

        return SubstationAlphaParserUtil.parse(bytes, offset, length, charset);
    }

    @Override
    public SubtitleEntryPosition detectSubtitleEntry(byte[] bytes, int offset, int length, String charset, boolean isLastSubtitleData) {
        Assertions.checkArgument(bytes != null && offset >= 0 && length > 0 && bytes.length >= offset + length && charset != null);

        DecodableCharacterByteArray characterByteArray = null;
        try {
            characterByteArray = new DecodableCharacterByteArray(bytes, offset, offset + length, charset);
        } catch (UnsupportedEncodingException e) {
            Log.w(TAG, "CATCH Exception: detectSubtitleEntry(): " + e);
            Log.w(TAG, "charset=" + charset);
        }

        // This stays -1 only when the charset cannot decode the bytes.
        int readSize = -1;
        if(characterByteArray != null) {
            while(true) {
                int currentReadPos = characterByteArray.getPosition();
                // isLastSubtitleData picks which of the two read calls returns the next entry.
                String entry = isLastSubtitleData ? characterByteArray.readLine() : characterByteArray.readString();
                if (entry == null) {
                    // Running out of entries reports the span consumed, measured from offset, with
                    // no times.
                    readSize = characterByteArray.getPosition() - offset;
                    break;
                }
                if (!entry.startsWith(SubstationAlphaParserUtil.SUBSTATIONALPHA_ENTRY)) {
                    continue;
                }

                // The first comma after the prefix ends the layer or Marked field. In "Dialogue:
                // 0,0:00:01.00,0:00:02.50,Default,..." the start is "0:00:01.00" and the end is
                // "0:00:02.50".
                int startTimeCodeIdx = entry.indexOf(",", SubstationAlphaParserUtil.SUBSTATIONALPHA_ENTRY.length());
                if (startTimeCodeIdx < 0) {
                    continue;
                }
                startTimeCodeIdx++;
                int endTimeCodeIdx = entry.indexOf(",", startTimeCodeIdx);
                if (endTimeCodeIdx < 0) {
                    continue;
                }
                // The comma after the end time is also required, so a line cut off after its end
                // time is skipped.
                int styleIdx = entry.indexOf(",", endTimeCodeIdx + 1);
                if (styleIdx < 0) {
                    continue;
                }

                int startTimeMs = -1;
                int endTimeMs = -1;
                String startTimeCode = entry.substring(startTimeCodeIdx, endTimeCodeIdx);
                String endTimeCode = entry.substring(endTimeCodeIdx + 1, styleIdx);
                try {
                    startTimeMs = (int) SubstationAlphaParserUtil.parseTimecodeMs(startTimeCode);
                    endTimeMs = (int) SubstationAlphaParserUtil.parseTimecodeMs(endTimeCode);
                } catch (NumberFormatException e) {
                    Log.w(TAG, "CATCH Exception: detectSubtitleEntry(): " + e);
                    Log.w(TAG, "startTimeCode=" + startTimeCode + ", endTimeCode=" + endTimeCode);
                }

                // The first entry whose two times both parse is returned. Its size is how far the
                // read advanced, measured from the position before it.
                if (startTimeMs >= 0 && endTimeMs >= 0) {
                    int entrySize = characterByteArray.getPosition() - currentReadPos;
                    return new SubtitleEntryPosition(startTimeMs, endTimeMs, currentReadPos, entrySize);
                }
            }
        }
        // This is reached when the bytes decode but hold no entry with valid times, or when they
        // do not decode at all. It reports -1 for the times and position, together with readSize.
        return new SubtitleEntryPosition(-1, -1, -1L, readSize);
    }

    @Override
    public ArrayList<DetectResult> detectFromUri(Uri uri) {
        Assertions.checkArgument(uri != null);

        // SSA results come first in the list, then ASS results.
        ArrayList<DetectResult> detectResultArray = detectFromUri(uri, "application/x-ssa", false, SSA_EXTENSIONS);
        detectResultArray.addAll( detectFromUri(uri, "application/x-ass", false, ASS_EXTENSIONS) );
        return detectResultArray;
    }
}
