/*
 * Turns a block of SubRip bytes into a subtitle made of cues and their times. The bytes are
 * decoded with the given charset and read line by line. A line that is only digits starts an
 * entry, the next line must be a timing line, and the text lines after it run up to a blank line
 * or the end of input. Each accepted entry adds a cue followed by a null to the cue list, and its
 * start and end times in microseconds to the time list, so entry i of one list pairs with entry i
 * of the other. Bold, underline and italic tags survive HTML escaping; font tags are dropped.
 */
package com.google.android.exoplayer.text.subrip;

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

public class SubripParserUtil {
    /**
     * The pattern is used with matches(), so the whole line must fit it: two-digit hours and a
     * comma before three millisecond digits. A line with anything after the end time is rejected.
     */
    public static final Pattern SUBRIP_TIMING_LINE = Pattern.compile("([0-9][0-9]:[0-9][0-9]:[0-9][0-9],[0-9][0-9][0-9])\\s+-->\\s+([0-9][0-9]:[0-9][0-9]:[0-9][0-9],[0-9][0-9][0-9])");

    private static final Pattern SUBRIP_TIMECODE = Pattern.compile("([0-9][0-9]):([0-9][0-9]):([0-9][0-9]),([0-9][0-9][0-9])");
    private static final Pattern SUBRIP_STYLECODE_FONT = Pattern.compile("<font\\s+color=[^<>]*>|</font\\s*>", Pattern.CASE_INSENSITIVE);
    private static final String TAG = "SubripParserUtil";

    public static CommonSubripSubtitle parse(byte[] data, int offset, int length, String charset) {
        Assertions.checkArgument(data != null && offset >= 0 && length > 0 && data.length >= offset + length && charset != null);

        ArrayList<Cue> cues = new ArrayList<>();
        LongArray subtitleTimesUs = new LongArray();

        DecodableCharacterByteArray characterByteArray = null;
        try {
            characterByteArray = new DecodableCharacterByteArray(data, offset, offset + length, charset);
        } catch (UnsupportedEncodingException e) {
            Log.w(TAG, "CATCH Exception: parse(): " + e);
            Log.w(TAG, "charset=" + charset);
        }

        // An unsupported charset leaves this null, and an empty subtitle is returned.
        if(characterByteArray != null) {
            while (true) {
                String subtitleNumberLine = characterByteArray.readLine();
                if (subtitleNumberLine == null) {
                    break;
                }
                // A line that is not all digits is skipped on its own, so after stray text the
                // scan picks up again at the next index line.
                if (!subtitleNumberLine.isEmpty() && subtitleNumberLine.matches("[0-9]+")) {
                    String subtitleTimingLine = characterByteArray.readLine();
                    if (subtitleTimingLine == null) {
                        break;
                    }
                    long startTimeMs = -1, endTimeMs = -1;
                    Matcher timingMatcher = SUBRIP_TIMING_LINE.matcher(subtitleTimingLine);
                    if (timingMatcher.matches()) {
                        String startTimeCode = timingMatcher.group(1),
                                endTimeCode = timingMatcher.group(2);
                        try {
                            startTimeMs = parseTimecodeMs(startTimeCode);
                            endTimeMs = parseTimecodeMs(endTimeCode);
                        } catch (NumberFormatException e) {
                            Log.w(TAG, "CATCH Exception: parse(): " + e);
                            Log.w(TAG, "startTimeCode=" + startTimeCode + ", endTimeCode=" + endTimeCode);
                        }
                    }
                    // When the timing line fails, no text is read here, and the loop goes on to
                    // test the following text lines as index lines.
                    if (startTimeMs >= 0 && endTimeMs >= 0) {
                        addCuesToList(convertStringLinesToSpanned(characterByteArray), cues);
                        addTimesToLongArray(startTimeMs, endTimeMs, subtitleTimesUs);
                    }
                }
            }
        }

        Cue[] cueArray = new Cue[cues.size()];
        cues.toArray(cueArray);
        long[] cueTimesArray = subtitleTimesUs.toArray();

        return new CommonSubripSubtitle(cueArray, cueTimesArray);
    }

    private static Spanned convertStringLinesToSpanned(DecodableCharacterByteArray characterByteArray) {
        StringBuilder subtitleTextBuilder = new StringBuilder();
        while (true) {
            String subtitleTextLine = characterByteArray.readLine();
            if(subtitleTextLine == null || subtitleTextLine.isEmpty()) {
                break;
            }
            if (subtitleTextBuilder.length() > 0) {
                subtitleTextBuilder.append("<br>");
            }
            // The b/u/i tags are moved to brace form first so that escapeHtml does not turn them
            // into entities, and font tags are stripped. The next line turns the braces back into
            // tags, and any literal "{b}" in the text becomes a tag as well.
            subtitleTextLine = Html.escapeHtml(removeUnsupportedStyleCodes(replaceHtmlStyleCodeToBlaceStyleCode(subtitleTextLine)));
            subtitleTextLine = replaceBlaceStyleCodeToHtmlStyleCode(subtitleTextLine); // for escaped blace style code
            subtitleTextBuilder.append(subtitleTextLine);
        }
        // fromHtml turns the <br> joins and the b/u/i tags into line breaks and spans.
        return Html.fromHtml(subtitleTextBuilder.toString());
    }

    private static String removeUnsupportedStyleCodes(String line) {
        Matcher fontStyleMatcher = SUBRIP_STYLECODE_FONT.matcher(line);
        return fontStyleMatcher.replaceAll("");
    }

    private static String replaceHtmlStyleCodeToBlaceStyleCode(String line) {
        return line.replaceAll("<[bB]>", "\\{b\\}").replaceAll("</[bB]>", "\\{/b\\}")
                .replaceAll("<[uU]>", "\\{u\\}").replaceAll("</[uU]>", "\\{/u\\}")
                .replaceAll("<[iI]>", "\\{i\\}").replaceAll("</[iI]>", "\\{/i\\}");
    }

    private static String replaceBlaceStyleCodeToHtmlStyleCode(String line) {
        return line.replaceAll("\\{[bB]\\}", "<b>").replaceAll("\\{/[bB]\\}", "</b>")
                .replaceAll("\\{[uU]\\}", "<u>").replaceAll("\\{/[uU]\\}", "</u>")
                .replaceAll("\\{[iI]\\}", "<i>").replaceAll("\\{/[iI]\\}", "</i>");
    }

    /**
     * Adds two entries, matching the two times added by addTimesToLongArray. The cue sits at the
     * start time and the null sits at the end time.
     */
    private static void addCuesToList(Spanned subtitleText, ArrayList<Cue> cues) {
        cues.add(new Cue(subtitleText));
        cues.add(null);
    }

    /**
     * Milliseconds become microseconds, for example 1500 ms is stored as 1500000.
     */
    private static void addTimesToLongArray(long startTimeMs, long endTimeMs, LongArray cueTimesUs) {
        cueTimesUs.add(startTimeMs * 1000);
        cueTimesUs.add(endTimeMs * 1000);
    }

    /**
     * Example: "01:02:03,456" gives 1*3600000 + 2*60000 + 3*1000 + 456 = 3723456 ms. Anything that
     * does not match the pattern throws NumberFormatException.
     */
    public static long parseTimecodeMs(String timeCode) throws NumberFormatException {
        Matcher matcher = SUBRIP_TIMECODE.matcher(timeCode);
        if (matcher.matches()) {
            return Integer.parseInt(matcher.group(1)) * 60 * 60
                    * 1000L + Integer.parseInt(matcher.group(2)) * 60
                    * 1000L + Integer.parseInt(matcher.group(3))
                    * 1000L + Integer.parseInt(matcher.group(4));
        } else {
            throw new NumberFormatException("has invalid format");
        }
    }
}
