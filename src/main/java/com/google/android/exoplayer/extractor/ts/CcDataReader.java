package com.google.android.exoplayer.extractor.ts;

import com.google.android.exoplayer.extractor.TrackOutput;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.ParsableByteArray;

/**
 * Base for readers that turn one completed unit's payload into closed caption samples on output.
 * Subclasses define the payload layout.
 */
abstract class CcDataReader {

    protected final TrackOutput output;

    protected CcDataReader(TrackOutput output) {
        Assertions.checkArgument(output != null);
        this.output = output;
    }

    /**
     * Consumes (possibly partial) Closed Caption data.
     *
     * @param pesTimeUs       The time at which the data was sampled, in microseconds.
     * @param userDataBuffer  A buffer containing the data.
     */
    public abstract void consume(long pesTimeUs, ParsableByteArray userDataBuffer);
}
