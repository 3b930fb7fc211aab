package com.google.android.exoplayer.text.sami;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer.text.ExternalSubtitleParser;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.DecodableCharacterByteArray;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A parser to parse SAMI subtitles.
 *
 */
public final class SAMIParser extends ExternalSubtitleParser {
    private static final String TAG = "SAMIParser";
    /**
     * File extensions handed to detectFromUri together with the SAMI MIME type.
     */
    private static final String[] SAMI_EXTENSIONS = new String[] {
        ".smi", ".sami" };

    /**
     * The default constructor.
     */
    public SAMIParser() {
        super();
    }


    /**
     * Same as the default constructor, then caps the number of tracks through setTrackMaxCount.
     */
    public SAMIParser(int trackMaxCount) {
        this();
        setTrackMaxCount(trackMaxCount);
    }

    @Override
    public boolean canParse(String mimeType) {
        return "application/x-sami".equals(mimeType);
    }

    @Override
    public SAMISubtitle parse(byte[] bytes, int offset, int length) {
        // check the input parameters.
        Assertions.checkArgument(bytes != null &&
                offset >= 0 &&
                length > 0 &&
                bytes.length >= offset + length);

        // The track id is passed as the class name, so only paragraphs of that SAMI class become
        // cues.
        return SAMIParserUtil.parse(bytes, offset, length, charset, getTrackId());
    }

    /**
     * Finds the first <SYNC START=...> tag in the range. On success it returns the start time, -1
     * as the end time, the tag's absolute byte offset and the tag's byte length. Otherwise it
     * returns -1 for the times and offset, with the number of bytes scanned, or -1 if the charset
     * is unsupported.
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
            while (true) {
                // read a line
                int lineStart  = cbarray.getPosition();
                String lineData = cbarray.readLine();
                if (lineData == null)
                    break;  // No more line, break.  (return an invalid SubtitleEntry later)

                Matcher matcher = SAMIParserUtil.SAMI_TIMING_LINE.matcher(lineData);
                if (!matcher.find())
                    continue; // no timing line, start to detect next line.

                // group(1) is the whole tag, not just the digits, because parseTimecodeMs matches
                // the full SYNC tag.
                String startTimecode = matcher.group(1); // get time
                int startTimeMs = -1;
                try {
                    startTimeMs = (int)(SAMIParserUtil.parseTimecodeMs(startTimecode));
                } catch (NumberFormatException e) {
                    Log.w(TAG, "CATCH Exception: detectSubtitleEntry(): " + e);
                    Log.w(TAG, "startTimeCode=" + startTimecode);
                }
                // Stays -1 when the tag is rejected or the number is too large for parseInt.
                if (startTimeMs < 0)
                    continue; // timing not valid, start to detect next line.

                // found timing
                try {
                    // bytesStart is the byte offset of the timing tag
                    int bytesStart = lineStart +
                            lineData.substring(0, matcher.start()).getBytes(charsetName).length;

                    // bytesTiming is the byte length of the timing
                    int bytesTiming = startTimecode.getBytes(charsetName).length;
                    // Both values are byte counts in charsetName, not char counts: "ab<SYNC
                    // START=5>" in UTF-16LE puts the tag 4 bytes after lineStart.
                    if (bytesStart >= 0 && bytesTiming >= 0)
                        return new SubtitleEntryPosition(startTimeMs, -1, bytesStart, bytesTiming);
                } catch (UnsupportedEncodingException e) { }
            }

            // No timing tag was found, so report how many bytes were consumed.
            length = cbarray.getPosition() - indexStart; // parsed bytes
        } //end parsing lines

        return new SubtitleEntryPosition(-1, -1, -1, length);
    }


    /**
     * Detects whether the given line corresponds to a track definition line or not.
     * @param lineData the given line.
     * @return the detected track.
     */
    @Override
    protected SubtitleTrackInfo detectTrackFromLine(String lineData) {
        // Returns null unless the line matches SAMI_TRACKS_PATTERN.
        SubtitleTrackInfo track = null;

        // Spaces are removed so that "; lang: en-US" still matches, since the pattern wants
        // "lang:" right after a ';'.
        String line = lineData.replace(" ", ""); // ellminate the spaces in this line
        Pattern SAMI_TRACKS_PATTERN = SAMIParserUtil.SAMI_TRACKS_PATTERN;

        if (SAMI_TRACKS_PATTERN.matcher(line).find()) {
            String lang;

            // The class name is cut from the original line. For ".ENUSCC { Name: English; lang:
            // en-US; }" that is the text between '.' and '{', trimmed to "ENUSCC".
            int start = lineData.indexOf(".", 0) + 1;
            int end = lineData.indexOf("{", 0);
            String className = lineData.substring(start, end).trim();

            // start ends on the second ';' of the spaceless line, so the language must close the
            // second field. In ".ENUSCC{Name:English;lang:en-US;}" this gives "en-US".
            start = line.indexOf(";", 0) + 1;
            end = start;
            start += line.substring(start).indexOf(";", 0);
            end = start;
            start = line.toLowerCase().indexOf("lang:") + 5;
            lang = line.substring(start, end);
            lang = convertLanguageCode(lang);
            Log.d(TAG,"lineData:" + lineData + "\nclass:" + className + "  language:" + lang);
            track = new SubtitleTrackInfo(className, lang);
        }
        return track;
    }

    /**
     * Keeps the part before '-' and maps it to a three-letter code, so "en-US" becomes "eng".
     * Empty input or a failed lookup gives "und".
     */
    private String convertLanguageCode(String languageCode) {
        if (TextUtils.isEmpty(languageCode))
            return "und";
        // substr language from 0 to '-'
        String language = languageCode.substring(0, languageCode.indexOf("-"));
        try {
            Locale locale = new Locale(language);
            return locale.getISO3Language();
        } catch (Exception e) {
            Log.w(TAG, "CATCH Exception: convertLanguageCode(): " + e);
            Log.w(TAG, "convert to ISO 639-2/T code failed! language code :" + languageCode);
        }
        return "und";
    }

    @Override
    public ArrayList<DetectResult> detectFromUri(Uri uri) {
        Assertions.checkArgument(uri != null);
        return detectFromUri(uri, "application/x-sami", false, SAMI_EXTENSIONS);
    }
}
