package com.google.android.exoplayer;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer.util.Log;

import java.io.IOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * DLNA (Digital Living Network Alliance) data source class
 */
public final class MediaDataSourceDlna extends MediaDataSourceEx {
	/**
	 * Unknown type.
	 */
	private static final int TYPE_UNKNOWN = 0;
	/**
	 * PCM type.
	 */
	private static final int TYPE_PCM = 1;
	/**
	 * MPEG Video and Audio type
	 */
	private static final int TYPE_MPEG = 2;
	/**
	 * Other types.
	 */
	private static final int TYPE_OTHER = 3;
	/**
	 * Size of the WAV header following the ChunkSize field.
	 */
	private static final int WAV_HEADER_SIZE = 36;
	/**
	 * PCM header size.
	 */
	private static final int PCM_HEADER_SIZE = 8 + WAV_HEADER_SIZE;

	private static final String URI_STRING_SIZE = "SIZE=";

	private static final String URI_STRING_SEEK_TYPE = "SEEK_TYPE=";

	private static final String URI_STRING_DURATION = "DURATION=";
	
	private static final Pattern URI_PATTERN = Pattern
			.compile("^dlna://URI="
					+ "([-_.!~*\\\\'()a-zA-Z0-9;\\\\/?:\\\\@&=+\\\\$%#]+)[-_.!~*\\\\'()a-zA-Z0-9;\\\\/?:\\\\@&=+\\\\$,%#]*$");

	private int mContentType = TYPE_UNKNOWN;

	private short mChannels = 0;

	private int mSampleRate = 0;

	private short mBitsPerSample = 0;

	/**
	 * Kept from the URI so getSize() can decide whether MPEG content reports a size.
	 */
	private String mSeekType = "00";

	/**
	 * PCM header data.
	 * <pre>
	 *      Offset  Size  Name             Description
	 *         8      4   ChunkID          Contains the letters "WAVE"
	 *        12      4   Subchunk1ID      Contains the letters "fmt "
	 *        16      4   Subchunk1Size    16 for PCM.  This is the size of the
	 *                                     rest of the Subchunk which follows this number.
	 *        20      2   AudioFormat      PCM = 1 (i.e. Linear quantization)
	 *        22      2   NumChannels      Mono = 1, Stereo = 2, etc.
	 *        24      4   SampleRate       8000, 44100, etc.
	 *        28      4   ByteRate         == SampleRate * NumChannels * BitsPerSample/8
	 *        32      2   BlockAlign       == NumChannels * BitsPerSample/8
	 *        34      2   BitsPerSample    8 bits = 8, 16 bits = 16, etc.
	 *
	 *        36      4   Subchunk2ID      Contains the letters "data"
	 *        40      4   Subchunk2Size    == NumSamples * NumChannels * BitsPerSample/8
	 * </pre>
	 */
	private final byte[] mPcmHeadData = {
			// @formatter:off
		    0x52, 0x49, 0x46, 0x46, // ChunkID, 'RIFF'
			0x00, 0x00, 0x00, 0x00, // ChunkSize
			0x57, 0x41, 0x56, 0x45, // Format, 'WAVE'
			0x66, 0x6D, 0x74, 0x20, // Subchunk1ID, 'fmt '
			0x10, 0x00, 0x00, 0x00, // Subchunk1Size, 16 for PCM
			0x01, 0x00,             // AudioFormat, PCM(1)
			0x00, 0x00,             // NumChannels
			0x00, 0x00, 0x00, 0x00, // SampleRate
			0x00, 0x00, 0x00, 0x00, // ByteRate
			0x00, 0x00,             // BlockAlign
			0x00, 0x00,	            // BitsPerSample
			0x64, 0x61, 0x74, 0x61, // Subchunk2ID, 'data'
			0x00, 0x00, 0x00, 0x00  // Subchunk2Size == NumSamples * NumChannels * BitsPerSample/8
			// @formatter:on
	};

	public MediaDataSourceDlna(Uri uri, Map<String, String> headers) throws IOException, ExoPlaybackException {
		super(uri);
		enableCache(10l);
		Matcher m = URI_PATTERN.matcher(uri.toString());
		if (!m.find()) {
			final String msg = "Invalid url. uri=" + uri.toString();
			Log.e(msg);
			throw new IOException(msg);
		}

		// Each piece is matched by substring and its value taken after the first '=', e.g.
		// "SIZE=1024" gives "1024"; absent keys keep "-1", "-1" and "00".
		String[] params = m.group().split(",");

		String size = "-1";
		String duration = "-1";
		String seekType = "00";
		for (int i = 0; i < params.length; i++) {
			if (params[i].contains(URI_STRING_SIZE)) {
				size = params[i].split("=")[1];
			} else if (params[i].contains(URI_STRING_SEEK_TYPE)) {
				seekType = params[i].split("=")[1];
				mSeekType = seekType;
			} else if (params[i].contains(URI_STRING_DURATION)) {
				duration = params[i].split("=")[1];
			}
		}
		
		Log.i("Create MediaDataSourceDlna duration:" + duration + " Size:" + size + " SeekType:" + seekType);

		dataAccessor = new DlnaAccessor(new URL(m.group(1)), size, duration, seekType, headers);

		mBandwidthMeter.enableBandwidthMeter();
		Log.i("Create MediaDataSourceDlna.");
	}

	@Override
	public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
		int ret = 0;
		// The type is worked out once, after a first read through the superclass; the bytes read
		// there are then served again below according to the type.
		if (mContentType == TYPE_UNKNOWN) {
			super.readAt(position, buffer, offset, size);
			mContentType = getContentType();
			// for debug
			Log.i("mContentType = " + mContentType + " (PCM = " + TYPE_PCM + ")");
		}

		if (mContentType == TYPE_PCM) {
			// Reads that start inside the header are served from mPcmHeadData first. For example,
			// position 40 with size 10 copies header bytes 40..43 and then reads 6 audio bytes
			// from audio offset 0 into the buffer after them.
			if (position < PCM_HEADER_SIZE) {
				final int headerOffset = (int) position;
				final int headerReadSize = Math.min(PCM_HEADER_SIZE - headerOffset, size);
				final int dataReadSize = size - headerReadSize;
				// for debug
				Log.i("readAt() of PCM: pos = " + position + ", headerReadSize = " + headerReadSize + ", dataReadSize = "
						+ dataReadSize);
				// copy header data.
				System.arraycopy(mPcmHeadData, headerOffset, buffer, offset, headerReadSize);
				ret = headerReadSize;
				// copy PCM data, which starts right after the header.
				if (dataReadSize > 0) {
					int readSize = readAtPcm(0, buffer, offset + headerReadSize, dataReadSize);
					ret += readSize;
				}
			} else {
				// Positions past the header map back to audio offsets by subtracting its 44 bytes.
				final long audioReadPosition = position - PCM_HEADER_SIZE;
				final int readSize = readAtPcm(audioReadPosition, buffer, offset, size);
				ret = readSize;
			}
		} else {
			return super.readAt(position, buffer, offset, size);
		}
		return ret;
	}

	@Override
	public long getSize() throws IOException {
		if (mContentType == TYPE_PCM) {
			final long sourceSize = dataAccessor.getSize();
			// A negative (unknown) size is passed through unchanged; otherwise the synthetic
			// header's 44 bytes are added.
			return sourceSize < 0 ? sourceSize : sourceSize + PCM_HEADER_SIZE;
		} else if (mContentType == TYPE_MPEG) {
			if (mSeekType.equals("00") || mSeekType.equals("10")) {
				Log.i("getSize() return -1, mSeekType = " + mSeekType);
				return -1;
			}
		}
		return super.getSize();
	}

	/**
	 * Reads PCM samples and swaps the byte order of each 16-bit sample.
	 */
	private int readAtPcm(final long position, byte[] buffer, final int offset, final int size) throws IOException {
		// Clearing the low bit keeps the request to whole byte pairs, e.g. 7 becomes 6.
		final int adjSize = size & ~1;

		// for debug
		Log.i("readAtPcm(,,, " + size + ") -> " + adjSize);

		byte[] tmpBuf = new byte[adjSize];
		final int ret = super.readAt(position, tmpBuf, 0, adjSize);
		
		// Swaps each pair of bytes from the temporary buffer into the caller's buffer, for as many
		// bytes as were actually read.
		for (int i = 0; i < ret; i += 2) {
			buffer[offset + i + 0] = tmpBuf[i + 1];
			buffer[offset + i + 1] = tmpBuf[i + 0];
		}
		return ret;
	}

	private void checkInfo() {
		final Map<String, String> sourceInfo = dataAccessor.getSourceInfo();
		Log.i("Content format: " + dataAccessor.getFormatType());
		Log.i("Content Type: " + sourceInfo.get("ContentType"));

		Log.i("Content size: super.getSize() = " + dataAccessor.getSize());
		Log.i("Content size: SOURCE_INFO_CONTENT_LENGTH = "
				+ Long.parseLong(sourceInfo.get("ContentLength")));
	}

	/**
	 * These three parsers return the default on a malformed or null string instead of throwing.
	 */
	private short stringToShort(final String str, final short default_value) {
		short ret = default_value;
		try {
			ret = Short.parseShort(str);
		} catch (NumberFormatException e) {
			Log.e("stringToInt: parse error: " + str);
		}
		return ret;
	}

	private int stringToInt(final String str, final int default_value) {
		int ret = default_value;
		try {
			ret = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			Log.e("stringToInt: parse error: " + str);
		}
		return ret;
	}

	private long stringToLong(final String str, final long default_value) {
		long ret = default_value;
		try {
			ret = Long.parseLong(str);
		} catch (NumberFormatException e) {
			Log.e("stringToLong: parse error: " + str);
		}
		return ret;
	}

	/**
	 * Splits on ';' and reads each fragment as key, operator ('=' or '/L') and value. For example,
	 * "audio/L16;rate=44100;channels=2" sets 16 bits, 44100 Hz and 2 channels. Only the "/L" audio
	 * fragment makes the result PCM; a null type gives TYPE_OTHER.
	 */
	private int parseContentType(final String contentType) {
		int type = TYPE_OTHER;

		final Scanner sc = new Scanner(contentType == null ? "" : contentType).useDelimiter("\\s*;\\s*");
		final Pattern p = Pattern.compile("(.+?)(\\s*=\\s*|\\s*/L\\s*)(.+)");
		while (sc.hasNext()) {
			final String fragment = sc.next();
			Log.i("parseContentType() - fragment: " + fragment);
			final Matcher m = p.matcher(fragment);
			if (m.find()) {
				Log.i("parseContentType() - key: " + m.group(1));
				Log.i("parseContentType() - operator: " + m.group(2));
				Log.i("parseContentType() - value: " + m.group(3));

				final String key = m.group(1);
				final String value = m.group(3);

				if (key.contains("channels")) {
					mChannels = stringToShort(value, mChannels);
				} else if (key.contains("rate")) {
					mSampleRate = stringToInt(value, mSampleRate);
				} else if (key.contains("audio") && (m.group(2).contentEquals("/L"))) {
					mBitsPerSample = stringToShort(value, mBitsPerSample);
					type = TYPE_PCM;
				}
			}
		}
		return type;
	}

	/**
	 * Overloads are chosen by the argument's static type: short fields take 2 bytes and int fields
	 * 4 bytes in the header.
	 */
	private void setIntegerInLittleEndian(byte[] array, final int offset, final short value) {
		final ByteBuffer bb = ByteBuffer.allocate(2);
		bb.order(ByteOrder.LITTLE_ENDIAN); // ByteBuffer defaults to big endian,
											// but here we convert
											// little-endian.
		bb.putShort(value);
		final byte[] bytes = bb.array();
		System.arraycopy(bytes, 0, array, offset, bytes.length);
	}

	private void setIntegerInLittleEndian(byte[] array, final int offset, final int value) {
		final ByteBuffer bb = ByteBuffer.allocate(4);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.putInt(value);
		final byte[] bytes = bb.array();
		System.arraycopy(bytes, 0, array, offset, bytes.length);
	}

	private int getContentType() {
		final Map<String, String> sourceInfo = dataAccessor.getSourceInfo();
		checkInfo();

		final String contentType = sourceInfo.get("ContentType");
		Log.d("ContentType: " + contentType);
		// When the size is unknown, the data size is estimated from the duration in milliseconds,
		// e.g. 1000 ms at 44100 Hz, 16 bits and 2 channels gives 176400. Without a duration, the
		// size is set so that chunkSize comes out exactly Integer.MAX_VALUE.
		int subChunkSize = (int) dataAccessor.getSize();
		int type = parseContentType(contentType);
		if (subChunkSize <= 0) {
			final long DURATION = stringToLong(sourceInfo.get("ContentDuration"), 0);
			if (DURATION > 0) {
				subChunkSize = (int) (DURATION * mSampleRate * (mBitsPerSample / 8) * mChannels / 1000);
			} else {
				subChunkSize = Integer.MAX_VALUE - WAV_HEADER_SIZE;
			}
		}

		// for debug
		Log.i("createHeader: channels = " + mChannels);
		Log.i("createHeader: bitsPerSample = " + mBitsPerSample);
		Log.i("createHeader: sampleRate = " + mSampleRate);
		Log.i("createHeader: subChunk2Size = " + subChunkSize);

		// Header fields are written only for PCM, at the offsets in the table above; e.g. 2
		// channels of 16 bits give blockAlign 4 and, at 44100 Hz, byteRate 176400.
		if (type == TYPE_PCM) {
			final int chunkSize = WAV_HEADER_SIZE + subChunkSize;
			final short blockAlign = (short) (mChannels * mBitsPerSample / 8);
			final int byteRate = mSampleRate * blockAlign;

			// for debug
			Log.i("createHeader: chunkSize = " + chunkSize);
			Log.i("createHeader: blockAlign = " + blockAlign);
			Log.i("createHeader: byteRate = " + byteRate);

			// little endian
			setIntegerInLittleEndian(mPcmHeadData, 4, chunkSize);
			setIntegerInLittleEndian(mPcmHeadData, 22, mChannels);
			setIntegerInLittleEndian(mPcmHeadData, 24, mSampleRate);
			setIntegerInLittleEndian(mPcmHeadData, 28, byteRate);
			setIntegerInLittleEndian(mPcmHeadData, 32, blockAlign);
			setIntegerInLittleEndian(mPcmHeadData, 34, mBitsPerSample);
			setIntegerInLittleEndian(mPcmHeadData, 40, subChunkSize);
		}

		// An exact MPEG content type overrides the parsed result, and this check runs after any
		// header writing.
		if (TextUtils.equals(contentType, "video/mpeg")
				|| TextUtils.equals(contentType, "video/vnd.dlna.mpeg-tts")) {
			type = TYPE_MPEG;
		}

		return type;
	}
}
