/*
 * Recognizes MicroDVD subtitle tracks by the "application/x-microdvd" MIME type; their timing
 * lines count frames rather than clock time, so every time conversion here needs a frame rate. The
 * rate is kept in the inherited setting, set to 29.97 fps at construction, and getFramerateFloat
 * turns the stored thousandths into frames per second. detectFramerate reads a rate from a {1}{1}
 * or {0}{0} header entry in the file. parse hands the byte range to MicroDVDParserUtil.parse, and
 * detectSubtitleEntry finds single timed entries with the same timing pattern and frame
 * conversion.
 */
package com.google.android.exoplayer.text.microdvd;

import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer.text.ExternalSubtitleParser;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.DecodableCharacterByteArray;
import com.google.android.exoplayer.util.Util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;

public class MicroDVDParser extends ExternalSubtitleParser {
	private static final String TAG = "MicroDVDParser";
	/**
	 * Frames per second times 1000, so 29970 is 29.97 fps.
	 */
	private static int DEFAULT_FRAMERATE = 29970; // unit: fps * 1000

	private static final String[] MICRODVD_EXTENSIONS = { ".txt", ".sub" };

	public MicroDVDParser() {
		super();
		// Gives conversions a rate before any rate has been detected.
		setFramerate(DEFAULT_FRAMERATE);
	}

	public MicroDVDParser(int trackMaxCount) {
		this();
		setTrackMaxCount(trackMaxCount);
	}

	//
	// Public methods
	//
	@Override
	public boolean canParse(String mimeType) {
		return ("application/x-microdvd".equals(mimeType) ? true : false);
	}

	@Override
	public MicroDVDSubtitle parse(byte[] bytes, int offset, int length) {
		Assertions.checkArgument(bytes != null && offset >= 0 && length > 0 && bytes.length >= offset + length);
		return MicroDVDParserUtil.parse(bytes, offset, length, charset, getFramerateFloat());
	}

	@Override
	public SubtitleEntryPosition detectSubtitleEntry(
			byte[] bytes, int offset, int length, String charsetName, boolean lastEntry) {
		Assertions.checkArgument(bytes != null && offset >= 0 && length > 0 && bytes.length >= offset + length
				&& charsetName != null);

		// An unsupported charset leaves the reader null, and the result then holds -1 everywhere.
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
				// Taken before the read, so a match reports where its timing line starts, in the
				// same array coordinates as offset.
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

				Matcher matcher = MicroDVDParserUtil.MICRODVD_TIMING_LINE.matcher(line);
				if (!matcher.matches()) {
					continue;
				}

				String startTimeCode = matcher.group(1);
				String endTimeCode = matcher.group(2);

				try {
					// Both timecodes of an entry use the same rate; at 29.97 fps, frame 300 gives
					// about 10010 ms.
					float framerate = getFramerateFloat();
					timeBeginMs = (int) MicroDVDParserUtil.parseTimecodeMs(startTimeCode, framerate);
					timeEndMs = (int) MicroDVDParserUtil.parseTimecodeMs(endTimeCode, framerate);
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
				uri, "application/x-microdvd", true, MICRODVD_EXTENSIONS);
	}

	//
	// Protected methods
	//
	@Override
	protected int detectFramerate(Uri uri, String charsetName) {
		// The result is in thousandths of fps, or -1 when the file structure is unknown, the entry
		// is missing or is not a header, or reading fails.
		BufferedInputStream inputStream = null;
		int framerate = -1;

		try {
			FileStructureInfo fileStructureInfo = getFileStructureInfoFromUri(uri, charsetName);
			if (fileStructureInfo == null) {
				return framerate;
			}
			long framerateLinePosition = fileStructureInfo.getEntryPosition();
			String path = uri.getPath();
			inputStream = new BufferedInputStream(new FileInputStream(path));
			// skip may move fewer bytes than asked; a short skip is treated as a read failure and
			// ends with -1.
			long skipped = inputStream.skip(framerateLinePosition);
			if (skipped != framerateLinePosition) {
				Log.w(TAG, "detectFramerate(): Not just skipped." +
						" position=" + framerateLinePosition +
						", skipped=" + skipped);
				throw new IOException();
			}

			// Only the first line after the entry position is examined, decoded from at most 4096
			// bytes.
			byte[] bytes = new byte[4096];
			int bytesNum = inputStream.read(bytes, 0, 4096);
			if (bytesNum <= 0) {
				return framerate;
			}

			DecodableCharacterByteArray reader =
					new DecodableCharacterByteArray(bytes, 0, bytes.length, charsetName);
			String line = null;
			line = reader.readLine();
			if (line == null) {
				return framerate;
			}

			Matcher matcher = MicroDVDParserUtil.MICRODVD_TIMING_LINE.matcher(line);
			if (!matcher.matches()) {
				return framerate;
			}

			String startTimeCode = matcher.group(1);
			String endTimeCode = matcher.group(2);
			String description = matcher.group(3);

			// A leading {1}{1} or {0}{0} entry carries the framerate as its text.
			if ((startTimeCode.equals("1") && endTimeCode.equals("1")) ||
					(startTimeCode.equals("0") && endTimeCode.equals("0"))) {
				// A text of "23.976" gives 23976; a value below 1 after truncation, such as "0",
				// is ignored, and a non-number throws NumberFormatException, which is caught
				// below.
				int detectFramerate = (int) (Float.parseFloat(description) * 1000f);
				if (detectFramerate >= 1) {
					framerate = detectFramerate;
				}
			}
		} catch (IOException e) {
			// UnsupportedEncodingException is an IOException, so an unsupported charset also ends
			// here with -1.
			Log.w(TAG, "CATCH Exception: detectFramerate(): " + e);
		} catch (NumberFormatException e) {
			Log.w(TAG, "CATCH Exception: detectFramerate(): " + e);
		} finally {
			if (inputStream != null) {
				// Runs on every exit, the early returns included, so the file is always closed
				// once opened.
				Util.closeQuietly(inputStream);
			}
		}
		return framerate;
	}

	// Private methods
	//
	private float getFramerateFloat() {
		int framerate = getFramerate();
		// -1 means no rate is set, so the default applies; 23976 becomes 23.976f.
		return (framerate == -1 ? DEFAULT_FRAMERATE : framerate) / 1000f;
	}

}
