/*
 * Abstract sample source that also acts as its own reader and holds renderers through its
 * superclass. Subclasses implement the lifecycle, track and read methods and report whether they
 * can pause and seek. The dual-mono overloads of enable and disable pass through to the
 * two-argument forms and ignore the flag. DRM session setup does nothing unless a subclass
 * overrides it.
 */
package com.google.android.exoplayer;

import java.io.IOException;
import java.util.UUID;

public abstract class CommonSampleSource extends RenderersHolder
        implements SampleSource, SampleSource.SampleSourceReader {

    /**
     * Pause and seek capabilities that callers can query before unpausing or seeking.
     */
    public abstract boolean isPausable();
    public abstract boolean isSeekable();
    public abstract boolean needSeekWhenUnpause();

    @Override
    public abstract SampleSourceReader register();

    @Override
    public abstract boolean prepare(long positionUs);
    @Override
    public abstract int getTrackCount();
    @Override
    public abstract MediaFormat getFormat(int track);
    @Override
    public abstract void enable(int track, long positionUs);

    @Override
    public void enable(int track, long positionUs, final boolean withInDualMono) {
        // The dual mono flag is ignored by default.
        enable(track, positionUs);
    }

    @Override
    public abstract void disable(int track);

    @Override
    public void disable(int track, final boolean withInDualMono) {
        // The dual mono flag is ignored by default.
        disable(track);
    }

    @Override
    public abstract void release();

    /**
     * No-op by default, so sources without DRM need no override.
     */
    public void setMediaDrmSession(UUID uuid, byte[] data) { }

    @Override
    public abstract void maybeThrowError() throws IOException;
    @Override
    public abstract void seekToUs(long positionUs);
    @Override
    public abstract long getBufferedPositionUs();
    @Override
    public abstract int readData(int track, long positionUs, MediaFormatHolder formatHolder,
            SampleHolder sampleHolder);
    @Override
    public abstract boolean continueBuffering(int track, long positionUs);
    @Override
    public abstract long readDiscontinuity(int track);
}
