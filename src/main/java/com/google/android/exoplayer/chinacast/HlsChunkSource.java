/*
 * Wraps a parsed HLS playlist and exposes its segments by index and start time. prepare must run
 * before the segment and duration getters, since they read the media playlist it sets. prepare
 * either takes a media playlist as given, or picks a variant of a master playlist and downloads
 * and parses that variant's playlist through the data source. Afterwards, getSegmentIndex maps a
 * position to a segment and loadSegment reads that segment fully into memory. selectedFormat is
 * set only when a variant was chosen.
 */
package com.google.android.exoplayer.chinacast;

import android.net.Uri;

import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.hls.HlsMasterPlaylist;
import com.google.android.exoplayer.hls.HlsMediaPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsTrackSelector;
import com.google.android.exoplayer.hls.Variant;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The segments of an HLS stream. A master playlist is resolved to the media playlist of one of
 * the variants the track selector offers: the highest bit rate within the bandwidth estimate, or
 * the lowest while there is no estimate.
 */
public class HlsChunkSource {
    private final UriDataSource dataSource;
    private final HlsPlaylist playlist;
    private final HlsTrackSelector trackSelector;
    private final BandwidthMeter bandwidthMeter;
    private HlsMediaPlaylist mediaPlaylist;
    private Format selectedFormat;

    public HlsChunkSource(UriDataSource dataSource, HlsPlaylist playlist,
            HlsTrackSelector trackSelector, BandwidthMeter bandwidthMeter) {
        this.dataSource = dataSource;
        this.playlist = playlist;
        this.trackSelector = trackSelector;
        this.bandwidthMeter = bandwidthMeter;
    }

    /** Loads the media playlist when the given playlist was a master playlist. */
    public synchronized void prepare() throws IOException {
        // A second prepare returns at once; the method is synchronized, so concurrent callers load
        // the playlist only once.
        if (mediaPlaylist != null) {
            return;
        }
        if (playlist instanceof HlsMediaPlaylist) {
            mediaPlaylist = (HlsMediaPlaylist) playlist;
            return;
        }
        // Any playlist that is not a media playlist is taken to be a master playlist here.
        List<Variant> variants = trackSelector.selectTracks((HlsMasterPlaylist) playlist);
        if (variants.isEmpty()) {
            throw new IOException("No playable variant in " + playlist.baseUri);
        }
        long estimate = bandwidthMeter.getBitrateEstimate();
        Variant chosen = variants.get(0);
        // The loop keeps the last variant within the estimate, so the result depends on the
        // selector's order. With bitrates 500k, 1M and 2M and an estimate of 1.5M, it picks 1M; if
        // none fits, the first variant stays.
        for (Variant variant : variants) {
            if (estimate != BandwidthMeter.NO_ESTIMATE && variant.format.bitrate <= estimate) {
                chosen = variant;
            }
        }
        selectedFormat = chosen.format;
        Log.i("HLS variant: " + chosen.url + " " + chosen.format);
        HlsPlaylist loaded;
        try (InputStream in = dataSource.open(Uri.parse(chosen.url))) {
            loaded = new HlsPlaylistParser().parse(chosen.url, in);
        }
        // A variant URL that leads to another master playlist fails here rather than being
        // followed further.
        if (!(loaded instanceof HlsMediaPlaylist)) {
            throw new IOException("Variant is not a media playlist: " + chosen.url);
        }
        mediaPlaylist = (HlsMediaPlaylist) loaded;
    }

    public Format getSelectedFormat() {
        return selectedFormat;
    }

    public int getSegmentCount() {
        return mediaPlaylist.segments.size();
    }

    public long getSegmentStartUs(int index) {
        return mediaPlaylist.segments.get(index).startTimeUs;
    }

    public long getDurationUs() {
        // A live playlist has no fixed length, so -1 is returned instead of its current duration.
        return mediaPlaylist.live ? -1 : mediaPlaylist.durationUs;
    }

    public boolean isLive() {
        // Unlike the other getters, this one can be called before prepare and then returns false.
        return mediaPlaylist != null && mediaPlaylist.live;
    }

    /** The index of the segment that holds positionUs. */
    public int getSegmentIndex(long positionUs) {
        List<HlsMediaPlaylist.Segment> segments = mediaPlaylist.segments;
        int index = 0;
        // A linear scan finds the last segment starting at or before the position. With starts 0s,
        // 10s and 20s, 15s gives 1; a position before the first start gives 0, and one past the
        // end gives the last index.
        for (int i = 0; i < segments.size(); i++) {
            if (segments.get(i).startTimeUs <= positionUs) {
                index = i;
            }
        }
        return index;
    }

    /** The bytes of one segment. */
    public byte[] loadSegment(int index) throws IOException {
        String url = mediaPlaylist.segments.get(index).url;
        try (InputStream in = dataSource.open(Uri.parse(url))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The segment is copied in 64 KiB reads, and the whole segment is held in memory
            // before it is returned.
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
