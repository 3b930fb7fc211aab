/*
 * Splits an elementary stream into units separated by start codes and hands each unit's bytes to
 * subclass hooks, which decide which units to keep and pass finished ones to ccDataReader.
 * packetStarted records the PES time that stamps every unit ending during later consume calls.
 * consume scans with NalUnitUtil.findNalUnit, and prefixFlags carry a partly matched start code
 * from one call to the next. At each boundary it calls unitData for the bytes before it, then
 * endUnit, then startUnit. seek and clear reset both the match state and the subclass buffers.
 */
package com.google.android.exoplayer.extractor.ts;

import android.util.Log;

import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.NalUnitUtil;
import com.google.android.exoplayer.util.ParsableByteArray;

/**
 * Base class for consuming unpacketized closed caption packet data.
 * <p>
 * The incoming data is expected to be a byte stream of units separated by start codes.
 */
public abstract class ClosedCaptionBlockReader extends ElementaryStreamReader {
    /**
     * Only the three prefix bytes are skipped after a boundary, so the unit-type byte is passed to
     * unitData as the first byte of the new unit.
     */
    private static final int STARTCODE_PREFIX_SIZE = 3;
    private static final String TAG = "ClosedCaptionBlockR";

    protected final CcDataReader ccDataReader;
    /**
     * Holds a partly matched start code between consume calls; it must be cleared whenever the
     * stream is no longer continuous.
     */
    protected final boolean[] prefixFlags;
    /**
     * Shared wrapper that subclasses point at a completed unit's bytes before passing it to
     * ccDataReader, so no new wrapper is needed for each unit.
     */
    protected final ParsableByteArray dataWrapper;
    /**
     * Time of the most recent PES packet; a unit takes this time when it ends, even if it began in
     * an earlier packet.
     */
    private long pesTimeUs;

    /**
     * @param ccDataReader    Handles sample data, separated from start codes.
     */
    public ClosedCaptionBlockReader(CcDataReader ccDataReader) {
        // The base reader gets no TrackOutput here; samples reach an output only through
        // ccDataReader.
        super(null);
        Assertions.checkArgument(ccDataReader != null);
        this.ccDataReader = ccDataReader;

        prefixFlags = new boolean[3];

        dataWrapper = new ParsableByteArray();

        Assertions.checkNotNull(prefixFlags);
        Assertions.checkNotNull(dataWrapper);
    }

    @Override
    public void seek() {
        // Drops a start code that was partly matched before the jump, so bytes from the new
        // position are not joined to it.
        NalUnitUtil.clearPrefixFlags(prefixFlags);
        seekTargetBuffer();
    }

    public void clear() {
        NalUnitUtil.clearPrefixFlags(prefixFlags);
        clearTargetBuffer();
    }

    @Override
    public void packetStarted(long pesTimeUs, boolean dataAlignmentIndicator) {
        Assertions.checkArgument(pesTimeUs >= 0);
        this.pesTimeUs = pesTimeUs;
    }

    @Override
    public void consume(ParsableByteArray data) {
        Assertions.checkArgument(data != null);
        Assertions.checkArgument(data.data != null);

        if (data.bytesLeft() > 0) {
            int offset = data.getPosition();
            int limit = data.limit();
            byte[] dataArray = data.data;

            try {
                // Scan the appended data, processing NAL units as they are encountered
                while (true){
                    int nalUnitStartOffset = NalUnitUtil.findNalUnit(dataArray, offset, limit, prefixFlags);
                    // NAL unit starts
                    if (nalUnitStartOffset != limit) {
                        int startCode = getStartCode(dataArray, nalUnitStartOffset);
                        // Negative when the start code began in the previous buffer. For example,
                        // if the last call ended with 00 00 and this one starts with 01,
                        // findNalUnit returns offset - 2. That gives -2, so endUnit(2) trims the
                        // two zero bytes already appended to the unit that is ending.
                        int bytesWrittenPastPosition = nalUnitStartOffset - offset;
                        if (bytesWrittenPastPosition > 0) {
                            unitData(dataArray, offset, nalUnitStartOffset);
                        }
                        // If the length argument is negative, we already consumed the start of the NAL unit.
                        endUnit(bytesWrittenPastPosition < 0 ? -bytesWrittenPastPosition : 0, pesTimeUs);
                        // The new unit is started only after the old one has ended, because
                        // subclasses reuse a single buffer for both.
                        startUnit(startCode);
                        offset = nalUnitStartOffset + STARTCODE_PREFIX_SIZE;
                    } else {
                        // No further start code was found: the remaining bytes belong to the
                        // current unit, which stays open for the next call.
                        unitData(dataArray, offset, limit);
                        return;
                    }
                }
            } catch (Exception e) {
                // A failure here, including one thrown further down the chain, drops the partly
                // collected unit so that the next start code begins fresh; prefixFlags are left as
                // they are.
                Log.w(TAG, "CATCH Exception: consume(): " + e);
                clearTargetBuffer();
            }
        }
    }
    /**
     * Units are closed only by the next start code and not by the end of a packet, so nothing is
     * flushed here.
     */
    @Override
    public void packetFinished() {
        // Do nothing.
    }

    /**
     * Receives the value that getStartCode returned for the boundary.
     */
    protected abstract void startUnit(int code);
    protected abstract void unitData(byte[] data, int offset, int limit);
    /**
     * trailingBytes is the number of bytes at the end of the unit that were already appended but
     * belong to the next start code.
     */
    protected abstract void endUnit(int trailingBytes, long pesTimeUs);
    protected abstract int getStartCode(byte[] dataArray, int offset);
    protected abstract void seekTargetBuffer();
    protected abstract void clearTargetBuffer();
}
