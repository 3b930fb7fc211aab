/*
 * Parses SubViewer subtitles (.sub files, mime type application/x-subviewer). parse hands a whole
 * document to SubViewerParserUtil. detectSubtitleEntry scans a chunk of bytes line by line to find
 * the first complete entry, so callers can split streamed data into entries. An entry is a timing
 * line of two timecodes followed by text lines and closed by a blank line. detectFromUri delegates
 * to the base class with this format's mime type and extension.
 */
package com.google.android.exoplayer.text.subviewer;

import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer.text.ExternalSubtitleParser;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.DecodableCharacterByteArray;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;

public final class SubViewerParser extends ExternalSubtitleParser {

    private static final String TAG = "SubViewerParser";

    /**
     * Extensions passed to the base class's URI detection in detectFromUri.
     */
    private static final String[] SUBVIEWER_EXTENSIONS = {".sub"};

    public SubViewerParser() {
    }

    /**
     * Delegates to the no-argument constructor, then applies the track limit through the base
     * class setter.
     */
    public SubViewerParser(int trackMaxCount) {
        this();
        setTrackMaxCount(trackMaxCount);
    }

    @Override
    public boolean canParse(String mimeType) {
        return "application/x-subviewer".equals(mimeType);
    }

    @Override
    public SubViewerSubtitle parse(byte[] bytes, int offset, int length) {
        // The check requires a non-empty range lying wholly inside bytes; decoding uses the
        // charset held by the base class rather than a parameter.
        Assertions.checkArgument(bytes != null && offset >= 0 && length > 0 &&
                bytes.length >= (offset + length));
        return SubViewerParserUtil.parse(bytes, offset, length, charset);
    }

    /**
     * Returns the first complete entry in the range as its start and end times in ms, its start
     * position and its byte length. When none is found, both times and the position are -1 and the
     * last field is the number of bytes scanned, relative to offset, or -1 if the charset is
     * unsupported.
     */
    @Override
    public SubtitleEntryPosition detectSubtitleEntry(byte[] bytes, int offset, int length,
                                                     String charset, boolean isLastSubtitleData) {
        Assertions.checkArgument(bytes != null && offset >= 0 && length > 0 &&
                bytes.length >= (offset + length) && charset != null);
        DecodableCharacterByteArray byteArray = null;
        SubtitleEntryPosition retval;
        int retposition = -1;
        try {
            byteArray = new DecodableCharacterByteArray(bytes, offset, offset + length, charset);
        } catch (UnsupportedEncodingException e) {
            Log.w(TAG, "CATCH Exception: detectSubtitleEntry(): " + e);
            Log.w(TAG, "charset=" + charset);
        }
        if (byteArray != null) {
            Matcher timingMatcher;

            while (byteArray.byteLeft() > 0) {
                // Taken before the timing line is read, so the reported entry and its length begin
                // at the timing line itself.
                final int startPosition = byteArray.getPosition();
                timingMatcher = findTimeCodeLine(byteArray);
                if (timingMatcher == null) {
                    // Lines that are not timing lines are skipped one at a time.
                    continue;
                }
                String startTimeCode = timingMatcher.group(1);
                String endTimeCode = timingMatcher.group(2);

                int curStartTime = -1;
                int curEndTime = -1;
                try {
                    // Casting to int is enough: the largest possible timecode, 99:59:59.99, is
                    // 359,999,990 ms.
                    curStartTime = (int) SubViewerParserUtil.parseTimecodeMs(startTimeCode);
                    curEndTime = (int) SubViewerParserUtil.parseTimecodeMs(endTimeCode);
                } catch (NumberFormatException nfe) {
                    Log.w(TAG, "CATCH Exception: detectSubtitleEntry(): " + nfe);
                    Log.w(TAG,
                            "startTimeCode=" + startTimeCode + ", endTimeCode=" + endTimeCode);
                }

                // Both stay -1 if a timecode failed to parse, which drops this timing line and
                // resumes the scan.
                if (curStartTime >= 0 && curEndTime >= 0) {
                    int entryLength =
                            findEndOfSubtitleEntry(byteArray, startPosition, isLastSubtitleData);
                    // A length of -1 means the data ended before the blank line closing the entry
                    // while more data is still expected, so the entry is not reported.
                    if (entryLength > 0) {
                        retval = new SubtitleEntryPosition(curStartTime, curEndTime, startPosition,
                                entryLength);
                        return retval;
                    }
                }
                // Start or end time code is invalid, or the end of the entry was not found
            }
            retposition = byteArray.getPosition() - offset;
        }
        retval = new SubtitleEntryPosition(-1, -1, -1L, retposition);
        return retval;
    }

    private Matcher findTimeCodeLine(DecodableCharacterByteArray byteArray) {
        String line = byteArray.readLine();
        if (line != null) {
            Matcher m = SubViewerParserUtil.SUBVIEWER_TIMING_LINE.matcher(line);
            if (m.matches()) {
                return m;
            }
        }
        return null;
    }

    /**
     * Reads past the entry's text lines and returns the byte count from startPosition to just
     * after the terminating blank line. Running out of data counts as the end only when
     * isLastSubtitleData is set; otherwise -1 signals that the entry may continue in the next
     * chunk.
     */
    private int findEndOfSubtitleEntry(DecodableCharacterByteArray byteArray,
                                       int startPosition, boolean isLastSubtitleData) {
        String line = null;

        while (true) {
            line = byteArray.readLine();
            if (line == null) {
                if (!isLastSubtitleData) {
                    return -1;
                }
                return byteArray.getPosition() - startPosition;
            }

            if (line.isEmpty()) {
                return byteArray.getPosition() - startPosition;
            }

        }
    }

    @Override
    public ArrayList<DetectResult> detectFromUri(Uri uri) {
        Assertions.checkArgument(uri != null);
        return detectFromUri(uri, "application/x-subviewer", true, SUBVIEWER_EXTENSIONS);
    }
}
