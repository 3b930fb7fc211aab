/*
 * Turns SubViewer subtitle bytes into a SubViewerSubtitle. parse decodes the bytes with the given
 * charset and reads them line by line. At each line of the form start,end it parses both
 * timecodes, then consumes the following text lines up to a blank line as one cue. Text is
 * HTML-escaped, its [br] and {\b1}-style codes become HTML tags, and the result is rendered into a
 * Spanned. Cues and microsecond times are gathered in two parallel lists that become the
 * subtitle's arrays.
 */
package com.google.android.exoplayer.text.subviewer;

import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.DecodableCharacterByteArray;
import com.google.android.exoplayer.util.LongArray;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SubViewerParserUtil {

    private static final String TAG = "SubViewerParserUtil";

    /**
     * Matches a whole timing line of two hh:mm:ss.cc timecodes joined by a comma, e.g.
     * 00:01:02.50,00:01:05.00; group 1 is the start and group 2 the end.
     */
    public static final Pattern SUBVIEWER_TIMING_LINE =
            Pattern.compile("([0-9][0-9]:[0-9][0-9]:[0-9][0-9]\\.[0-9][0-9])," +
                    "([0-9][0-9]:[0-9][0-9]:[0-9][0-9]\\.[0-9][0-9])");
    private static final Pattern SUBVIEWER_TIMECODE =
            Pattern.compile("([0-9][0-9]):([0-9][0-9]):([0-9][0-9])\\.([0-9][0-9])");
    /**
     * The inline line-break code [br].
     */
    private static final Pattern SUBVIEWER_LINEFEED = Pattern.compile("\\[br\\]");

    public static SubViewerSubtitle parse(byte[] bytes, int offset, int length, String charset) {
        Assertions.checkArgument(bytes != null && offset >= 0 && length > 0 &&
                bytes.length >= (offset + length) && charset != null);

        LongArray cueTimesUsList = new LongArray();
        ArrayList<Cue> cueList = new ArrayList<>();
        DecodableCharacterByteArray byteArray =
                null;
        try {
            byteArray = new DecodableCharacterByteArray(bytes, offset, offset + length, charset);
        } catch (UnsupportedEncodingException e) {
            Log.w(TAG, "CATCH Exception: parse(): " + e);
            Log.w(TAG, "charset=" + charset);
        }
        // If the charset is unsupported, byteArray stays null and an empty subtitle is returned.
        if (byteArray != null) {
            String line = null;
            Matcher m = null;
            while ((line = byteArray.readLine()) != null) {
                m = SUBVIEWER_TIMING_LINE.matcher(line);

                boolean isTiming = m.matches();

                long currentStartTime = -1;
                long currentEndTime = -1;

                if (isTiming) {
                    String startTimeCode = m.group(1);
                    String endTimeCode = m.group(2);

                    try {
                        currentStartTime = parseTimecodeMs(startTimeCode);
                        currentEndTime = parseTimecodeMs(endTimeCode);
                    } catch (NumberFormatException nfe) {
                        Log.w(TAG, "CATCH Exception: parse(): " + nfe);
                        Log.w(TAG, "startTimeCode=" + startTimeCode + ", endTimeCode=" + endTimeCode);
                    }
                }

                if (currentStartTime >= 0 && currentEndTime >= 0) {
                    // This call reads the entry's text lines itself, so the outer loop resumes
                    // after the entry's blank line.
                    addCuesToList(convertStringLinesToSpanned(byteArray), cueList);
                    // Each entry adds two cues (the text, then null) and two times (start, then
                    // end), keeping both lists the same length.
                    addTimesToLongArray(currentStartTime, currentEndTime, cueTimesUsList);
                }
            }
        }

        Cue[] cues = new Cue[cueList.size()];
        cueList.toArray(cues);
        long[] cueTimesUs = cueTimesUsList.toArray();

        return new SubViewerSubtitle(cues, cueTimesUs);
    }

    private static Spanned convertStringLinesToSpanned(DecodableCharacterByteArray byteArray) {
        StringBuilder builderWithHTMLTag = new StringBuilder();
        String lineText = null;
        String lineWithHTMLTag = null;
        // Stops at the blank line that ends the entry or at the end of data; an entry with no text
        // lines yields an empty Spanned.
        while ((lineText = byteArray.readLine()) != null) {
            if (lineText.isEmpty()) {
                break;
            }
            // Lines after the first are joined with <br> so each source line renders on its own
            // line.
            if (builderWithHTMLTag.length() > 0) {
                builderWithHTMLTag.append("<br>");
            }
            // Escaping comes first so that text such as < or & shows literally. The [br] and {\b1}
            // codes use only characters escapeHtml leaves alone, so they still match afterwards.
            lineWithHTMLTag = replaceStyleCode(replaceLinefeed(Html.escapeHtml(lineText)));
            builderWithHTMLTag.append(lineWithHTMLTag);
        }
        return Html.fromHtml(builderWithHTMLTag.toString());
    }

    private static String replaceStyleCode(String html) {
        return html.replaceAll("\\{\\\\[bB]1\\}", "<b>")
                .replaceAll("\\{\\\\[bB]0\\}", "</b>")
                .replaceAll("\\{\\\\[uU]1\\}", "<u>")
                .replaceAll("\\{\\\\[uU]0\\}", "</u>")
                .replaceAll("\\{\\\\[iI]1\\}", "<i>")
                .replaceAll("\\{\\\\[iI]0\\}", "</i>");
    }

    private static String replaceLinefeed(String html) {
        Matcher m = SUBVIEWER_LINEFEED.matcher(html);
        return m.replaceAll("<br>");
    }

    private static void addCuesToList(Spanned subSpanned, ArrayList<Cue> list) {
        list.add(new Cue(subSpanned));
        list.add(null);
    }

    /**
     * Converts milliseconds to microseconds, e.g. 3,723,450 ms becomes 3,723,450,000.
     */
    private static void addTimesToLongArray(long startTime, long endTime, LongArray list) {
        list.add(startTime * 1000);
        list.add(endTime * 1000);
    }

    /**
     * Converts hh:mm:ss.cc to milliseconds, with the last field in hundredths; e.g. 01:02:03.45
     * gives 3,600,000 + 120,000 + 3,000 + 450 = 3,723,450. Throws NumberFormatException when the
     * whole string does not match.
     */
    public static long parseTimecodeMs(String timecode) throws NumberFormatException {
        Matcher matcher = SUBVIEWER_TIMECODE.matcher(timecode);
        if (matcher.matches()) {
            return Integer.parseInt(matcher.group(1)) * 60 * 60 * 1000
                    + Integer.parseInt(matcher.group(2)) * 60 * 1000
                    + Integer.parseInt(matcher.group(3)) * 1000
                    + Integer.parseInt(matcher.group(4)) * 10;
        } else {
            throw new NumberFormatException("has invalid format");
        }
    }
}
