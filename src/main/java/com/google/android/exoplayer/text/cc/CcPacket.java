package com.google.android.exoplayer.text.cc;

/**
 * The cc_data triplets of one picture with its presentation time; packets order by time.
 */
final class CcPacket implements Comparable<CcPacket> {
    public final byte[] bytes;
    public final int ccCount;
    public final long pts;

    public CcPacket(byte[] bytes, int ccCount, long pts) {
        this.bytes = bytes;
        this.ccCount = ccCount;
        this.pts = pts;
    }

    @Override
    public int compareTo(CcPacket other) {
        return Long.compare(pts, other.pts);
    }
}
