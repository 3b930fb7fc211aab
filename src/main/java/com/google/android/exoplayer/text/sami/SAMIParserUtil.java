package com.google.android.exoplayer.text.sami;

import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import com.google.android.exoplayer.ParserException;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.DecodableCharacterByteArray;
import com.google.android.exoplayer.util.LongArray;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Package internal utility class to parse SAMI subtitle strings.
 *
 */
public class SAMIParserUtil {
    private static final String TAG = "SAMIParserUtil";

    /**
     * Matches a class definition with its language, like ".ENUSCC { Name: English; lang: en-US; }".
     * group(2) = class name, group(5) = language and region.
     */
    public static final Pattern SAMI_TRACKS_PATTERN = Pattern.compile(
            "(\\.)([A-Z]*)(\\{.*;)(lang:|Lang:)([A-Za-z]*-[A-Za-z]*)(.*)", Pattern.CASE_INSENSITIVE);

    // group(1) = the whole <SYNC START=...> tag.
    // group(2) = start time in milliseconds.
    public static final Pattern SAMI_TIMING_LINE = Pattern.compile(
            "(<SYNC\\s+START=([0-9]+)>)", Pattern.CASE_INSENSITIVE);


    // <SYNC START=(\d+)>, group(1) = start time in milliseconds.
    private static final Pattern SYNC_START_TAG =
            Pattern.compile("<SYNC\\s+START=([0-9]+)>", Pattern.CASE_INSENSITIVE);
    /**
     * Ends a SYNC block's text early when present.
     */
    private static final Pattern SYNC_END_TAG =
            Pattern.compile("</SYNC>", Pattern.CASE_INSENSITIVE);
    /**
     * Matches "<P Class=ENUSCC>" and also a bare "<Class=...>". group(2) is the class name, which
     * holds no whitespace or angle brackets.
     */
    private static final Pattern P_START_TAG =
            Pattern.compile("<(P\\s+)?CLASS=([\\S&&[^<>]]+)(\\s+ID=[\\S&&[^<>]]+)?>", Pattern.CASE_INSENSITIVE);
    private static final Pattern P_END_TAG =
            Pattern.compile("</P>", Pattern.CASE_INSENSITIVE);

    // Optional run of tabs, spaces and no-break spaces containing at least one no-break space.
    private static final Pattern BLANK_PARAGRAPH = Pattern.compile(
            "([\t\\x20\\xA0]*\\xA0[\t\\x20\\xA0]*)?");
    /**
     * Parses SAMI content.
     */
    public static SAMISubtitle parse(byte[] subtitleBytes, int offset, int length,
            String charset, String classname) {
        // check input parameters.
        Assertions.checkArgument(subtitleBytes != null &&
                offset >= 0 &&
                length > 0 &&
                subtitleBytes.length >= offset + length &&
                charset != null);

        // cueList and cueTimesUsList stay parallel, because each add goes to both.
        ArrayList<Cue> cueList = new ArrayList<Cue>(); // all text to be shown
        LongArray cueTimesUsList = new LongArray(); // all time codes

        String lineData = convertBytesToStringLineWithUnIndent(subtitleBytes, offset, length, charset);
        // An unsupported charset gives an empty subtitle rather than an error.
        if (lineData != null)
            parseString(lineData, classname, cueTimesUsList, cueList);

        Cue[] cues = new Cue[cueList.size()]; // all text to be shown
        cueList.toArray(cues);
        long[] cueTimesUs = cueTimesUsList.toArray(); // all time codes
        return new SAMISubtitle(cues, cueTimesUs);
    }

    /**
     * Parses a time code tag into a timecode in milliseconds.
     * @param str A timecode tag string.
     * @return The parsed timecode in milliseconds.
     */
    public static long parseTimecodeMs(String str) throws NumberFormatException {
        // matches() needs the whole string to be one SYNC tag, so "<SYNC Start=1500>" gives 1500
        // and any surrounding text is rejected.
        Matcher matcher = SYNC_START_TAG.matcher(str);
        if (!matcher.matches()) {
            // If str does NOT match Start Timecode format, throw exception.
            Log.w(TAG, "parseTimecodeMs(" + str + "): NOT matched, so throw NumberFormatException.");
            throw new NumberFormatException("has invalid format");
        }
        // parseInt throws NumberFormatException for values beyond int range.
        return Integer.parseInt(matcher.group(1));
    }

    /**
     * Given subtitle bytes and additional informations, this function will read
     * the byte array, trim leading/trailing whitespaces, and concatenate all
     * lines in the byte array. This function can be used for all SAMI format
     * subtitles. All leading/trailing whitespaces are removed in resultant
     * array.
     */
    private static String convertBytesToStringLineWithUnIndent(byte[] subtitleBytes, int offset,
            int length, String charset) {

        DecodableCharacterByteArray cbarray = null;

        try {
            // bytes to string .
            cbarray = new DecodableCharacterByteArray(subtitleBytes, offset, length+offset, charset);
        } catch (UnsupportedEncodingException e) {
            // For unsupported encode type, report failure explicitly.
            Log.w(TAG, "CATCH Exception: convertBytesToStringLineWithUnIndent(): " + e);
            Log.w(TAG, "charset=" + charset);
            return null;
        }

        StringBuilder builder = new StringBuilder(); // for holding a byte array

        while (true) {
            // read a line
            String lineData = cbarray.readLine();
            if (lineData == null)
                break;  // No more line, break.

            // Lines are joined with a single space, so "Hello" and "world" on two lines become
            // "Hello world". All later searches run on this one string.
            if (builder.length() > 0)
                builder.append(' ');
            builder.append(lineData.trim()); // concatenate all lines and trim
        }

        return builder.toString();
    }

    /**
     * Given a line of SAMI string, this function will unpack the entire line.
     */
    private static void parseString(String subtitleString, String classname,
            LongArray cueTimesUsList, ArrayList<Cue> cueList) {
        // Each cue is the text between the end of one SYNC tag and the start of the next, or the
        // end of the string. Anything before the first tag is ignored.
        Matcher matcher = SYNC_START_TAG.matcher(subtitleString);
        int startTag = -1;
        int newSearchIndex = 0;
        int prevEnd = -1;
        int nextStart = -1;
        while (true) {
            if (matcher.find(newSearchIndex)) {
                nextStart = matcher.start();
                newSearchIndex = matcher.end(); // equals to nextEnd
            } else {
                nextStart = -1;
                newSearchIndex = -1;
            }
            // startTag is -1 on the first pass, so the first tag only sets up the next block.
            if (startTag >= 0) {
                String subtitleText;
                if (nextStart >= 0) {
                    subtitleText = getContents(subtitleString, prevEnd, nextStart);
                } else {
                    subtitleText = getContents(subtitleString, prevEnd, subtitleString.length());
                }
                if (subtitleText != null) {
                    try {
                        // A blank paragraph gives a null cue, which is still stored with its time.
                        // A block with no paragraph of the class throws and is skipped.
                        Cue cue = parseContents(subtitleText, classname);
                        // SYNC milliseconds become microseconds, so 1500 becomes 1500000.
                        long cueTimeUs = parseSyncTag(subtitleString.substring(startTag, prevEnd));
                        cueList.add(cue);
                        cueTimesUsList.add(cueTimeUs);
                    } catch (ParserException e) {
                        Log.w(TAG, "CATCH Exception: parseString(): " + e);
                    } catch (NumberFormatException e) {
                        Log.w(TAG, "CATCH Exception: parseString(): " + e);
                    }
                }
            }
            if (nextStart >= 0) {
                startTag = nextStart;
                prevEnd = newSearchIndex; // newSearchIndex equals to nextEnd
                continue;
            }
            break;
        }
    }

    /**
     * Text runs from prevEnd to the first </SYNC> found from there, or to nextStart if there is
     * none. The result is null when that span is empty.
     */
    private static String getContents(String subtitleString, int prevEnd, int nextStart) {
        Matcher matcher = SYNC_END_TAG.matcher(subtitleString);
        int syncEndTagStart = -1;
        if (matcher.region(prevEnd, nextStart).find()) {
            syncEndTagStart = matcher.start();
        }
        int contentEndTag = (syncEndTagStart>=0) ? syncEndTagStart : nextStart;
        return (prevEnd < contentEndTag) ? subtitleString.substring(prevEnd, contentEndTag) : null;
    }

    private static long parseSyncTag(String syncTag) {
        return parseTimecodeMs(syncTag) * 1000L;
    }

    /**
     * Null when the paragraph is empty or blank.
     */
    private static Cue parseContents(String subtitleText, String classname) throws ParserException {
        Spanned spanned = convertContentsToSpanned(subtitleText, classname);
        return spanned != null ? new Cue(spanned) : null;
    }

    /**
     * Extracts the text of the first paragraph of the given class (any class if null)
     * and converts it to a Spanned. Returns null for an empty or blank paragraph.
     */
    private static Spanned convertContentsToSpanned(String subtitleText, String classname)
            throws ParserException {
        // Once a paragraph of the wanted class is reached, the body always returns. So switching
        // the pattern to P_END_TAG never reaches the loop condition.
        Matcher matcher = P_START_TAG.matcher(subtitleText);
        int searchIndex = 0;
        while(matcher.find(searchIndex)) {
            searchIndex = matcher.end();
            if (classname != null && !classname.equals(matcher.group(2))) {
                continue; // paragraph of another class
            }
            // The paragraph ends at the next P start tag or the end of the text, narrowed to a
            // </P> inside that span.
            int endTagIndex = matcher.find(searchIndex) ? matcher.start() : subtitleText.length();
            matcher.usePattern(P_END_TAG);
            matcher.region(searchIndex, endTagIndex);
            if (matcher.find()) {
                endTagIndex = matcher.start();
            }
            if (endTagIndex > searchIndex) {
                Spanned html = Html.fromHtml(subtitleText.substring(searchIndex, endTagIndex));
                // Html.fromHtml turns &nbsp; into U+00A0, so a paragraph of only spaces and &nbsp;
                // counts as blank. An empty result also matches.
                return BLANK_PARAGRAPH.matcher(html).matches() ? null : html;
            }
            if (endTagIndex == searchIndex) {
                // empty paragraph
                return null;
            }
        }

        Log.w(TAG, "convertContentsToSpanned(" + subtitleText + ", " + classname + "): Contents NOT found.");
        // No paragraph of the class was found; parseString catches this and drops the block.
        throw new ParserException();
    }
}
