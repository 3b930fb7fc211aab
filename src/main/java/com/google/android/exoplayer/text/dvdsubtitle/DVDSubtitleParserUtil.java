/*
 * Turns DVD subtitle text into a cue track: each line holding two four-field timecodes followed by
 * whitespace and text yields a start time, an end time and a text cue, and every other line is
 * ignored. parse decodes the byte range with the given charset, matches each line against
 * DVDSUBTITLE_TIMING_LINE and converts both timecodes with parseTimecodeMs. It appends the results
 * to two parallel lists that become the arrays of a DVDSubtitleSubtitle. The timing pattern and
 * parseTimecodeMs are public because DVDSubtitleParser uses them to locate entries.
 */
package com.google.android.exoplayer.text.dvdsubtitle;

import android.util.Log;

import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.DecodableCharacterByteArray;
import com.google.android.exoplayer.util.LongArray;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DVDSubtitleParserUtil {
	private static final String TAG = "DVDSubtitleParserUtil";

	/** Regular expression for time line. capture start, end and text. */
	public static final Pattern DVDSUBTITLE_TIMING_LINE =
			Pattern.compile("([0-9][0-9]:[0-9][0-9]:[0-9][0-9]:[0-9][0-9])\\s+([0-9][0-9]:[0-9][0-9]:[0-9][0-9]:[0-9][0-9])\\s+(.*)");
	/**
	 * Matches one timecode alone, capturing hours, minutes, seconds and hundredths of a second,
	 * two digits each.
	 */
	private static final Pattern DVDSUBTITLE_TIMECODE =
			Pattern.compile("([0-9][0-9]):([0-9][0-9]):([0-9][0-9]):([0-9][0-9])");
	/**
	 * A literal "//" inside cue text marks a line break.
	 */
	private static final Pattern DVDSUBTITLE_LINEFEED = Pattern.compile("//");

	//
	// Public methods
	//
	/**
	 * Parses a dvdsubtitle track.
	 *
	 * @param bytes A byte array to parse.
	 * @param charset The charset.
	 * @return A parsed dvdsubtitle track.
	 */
	public static DVDSubtitleSubtitle parse(byte[] bytes, int offset, int length, String charset) {
		Assertions.checkArgument(bytes != null && offset >= 0 && length > 0
				&& bytes.length >= offset + length && charset != null);
		ArrayList<Cue> cues = new ArrayList<>();
		LongArray cueTimesUs = new LongArray();

		DecodableCharacterByteArray reader = null;
		try {
			// On an unsupported charset the reader stays null, and an empty subtitle with no cues
			// and no times is returned.
			reader = new DecodableCharacterByteArray(bytes, offset, offset + length, charset);
		} catch (UnsupportedEncodingException e) {
			Log.w(TAG, "CATCH Exception: parse(): " + e);
			Log.w(TAG, "charset=" + charset);
		}

		if (reader != null) {
			String line;
			while ((line = reader.readLine()) != null) {
				Matcher matcher = DVDSUBTITLE_TIMING_LINE.matcher(line);
				if (!matcher.matches()) {
					continue;
				}

				String startTimeCode = matcher.group(1);
				String endTimeCode = matcher.group(2);
				String text = matcher.group(3);

				long startTime = -1;
				long endTime = -1;
				try {
					startTime = parseTimecodeMs(startTimeCode);
					endTime = parseTimecodeMs(endTimeCode);
				} catch (NumberFormatException e) {
					startTime = -1;
					endTime = -1;
					Log.w(TAG, "CATCH Exception: parse(): " + e);
					Log.w(TAG, "startTimeCode=" + startTimeCode + ", endTimeCode=" + endTimeCode);
				}
				if (startTime < 0 || endTime < 0) {
					continue;
				}

				// Entries are appended in file order, not sorted; each adds two times and two
				// cues, so both lists keep the same length.
				addTimesToLongArray(startTime, endTime, cueTimesUs);
				addCuesToList(text, cues);
			}
		}

		Cue[] cuesArray = new Cue[cues.size()];
		cues.toArray(cuesArray);
		long[] cueTimesUsArray = cueTimesUs.toArray();

		return new DVDSubtitleSubtitle(cuesArray, cueTimesUsArray);
	}

	//
	// Private methods
	//
	private static void addTimesToLongArray(long startTime, long endTime, LongArray cueTimesUs) {
		// Milliseconds become microseconds: 62500 ms is stored as 62500000.
		cueTimesUs.add(startTime * 1000);
		cueTimesUs.add(endTime * 1000);
	}

	private static void addCuesToList(String text, ArrayList<Cue> cues) {
		// Empty text skips the replacement but still yields a cue, so the pairing with the times
		// holds.
		if (!text.isEmpty()) {
			text = replaceLinefeed(text);
		}
		// The text cue lines up with the start time added before it, and the null with the end
		// time.
		cues.add(new Cue(text));
		cues.add(null);
	}

	private static String replaceLinefeed(String text) {
		Matcher matcher = DVDSUBTITLE_LINEFEED.matcher(text);
		// "Hello//World" becomes "Hello" and "World" on two lines.
		return matcher.replaceAll("\n");
	}

	/**
	 * Parses a timecode string and returns the timecode in milliseconds.
	 *
	 * @param timecode The timecode string to parse.
	 * @return The timecode in milliseconds time.
	 * @throws NumberFormatException If the timecode string does not have a valid format.
	 */
	public static long parseTimecodeMs(String timecode) throws NumberFormatException {
		Matcher matcher = DVDSUBTITLE_TIMECODE.matcher(timecode);
		if (!matcher.matches()) {
			throw new NumberFormatException("has invalid format");
		}

		// 01:02:03:45 gives 3600000 + 120000 + 3000 + 450 = 3723450 ms; the sum is computed in int
		// and then widened to long.
		return Integer.parseInt(matcher.group(1)) * 60 * 60 * 1000 +
				Integer.parseInt(matcher.group(2)) * 60 * 1000 +
				Integer.parseInt(matcher.group(3)) * 1000 +
				Integer.parseInt(matcher.group(4)) * 10;
	}

}
