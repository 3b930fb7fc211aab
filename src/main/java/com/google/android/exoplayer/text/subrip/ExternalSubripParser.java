package com.google.android.exoplayer.text.subrip;

import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer.text.ExternalSubtitleParser;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.DecodableCharacterByteArray;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;

/**
 * A parser to parse SubRip subtitles.
 *
 */
public final class ExternalSubripParser extends ExternalSubtitleParser {
    private static final String TAG = "ExternalSubripParser";
    /**
     * File extensions handed to detectFromUri together with the SubRip MIME type.
     */
    private static final String[] SUBRIP_EXTENSIONS = new String[] {
        ".srt" };

    /**
     * The default constructor.
     */
    public ExternalSubripParser() {
        super();
    }


    public ExternalSubripParser(int trackMaxCount) {
        this();
        setTrackMaxCount(trackMaxCount);
    }

    @Override
    public boolean canParse(String mimeType) {
        return "application/x-subrip".equals(mimeType);
    }

    @Override
    public CommonSubripSubtitle parse(byte[] bytes, int offset, int length) {
        // check the input parameters.
        Assertions.checkArgument(bytes != null &&
                offset >= 0 &&
                length > 0 &&
                bytes.length >= offset + length);

        return SubripParserUtil.parse(bytes, offset, length, charset);
    }

    /**
     * Scans for the first complete entry: a counter line, a time code line, text, then a blank
     * line (or, in the last subtitle data, the end of the data). Returns its start and end in ms, its absolute byte offset, and its byte length
     * including the blank line. Otherwise returns -1s with the bytes scanned, or -1 for an
     * unsupported charset.
     */
    @Override
    public SubtitleEntryPosition detectSubtitleEntry(byte[] bytes, int indexStart, int length,
            String charsetName, boolean isLastSubtitleData) {
        // check the input parameters.
        Assertions.checkArgument(bytes != null &&
                indexStart >= 0 &&
                length > 0 &&
                bytes.length >= indexStart + length &&
                charsetName != null);

        DecodableCharacterByteArray cbarray = null;

        try {
            // bytes to string .
            cbarray = new DecodableCharacterByteArray(bytes, indexStart, indexStart+length, charsetName);
        } catch (UnsupportedEncodingException e) {
            // For unsupported encode type, report failure explicitly.
            Log.w(TAG, "CATCH Exception: detectSubtitleEntry(): " + e);
            Log.w(TAG, "charset=" + charsetName);
            length = -1; // nothing parsed
        }

        if (cbarray != null) {
            while (cbarray.byteLeft() > 0) {
                int startTag, endTag;
                // Read one subtitle entry.
                // Firstly, read a number which is sequential counter of subtitle.
                startTag = findNumericCounter(cbarray);
                // The non-counter line is already consumed, so the scan moves past it.
                if (startTag < 0) {
                    continue;   // not found subtitle entry.
                }

                // read time code line
                Matcher matcher = findTimeCodeLine(cbarray);
                // The position was restored, so the line after a lone number is retried as a
                // counter.
                if (matcher == null) {
                    continue;   // not found subtitle entry.
                }
                // parse start and end time code.
                String startTimecode = matcher.group(1); // get time
                String endTimecode = matcher.group(2); // get time
                int startTimeMs = -1;
                int endTimeMs = -1;
                try {
                    startTimeMs = (int)(SubripParserUtil.parseTimecodeMs(startTimecode));
                    endTimeMs = (int)(SubripParserUtil.parseTimecodeMs(endTimecode));
                } catch (NumberFormatException e) {
                    Log.w(TAG, "CATCH Exception: detectSubtitleEntry(): " + e);
                    Log.w(TAG, "startTimeCode=" + startTimecode + ", endTimeCode=" + endTimecode);
                }
                // A failed start parse also leaves endTimeMs at -1.
                if (startTimeMs < 0 || endTimeMs < 0) {
                    continue;   // invalid time code or not found subtitle entry.
                }

                // Find end of subtitle entry.
                endTag = findBlankLine(cbarray, startTag);
                if (endTag < 0 && isLastSubtitleData) {
                    endTag = indexStart + length - startTag;
                }
                // -1 means the data ended before a blank line, so the partial entry is not
                // reported unless this is the last subtitle data.
                if (endTag <= 0) {
                    continue;   // invalid length or not found subtitle entry.
                }

                return new SubtitleEntryPosition(startTimeMs, endTimeMs, startTag, endTag);
            }

            // Bytes scanned without finding a complete entry.
            length = cbarray.getPosition() - indexStart;
        } //end searching subtitle entry

        return new SubtitleEntryPosition(-1, -1, -1, length);
    }


    /** Reads a line holding only the numeric counter, like "12".
     *  Returns the position of that line, or -1.
     */
    private int findNumericCounter(DecodableCharacterByteArray cbarray) {
        int startTag = cbarray.getPosition();
        String lineData = cbarray.readLine();
        // Only an all-digit line such as "12" counts as a counter.
        if (lineData == null || lineData.isEmpty() || !lineData.matches("[0-9]+") ) {
            return -1;
        }
        return startTag;
    }

    /** Reads and matches a time code line. If it does not match, the position is restored
     *  and null is returned.
     */
    private Matcher findTimeCodeLine(DecodableCharacterByteArray cbarray) {
        int startTag = cbarray.getPosition();
        String lineData = cbarray.readLine();
        if (lineData != null) {
            Matcher matcher = SubripParserUtil.SUBRIP_TIMING_LINE.matcher(lineData);
            if (matcher.matches()) {
                return matcher;
            }
        }
        cbarray.setPosition(startTag);   // restore to original position.
        return null;
    }

    /** Reads up to the next blank line and returns the entry length from startTag,
     *  or -1 if no blank line follows.
     */
    private int findBlankLine(DecodableCharacterByteArray cbarray, int startTag) {
        while (true) {
            String lineData = cbarray.readLine();
            if (lineData == null) {
                return -1;
            }
            else if (lineData.isEmpty()) {
                // Length runs from the counter line through the blank line: startTag 100 and
                // position 140 give 40.
                return cbarray.getPosition() - startTag;
            }
        }
    }

    @Override
    public ArrayList<DetectResult> detectFromUri(Uri uri) {
        Assertions.checkArgument(uri != null);
        return detectFromUri(uri, "application/x-subrip", false, SUBRIP_EXTENSIONS);
    }
}
