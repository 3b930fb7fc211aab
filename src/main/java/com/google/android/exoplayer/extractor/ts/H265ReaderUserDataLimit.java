package com.google.android.exoplayer.extractor.ts;

import com.google.android.exoplayer.extractor.TrackOutput;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.NalUnitUtil;

/**
 * Consumes sample data for HEVC SEI messages.
 */
public final class H265ReaderUserDataLimit extends ClosedCaptionBlockReader {

    /**
     * Three prefix bytes plus the two-byte NAL header. The SEI payload starts at index 5.
     */
    private static final int START_CODE_BYTE_SIZE = 5;
    /**
     * NAL (Network Abstract Layer) unit types for prefixing/suffixing SEI.
     */
    private static final int NAL_UNIT_TYPE_PREFIX_SEI = 39;
    private static final int NAL_UNIT_TYPE_SUFFIX_SEI = 40;
    private static final int NAL_UNIT_BUFFER_CAPACITY = 128;

    private static final String TAG = "H265ReaderUserDataLimit";

    /**
     * Separate buffers for prefix and suffix SEI, each created with its own target type.
     */
    private NalUnitTargetBuffer prefixSei = null;
    private NalUnitTargetBuffer suffixSei = null;

    /**
     * @param output A {@link TrackOutput} for closed caption samples.
     */
    public H265ReaderUserDataLimit(TrackOutput output) {
        super(new SeiReaderLimit(output));
        prefixSei = new NalUnitTargetBuffer(NAL_UNIT_TYPE_PREFIX_SEI, NAL_UNIT_BUFFER_CAPACITY);
        suffixSei = new NalUnitTargetBuffer(NAL_UNIT_TYPE_SUFFIX_SEI, NAL_UNIT_BUFFER_CAPACITY);

        Assertions.checkNotNull(prefixSei);
        Assertions.checkNotNull(suffixSei);
    }

    @Override
    protected void seekTargetBuffer() {
        prefixSei.reset();
        suffixSei.reset();
    }

    @Override
    protected void clearTargetBuffer() {
        prefixSei.reset();
        suffixSei.reset();
    }

    @Override
    protected void startUnit(int code) {
        // Both buffers see every unit and append the same bytes. Each one's target type decides
        // which of them keeps it.
        prefixSei.startNalUnit(code);
        suffixSei.startNalUnit(code);
    }

    @Override
    protected void unitData(byte[] data, int offset, int limit) {
        prefixSei.appendToNalUnit(data, offset, limit);
        suffixSei.appendToNalUnit(data, offset, limit);
    }

    @SuppressWarnings("ReferenceEquality")
    @Override
    protected void endUnit(int trailingBytes, long pesTimeUs) {
        // Prefix and suffix share dataWrapper. Each is fully consumed before the wrapper is reset,
        // so the prefix result is never overwritten mid-read.
        if (prefixSei.endNalUnit(trailingBytes)) {
            // Each NAL unit has a 5 byte header with start code prefix and a two byte NAL header.
            int unescapedLength = NalUnitUtil.unescapeStream(prefixSei.nalData, prefixSei.nalLength);
            dataWrapper.reset(prefixSei.nalData, unescapedLength);
            dataWrapper.skipBytes(START_CODE_BYTE_SIZE);
            ccDataReader.consume(pesTimeUs, dataWrapper);
        }
        if (suffixSei.endNalUnit(trailingBytes)) {
            // Each NAL unit has a 5 byte header with start code prefix and a two byte NAL header.
            int unescapedLength = NalUnitUtil.unescapeStream(suffixSei.nalData, suffixSei.nalLength);
            dataWrapper.reset(suffixSei.nalData, unescapedLength);
            dataWrapper.skipBytes(START_CODE_BYTE_SIZE);
            ccDataReader.consume(pesTimeUs, dataWrapper);
        }
    }

    @Override
    protected int getStartCode(byte[] dataArray, int offset) {
        // The type comes from the first header byte after the prefix, using the six-bit H.265 type
        // field.
        return NalUnitUtil.getH265NalUnitType(dataArray, offset);
    }
}
