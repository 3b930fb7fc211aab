/*
 * Recognizes DVD subtitle text tracks by the "application/x-dvdsubsys" MIME type and builds a
 * subtitle from a byte range by passing it, with the inherited charset, to
 * DVDSubtitleParserUtil.parse. detectSubtitleEntry scans raw bytes line by line for the first
 * timed entry. It uses the timing pattern and time conversion of DVDSubtitleParserUtil, so what it
 * finds agrees with what parse accepts. detectFromUri hands the inherited URI detection the same
 * MIME type and the ".txt" extension.
 */
package com.google.android.exoplayer.text.dvdsubtitle;

import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer.text.ExternalSubtitleParser;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.DecodableCharacterByteArray;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;

public class DVDSubtitleParser extends ExternalSubtitleParser {
	private static final String TAG = "DVDSubtitleParser";

	private static final String[] DVDSUBTITLE_EXTENSIONS = { ".txt" };

	public DVDSubtitleParser() {
		super();
	}

	public DVDSubtitleParser(int trackMaxCount) {
		this();
		setTrackMaxCount(trackMaxCount);
	}

	//
	// Public methods
	//
	@Override
	public boolean canParse(String mimeType) {
		return ("application/x-dvdsubsys".equals(mimeType) ? true : false);
	}

	@Override
	public DVDSubtitleSubtitle parse(byte[] bytes, int offset, int length) {
		Assertions.checkArgument(bytes != null && offset >= 0 && length > 0 && bytes.length >= offset + length);
		return DVDSubtitleParserUtil.parse(bytes, offset, length, charset);
	}

	@Override
	public SubtitleEntryPosition detectSubtitleEntry(
			byte[] bytes, int offset, int length, String charsetName, boolean lastEntry) {
		Assertions.checkArgument(bytes != null && offset >= 0 && length > 0 && bytes.length >= offset + length
				&& charsetName != null);

		// If the charset name is unsupported, the reader stays null, the loop is skipped and every
		// value in the result is -1.
		DecodableCharacterByteArray reader = null;
		try {
			reader = new DecodableCharacterByteArray(bytes, offset, offset + length, charsetName);
		} catch (UnsupportedEncodingException e) {
			Log.w(TAG, "CATCH Exception: detectSubtitleEntry(): " + e);
			Log.w(TAG, "charset=" + charsetName);
		}

		int timeBeginMs = -1;
		int timeEndMs = -1;
		long position = -1L;
		int entryLength = -1;

		if (reader != null) {
			while (true) {
				// The position is taken before the read, so on a match it marks where the timing
				// line starts, in the same array coordinates as offset; entryLength is then the
				// bytes that one read consumed.
				int p = reader.getPosition();
				String line = null;
				if (lastEntry) {
					line = reader.readLine();
				}
				else {
					line = reader.readString();
				}
				if (line == null) {
					// When input runs out without a timed entry, only entryLength is set: it holds the
					// bytes consumed from offset, and times and position stay -1.
					entryLength = reader.getPosition() - offset;
					break;
				}

				Matcher matcher = DVDSubtitleParserUtil.DVDSUBTITLE_TIMING_LINE.matcher(line);
				// Lines without two timecodes, blank lines included, are passed over; the first
				// timing line whose times convert ends the search.
				if (!matcher.matches()) {
					continue;
				}

				String startTimeCode = matcher.group(1);
				String endTimeCode = matcher.group(2);

				try {
					// 00:01:02:50 gives 62500 ms; the pattern allows at most 99:99:99:99, about
					// 362 million ms, so the int cast keeps the value.
					timeBeginMs = (int) DVDSubtitleParserUtil.parseTimecodeMs(startTimeCode);
					timeEndMs = (int) DVDSubtitleParserUtil.parseTimecodeMs(endTimeCode);
				} catch (NumberFormatException e) {
					timeBeginMs = -1;
					timeEndMs = -1;
					Log.w(TAG, "CATCH Exception: detectSubtitleEntry(): " + e);
					Log.w(TAG, "startTimeCode=" + startTimeCode + ", endTimeCode=" + endTimeCode);
				}
				if (timeBeginMs < 0 || timeEndMs < 0) {
					continue;
				}

				position = p;
				entryLength = reader.getPosition() - p;
				return new SubtitleEntryPosition(timeBeginMs, timeEndMs, position, entryLength);
			}
		}

		return new SubtitleEntryPosition(timeBeginMs, timeEndMs, position, entryLength);
	}

	@Override
	public ArrayList<DetectResult> detectFromUri(Uri uri) {
		Assertions.checkArgument(uri != null);
		return detectFromUri(
				uri, "application/x-dvdsubsys", true, DVDSUBTITLE_EXTENSIONS);
	}

}
