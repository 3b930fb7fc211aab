package com.google.android.exoplayer.extractor.ts;

import com.google.android.exoplayer.C;
import com.google.android.exoplayer.extractor.TrackOutput;
import com.google.android.exoplayer.text.cc.ClosedCaptionParser;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.ParsableByteArray;

/**
 * Consumes User data buffers, outputting contained CEA-608/708 messages to a
 * {@link TrackOutput}.
 */
final class UserDataReader  extends CcDataReader {
    private static final String TAG = "UserDataReader";
    private static final int USER_DATA_OFFSET = 5;

    /**
     * @param output A {@link TrackOutput} to which user data samples are written.
     */
    public UserDataReader(TrackOutput output) {
        super(output);
    }

    @Override
    public void consume(long pesTimeUs, ParsableByteArray userDataBuffer) {
        Assertions.checkArgument(userDataBuffer != null);
        Assertions.checkArgument( pesTimeUs >= 0);
        // Process the payload.
        boolean processed = ClosedCaptionParser.isUserDataMessage(userDataBuffer);
        if (processed) {
            // Skips the USER_DATA_OFFSET header bytes. Everything left up to the end of the unit
            // forms one sample.
            userDataBuffer.skipBytes(USER_DATA_OFFSET);
            int userDataSize = userDataBuffer.bytesLeft();
            output.sampleData(userDataBuffer, userDataSize);
            // One sync sample per accepted user data unit, stamped with the PES time. Units that
            // are not accepted produce nothing.
            output.sampleMetadata(pesTimeUs, C.SAMPLE_FLAG_SYNC, userDataSize, 0, null);
        }
    }
}
