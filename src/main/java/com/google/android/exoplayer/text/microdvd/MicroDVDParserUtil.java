/*
 * Converts MicroDVD text, lines of the form {startFrame}{endFrame}text, into a cue track with
 * styled text. parse decodes the byte range and passes each line to parseLine, which converts the
 * frame numbers with parseTimecodeMs and splits the text at '|' into display lines. Each display
 * line is styled from its own lowercase {y:...} codes by convertStringToSpanned, then
 * applyMultiLineSpan applies uppercase {Y:...} codes to the whole cue. Each parsed entry appends a
 * start and end time and a text cue followed by null, and these become the arrays of a
 * MicroDVDSubtitle.
 */
package com.google.android.exoplayer.text.microdvd;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;

import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.DecodableCharacterByteArray;
import com.google.android.exoplayer.util.LongArray;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MicroDVDParserUtil {
	private static final String TAG = "MicroDVDParserUtil";

	/** Regular expression for time line. capture start, end and text. */
	public static final Pattern MICRODVD_TIMING_LINE =
			Pattern.compile("\\{([0-9]+)\\}\\{([0-9]+)\\}(.*)");
	/**
	 * Matches any brace-enclosed control code and captures its content; every such code is
	 * stripped from the shown text, whether or not a style is read from it.
	 */
	private static final Pattern MICRODVD_CONTROLCODE = Pattern.compile("\\{([^\\{\\}]*)\\}");
	/**
	 * Regex for the literal '|' that separates display lines within one entry.
	 */
	private static final String MICRODVD_LINEFEED = "\\|";

	//
	// Public methods
	//
	/**
	 * Parses a microdvd track.
	 *
	 * @param bytes A byte array to parse.
	 * @param charset The charset.
	 * @return A parsed microdvd track.
	 */
	public static MicroDVDSubtitle parse(byte[] bytes, int offset, int length, String charset, float framerate) {
		Assertions.checkArgument(bytes != null && offset >= 0 && length > 0
				&& bytes.length >= offset + length && charset != null && framerate > 0f);
		ArrayList<Cue> cues = new ArrayList<>();
		LongArray cueTimesUs = new LongArray();

		DecodableCharacterByteArray reader = null;
		try {
			// On an unsupported charset the reader stays null, and an empty subtitle is returned.
			reader = new DecodableCharacterByteArray(bytes, offset, offset + length, charset);
		} catch (UnsupportedEncodingException e) {
			Log.w(TAG, "CATCH Exception: parse(): " + e);
			Log.w(TAG, "charset=" + charset);
		}

		if (reader != null) {
			String line;
			while ((line = reader.readLine()) != null) {
		        parseLine(line, cues, cueTimesUs, framerate);
			}
		}

		Cue[] cuesArray = new Cue[cues.size()];
		cues.toArray(cuesArray);
		long[] cueTimesUsArray = cueTimesUs.toArray();

		return new MicroDVDSubtitle(cuesArray, cueTimesUsArray);
	}

	//
	// Private methods
	//
    private static void parseLine(
            String line, ArrayList<Cue> cues, LongArray cueTimesUs, float framerate) {
    	Matcher matcher = MICRODVD_TIMING_LINE.matcher(line);
        if (!matcher.matches()) {
            // Lines that are not {n}{n}text timing lines are ignored.
            return;
        }
        try {
	        String startTimeCode = matcher.group(1);
			String endTimeCode = matcher.group(2);
			String text = matcher.group(3);

			// Times are stored in microseconds; parseTimecodeMs throws on a bad frame number
			// before anything is added for this line.
			long startTime = parseTimecodeMs(startTimeCode, framerate) * 1000;
			long endTime = parseTimecodeMs(endTimeCode, framerate) * 1000;
			cueTimesUs.add(startTime);
			cueTimesUs.add(endTime);

			// A limit of -1 keeps empty trailing parts, so "A|" yields "A" plus an empty second
			// line, and "A||B" keeps a blank line between.
			String[] parts = text.split(MICRODVD_LINEFEED, -1);
			SpannableStringBuilder spannedText = new SpannableStringBuilder();
			boolean addLineFeed = false;
			for (String part : parts) {
				// A newline goes before every part but the first, even when that part is empty.
				if (addLineFeed) {
					spannedText.append("\n");
				}
				if (!part.isEmpty()) {
					spannedText.append(convertStringToSpanned(part));
				}
				addLineFeed = true;
			}

			// Runs after all parts are joined, so whole-cue styles also cover the newlines.
			spannedText = applyMultiLineSpan(spannedText, text);
			cues.add(new Cue(spannedText));
			cues.add(null);
        } catch (Exception e) {
        	// Any failure is logged, and parsing goes on with the next line.
        	Log.w(TAG, "CATCH Exception: parseLine(): " + e);
        }
    }

    private static SpannableStringBuilder applyMultiLineSpan(SpannableStringBuilder spannedText, String originalText) {
    	boolean isBold = false;
    	boolean isItalic = false;
    	boolean isUnderline = false;
    	Matcher matcher = MICRODVD_CONTROLCODE.matcher(originalText);
		// Scans the unsplit text, so a {Y:...} code in any line styles the whole cue; a 'b', 'i'
		// or 'u' anywhere in the code turns on bold, italic or underline.
		for (int start = 0; matcher.find(start); start = matcher.end()) {
			String controlCodeStr = matcher.group(1);
			if (controlCodeStr.startsWith("Y:")) {
				if (controlCodeStr.contains("b")) {
					isBold = true;
				}
				if (controlCodeStr.contains("i")) {
					isItalic = true;
				}
				if (controlCodeStr.contains("u")) {
					isUnderline = true;
				}
			}
		}

	    ArrayList<Object> spansToRemove = new ArrayList<>();
	    // The builder carries the spans copied from each appended part; those of a style also
	    // applied to the whole cue are removed so the style is not stacked twice.
	    CharacterStyle[] characterStyles =
	    		spannedText.getSpans(0, spannedText.length(), CharacterStyle.class);
	    for (CharacterStyle characterStyle : characterStyles) {
	        if (characterStyle instanceof StyleSpan) {
	        	StyleSpan span = (StyleSpan) characterStyle;
                if (isBold && (span.getStyle() == Typeface.BOLD)) {
                	spansToRemove.add(span);
                } else if (isItalic && (span.getStyle() == Typeface.ITALIC)) {
                	spansToRemove.add(span);
                }
	        } else if (characterStyle instanceof UnderlineSpan) {
		        UnderlineSpan span = (UnderlineSpan) characterStyle;
		        if (isUnderline) {
		        	spansToRemove.add(span);
		        }
	        }
	    }
	    for (Object spanToRemove : spansToRemove) {
	    	spannedText.removeSpan(spanToRemove);
	    }

	    if (isBold) {
        	// A span from 0 to the full length covers every character, so "{Y:u}One|Two" becomes
        	// "One\nTwo", underlined throughout.
        	spannedText.setSpan(new StyleSpan(Typeface.BOLD), 0,
        			spannedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    }
	    if (isItalic) {
        	spannedText.setSpan(new StyleSpan(Typeface.ITALIC), 0,
        			spannedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    }
	    if (isUnderline) {
        	spannedText.setSpan(new UnderlineSpan(), 0,
        			spannedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

	    return spannedText;
    }

	private static Spanned convertStringToSpanned(String str) {
		boolean isBold = false;
		boolean isItalic = false;
		boolean isUnderline = false;
		Matcher matcher = MICRODVD_CONTROLCODE.matcher(str);

		// Each pass removes the code just found and rescans the shortened string from where that
		// code began, so "{y:b}{y:i}Hi" loses both codes and leaves "Hi" in bold and italic.
		for (int start = 0; matcher.find(start);) {
			String controlCodeStr = matcher.group(1);
			// Only lowercase y: codes are read here; uppercase Y: codes are removed from the text
			// too, but styled by applyMultiLineSpan.
			if (controlCodeStr.startsWith("y:")) {
				if (controlCodeStr.contains("b")) {
					isBold = true;
				}
				if (controlCodeStr.contains("i")) {
					isItalic = true;
				}
				if (controlCodeStr.contains("u")) {
					isUnderline = true;
				}
			}
			start = matcher.start();
			str = matcher.replaceFirst("");
			matcher = matcher.reset(str);
		}

		// Each style found spans the whole part, not just the text after its code.
		SpannableString spannable = new SpannableString(str);

		if (isBold) {
			spannable.setSpan(new StyleSpan(Typeface.BOLD), 0,
					spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (isItalic) {
			spannable.setSpan(new StyleSpan(Typeface.ITALIC), 0,
					spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (isUnderline) {
			spannable.setSpan(new UnderlineSpan(), 0, spannable.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return spannable;
	}

	/**
	 * Parses a timecode string and returns the timecode in milliseconds.
	 *
	 * @param timecode The timecode string to parse.
	 * @param framerate Framerate to calculate actual time. (fps)
	 * @return The timecode in milliseconds time.
	 * @throws NumberFormatException If the timecode string does not have a valid format.
	 */
	public static long parseTimecodeMs(String timecode, float framerate) throws NumberFormatException {
		Assertions.checkArgument(framerate > 0f && timecode != null);

		// Only decimal digits pass, so signs and spaces throw; more digits than an int can hold
		// make parseInt throw as well.
		if (!timecode.matches("[0-9]+")) {
			throw new NumberFormatException("has invalid format");
		}

		int frameCount = Integer.parseInt(timecode);
		if (frameCount < 0) {
			throw new NumberFormatException("has invalid format");
		}

		// 300 frames at 29.97 fps gives 300000 / 29.97, about 10010.01, rounded to 10010 ms.
		return Math.round((frameCount * 1000f) / framerate);
	}

}
