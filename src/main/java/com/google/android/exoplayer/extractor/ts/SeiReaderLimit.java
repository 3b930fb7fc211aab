/*
 * Walks the SEI messages in one unescaped SEI unit. Each message has a type and a size, each coded
 * as a run of 0xFF bytes plus a final byte. Payloads that ClosedCaptionParser.isSeiMessage
 * recognizes are written to output as sync samples at the unit's PES time, and other messages are
 * skipped. A size that does not fit, or a read past the array, ends the scan of that unit.
 */
package com.google.android.exoplayer.extractor.ts;

import android.util.Log;

import com.google.android.exoplayer.C;
import com.google.android.exoplayer.extractor.TrackOutput;
import com.google.android.exoplayer.text.cc.ClosedCaptionParser;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.ParsableByteArray;

/**
 * Consumes SEI buffers, outputting contained CEA-608/708 messages to a
 * {@link TrackOutput}.
 */
final class SeiReaderLimit extends CcDataReader {

    private static final String TAG = "SeiReaderLimit";
    /**
     * Number of bytes at the start of a recognized payload that come before the caption data and
     * are not written.
     */
    private static final int USER_DATA_OFFSET = 8;

    /**
     * @param output A {@link TrackOutput} to which SEI samples are written.
     */
    public SeiReaderLimit(TrackOutput output) {
        super(output);
    }

    @Override
    public void consume(long pesTimeUs, ParsableByteArray seiBuffer) {
        Assertions.checkArgument(seiBuffer != null);
        Assertions.checkArgument(pesTimeUs >= 0);
        while (seiBuffer.bytesLeft() > 1) { // Last byte technically only needs one zero bit
            // Parse payload type
            int payloadType = 0;
            int payloadSize = 0;
            int b;
            try {
                // Each 0xFF adds 255 and continues the value; for example, FF 04 gives 255 + 4 =
                // 259.
                do {
                    b = seiBuffer.readUnsignedByte();
                    payloadType += b;
                } while (b == 0xFF);
                // Parse payload size.
                do {
                    b = seiBuffer.readUnsignedByte();
                    payloadSize += b;
                } while (b == 0xFF);
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.w(TAG, "CATCH Exception: consume(): " + e );
                return;
            }

            // Process the payload.
            boolean processed = ClosedCaptionParser.isSeiMessage(payloadType, payloadSize, seiBuffer);
            if (processed) {
                int userDataSize = payloadSize - USER_DATA_OFFSET;
                // Rejects a payload shorter than the skipped header or longer than what remains.
                // For example, payloadSize 20 gives 12 bytes of caption data: it is accepted with
                // 30 bytes left (12 ≤ 22) but rejected with 15 left (12 > 7).
                if (userDataSize < 0 || userDataSize > seiBuffer.bytesLeft() - USER_DATA_OFFSET) {
                    Log.w(TAG, "consume(): invalid payload size " + payloadSize);
                    return;
                }
                seiBuffer.skipBytes(USER_DATA_OFFSET);
                output.sampleData(seiBuffer, userDataSize);
                // Each recognized payload becomes its own sample of userDataSize bytes, with
                // offset 0 and null as the last argument.
                output.sampleMetadata(pesTimeUs, C.SAMPLE_FLAG_SYNC, userDataSize, 0, null);
            } else {
                try {
                    // An unrecognized message is stepped over by its declared size to reach the
                    // next message header.
                    seiBuffer.skipBytes(payloadSize);
                } catch (ArrayIndexOutOfBoundsException e) {
                    Log.w(TAG, "CATCH Exception: consume(): " + e );
                    return;
                }
            }
        }
    }
 }
