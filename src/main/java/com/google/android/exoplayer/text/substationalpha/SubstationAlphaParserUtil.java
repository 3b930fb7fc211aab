/*
 * Parses SSA/ASS text into a subtitle of cues and times. Each decoded line holding "Dialogue:" is
 * split at its commas, the second and third fields are read as start and end timecodes, and
 * everything after the ninth comma is the text. Each good line adds a cue and a null, and two
 * microsecond times, keeping the cue and time lists the same length. The text is HTML-escaped, \N
 * becomes <br>, override blocks are split so that b/u/i on/off codes become tags, and any other
 * brace block is removed.
 */
package com.google.android.exoplayer.text.substationalpha;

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

public class SubstationAlphaParserUtil {
    public static final String SUBSTATIONALPHA_ENTRY = "Dialogue:";

    private static final String TAG = "SubstationAlphaParserUtil";
    /**
     * Hours take one or two digits, and the last group is hundredths of a second.
     */
    private static final Pattern SUBSTATIONALPHA_TIMECODE = Pattern.compile("([0-9]{1,2}):([0-9][0-9]):([0-9][0-9])\\.([0-9][0-9])");
    /**
     * Matches a literal backslash followed by N or n, the text's line break code.
     */
    private static final Pattern SUBSTATIONALPHA_LINEFEED = Pattern.compile("\\\\[Nn]");
    /**
     * Matches one brace block with no braces inside it. Group 1 is its content.
     */
    private static final Pattern SUBSTATIONALPHA_STYLE_OVERRIDE_CODE_BLOCK = Pattern.compile("\\{([^\\{\\}]*)\\}");
    /**
     * Each code runs from a backslash up to the next backslash or the end of the block.
     */
    private static final Pattern SUBSTATIONALPHA_STYLE_OVERRIDE_CODE = Pattern.compile("(\\\\[^\\\\]*)");

    public static SubstationAlphaSubtitle parse(byte[] data, int offset, int length, String charset) {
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
                String subtitleLine = characterByteArray.readLine();
                if (subtitleLine == null) {
                    break;
                }

                parseLine(subtitleLine, cues, subtitleTimesUs);
            }
        }

        Cue[] cueArray = new Cue[cues.size()];
        cues.toArray(cueArray);
        long[] cueTimesArray = subtitleTimesUs.toArray();
        return new SubstationAlphaSubtitle(cueArray, cueTimesArray);
    }

    private static void parseLine(String subtitleEntry, ArrayList<Cue> cues, LongArray subtitleTimesUs) {
        // The prefix may appear anywhere in the line. Text before it is ignored.
        final int offset = subtitleEntry.indexOf(SUBSTATIONALPHA_ENTRY);

        if(offset < 0) {
            return;
        }

        final int EOL = 1;

        String startTimeCode = null, endTimeCode = null;

        try {
            int pos = offset;
            // The loop walks up to nine commas. The first ends the Marked/Layer field, the second
            // and third end the two timecodes, and the text starts after the ninth comma.
            for(int colNum = 0; colNum < 8 + EOL; colNum++) {
                int currentPos = pos + 1;
                pos = subtitleEntry.indexOf(",", currentPos);
                // A line with fewer than nine commas after the prefix adds nothing.
                if(pos < 0) {
                    break;
                }
                if(colNum == 1) {
                    // StartTimeCode
                    startTimeCode = subtitleEntry.substring(currentPos, pos);
                } else if(colNum == 2) {
                    // EndTimeCode
                    endTimeCode = subtitleEntry.substring(currentPos, pos);
                } else if(colNum == 8 && startTimeCode != null && endTimeCode != null) {
                    // Text
                    String subtitleText = subtitleEntry.substring(pos + 1);

                    // Both times are parsed before either is added. A bad timecode throws to the
                    // catch below and adds neither times nor a cue, so the two lists stay aligned.
                    long startTimeUs = parseTimecodeMs(startTimeCode) * 1000;
                    long endTimeUs = parseTimecodeMs(endTimeCode) * 1000;
                    subtitleTimesUs.add(startTimeUs);
                    subtitleTimesUs.add(endTimeUs);
                    // Escaping comes first so that literal <, > and & in the text stay text, and
                    // the <br> and b/u/i tags added later are not escaped. Splitting has to come
                    // before replaceStyleCode, because that method only matches a block holding a
                    // single code.
                    subtitleText = Html.escapeHtml(subtitleText);
                    subtitleText = replaceLinefeed(subtitleText);
                    subtitleText = splitMultipleStyleCodeBlock(subtitleText);
                    subtitleText = replaceStyleCode(subtitleText);
                    subtitleText = removeUnsupportedStyleCodes(subtitleText);
                    Spanned subtitleTextSpanned = Html.fromHtml(subtitleText);
                    cues.add(new Cue(subtitleTextSpanned));
                    // The null pairs with the end time, just as the cue pairs with the start time.
                    cues.add(null);
                }
            }
        } catch(NumberFormatException e) {
            Log.w(TAG, "CATCH Exception: parseLine(): " + e);
            Log.w(TAG, "subtitleEntry=" + subtitleEntry);
        }
    }

    /**
     * "{\b1\i1}x" becomes "{\b1}{\i1}x". A block holding no backslash code is left whole, and
     * splitting goes on with the blocks after it.
     */
    private static String splitMultipleStyleCodeBlock(String subtitleText) {
        Matcher blockMatcher = SUBSTATIONALPHA_STYLE_OVERRIDE_CODE_BLOCK.matcher(subtitleText);
        StringBuilder subtitleTextBuilder = new StringBuilder();
        int pos = 0;
        while(blockMatcher.find(pos)) {
            // This pattern has one group, so this is the block's content without its braces.
            String blockText = blockMatcher.group(blockMatcher.groupCount());
            StringBuilder styleCodeBuilder = new StringBuilder();
            Matcher styleCodeMatcher = SUBSTATIONALPHA_STYLE_OVERRIDE_CODE.matcher(blockText);
            int blockPos = 0;
            // Any text before the first backslash in a block is dropped, so "{x\b1}" becomes
            // "{\b1}".
            while(styleCodeMatcher.find(blockPos)) {
                String styleCode = styleCodeMatcher.group(styleCodeMatcher.groupCount());
                styleCodeBuilder.append("{").append(styleCode).append("}");
                blockPos = styleCodeMatcher.end();
            }

            // A code match needs a backslash, so it always ends past index 0. blockPos still being
            // 0 therefore means the block held no code.
            if(blockPos == 0) {
                subtitleTextBuilder.append(subtitleText.substring(pos, blockMatcher.end()));
                pos = blockMatcher.end();
                continue;
            }
            // The text between blocks is copied, and the block is replaced by its split codes.
            subtitleTextBuilder.append(subtitleText.substring(pos, blockMatcher.start()));
            subtitleTextBuilder.append(styleCodeBuilder.toString());
            pos = blockMatcher.end();
        }
        subtitleTextBuilder.append(subtitleText.substring(pos));
        return subtitleTextBuilder.toString();
    }

    private static String replaceStyleCode(String subtitleText) {
        return subtitleText.replaceAll("\\{\\\\[bB]1\\}", "<b>").replaceAll("\\{\\\\[bB]0\\}", "</b>")
                .replaceAll("\\{\\\\[uU]1\\}", "<u>").replaceAll("\\{\\\\[uU]0\\}", "</u>")
                .replaceAll("\\{\\\\[iI]1\\}", "<i>").replaceAll("\\{\\\\[iI]0\\}", "</i>");
    }

    private static String replaceLinefeed(String subtitleText) {
        return SUBSTATIONALPHA_LINEFEED.matcher(subtitleText).replaceAll("<br>");
    }

    /**
     * This runs after replaceStyleCode, so only blocks that were not turned into tags are deleted
     * here, along with their content.
     */
    private static String removeUnsupportedStyleCodes(String subtitleText) {
        Matcher styleMatcher = SUBSTATIONALPHA_STYLE_OVERRIDE_CODE_BLOCK.matcher(subtitleText);
        return styleMatcher.replaceAll("");
    }

    /**
     * Example: "1:02:03.45" gives 3600000 + 120000 + 3000 + 45*10 = 3723450 ms. Any other format
     * throws NumberFormatException.
     */
    public static long parseTimecodeMs(String timeCode) throws NumberFormatException {
        Matcher matcher = SUBSTATIONALPHA_TIMECODE.matcher(timeCode);
        if (matcher.matches()) {
            return Integer.parseInt(matcher.group(1)) * 60 * 60
                    * 1000L + Integer.parseInt(matcher.group(2)) * 60
                    * 1000L + Integer.parseInt(matcher.group(3))
                    * 1000L + Integer.parseInt(matcher.group(4)) * 10L;
        } else {
            throw new NumberFormatException("has invalid format");
        }
    }
}
