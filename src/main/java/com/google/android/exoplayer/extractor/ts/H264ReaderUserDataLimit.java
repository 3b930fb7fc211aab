/*
 * Collects H.264 SEI units (NAL type 6) from the stream that ClosedCaptionBlockReader separates.
 * Each completed unit is unescaped and passed, starting after its 4-byte header, to a
 * SeiReaderLimit, which writes out any closed captions it holds. Every unit start is reported to
 * the sei buffer, which fills only for its SEI target type.
 */
package com.google.android.exoplayer.extractor.ts;

import com.google.android.exoplayer.extractor.TrackOutput;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.NalUnitUtil;

/**
 * Consumes sample data for H.264 SEI messages.
 */
public final class H264ReaderUserDataLimit extends ClosedCaptionBlockReader {
    private static final int NAL_UNIT_TYPE_SEI = 6;
    private static final int START_CODE_BYTE_SIZE = 4;
    private static final int NAL_UNIT_BUFFER_CAPACITY = 128;

    private static final String TAG = "H264ReaderUserDataLimit";

    private final NalUnitTargetBuffer sei;

    /**
     * @param output A {@link TrackOutput} for emitted samples.
     */
    public H264ReaderUserDataLimit(TrackOutput output) {
        super(new SeiReaderLimit(output));
        sei = new NalUnitTargetBuffer(NAL_UNIT_TYPE_SEI, NAL_UNIT_BUFFER_CAPACITY);
        Assertions.checkNotNull(sei);
    }

    @Override
    protected void seekTargetBuffer() {
        sei.reset();
    }

    @Override
    protected void clearTargetBuffer() {
        sei.reset();
    }

    @Override
    protected void startUnit(int code) {
        sei.startNalUnit(code);
    }

    @Override
    protected void unitData(byte[] data, int offset, int limit) {
        sei.appendToNalUnit(data, offset, limit);
    }

    @SuppressWarnings("ReferenceEquality")
    @Override
    protected void endUnit(int trailingBytes, long pesTimeUs) {
         if (sei.endNalUnit(trailingBytes)) {
            // Each NAL unit has a 4 byte header with start code prefix and single byte type code.
            int unescapedLength = NalUnitUtil.unescapeStream(sei.nalData, sei.nalLength);
            dataWrapper.reset(sei.nalData, unescapedLength);
            // Skip start code prefix and type.
            dataWrapper.setPosition(START_CODE_BYTE_SIZE);
            ccDataReader.consume(pesTimeUs, dataWrapper);
        }
    }

    @Override
    protected int getStartCode(byte[] dataArray, int offset) {
        // Returns the low five bits of the byte after the three-byte prefix.
        return NalUnitUtil.getNalUnitType(dataArray, offset);
    }
}
