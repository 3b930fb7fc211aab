package com.draratro.media.player.middleware.mediaplayermanager;

import com.google.android.exoplayer.MediaFormat;

/**
 * This class supplies track information at track level.
 * The purpose of this class is mainly to supply information
 * to application.
 */
public class TrackInfo {
    private final MediaFormat mMediaFormat;
    private final int mTrackType;
    /**
     * One renderer per TYPE_ constant (video, audio, text). TrackIndexConverter reads this many
     * entries.
     */
    static final int RENDERER_COUNT = 3;
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_TEXT = 2;

    public static final String KEY_DUAL_MONO_TYPE = "dual-mono-type";
    public static final String DUAL_MONO_TYPE_MAIN = "Main";
    public static final String DUAL_MONO_TYPE_SUB = "Sub";
    public static final String DUAL_MONO_TYPE_MAIN_SUB = "Main+Sub";


    /**
     * mediaFormat may be null. The getters then return null instead of throwing.
     */
    TrackInfo(int trackType, MediaFormat mediaFormat) {
        mTrackType = trackType;
        mMediaFormat = mediaFormat;
    }

    /**
     * Get language of the track.
     * @return is corresponding language, null means the information is not available.
     */
    public String getLanguage() {
        String result = null;
        if (null != mMediaFormat) {
            result = mMediaFormat.language;
        }
        return result;
    }

    /**
     * The method is to get subtitle file name.
     * @return one String if the track is an ASS, SSA or SubRip subtitle track, null otherwise.
     */
    public String getSubtitleFileName() {
        String result = null;
        // Only these three subtitle MIME types give a result, and for them the trackId is returned
        // as the file name. Matching is exact and case-sensitive.
        if ((null != mMediaFormat) &&
            (("application/x-ass".equals(mMediaFormat.mimeType)) ||
             ("application/x-ssa".equals(mMediaFormat.mimeType)) ||
             ("application/x-subrip".equals(mMediaFormat.mimeType)))) {
            result = mMediaFormat.trackId;
        }
        return result;
    }

    /**
     * The method get a android.media.MediaFormat object for Framework.
     * @return return null if not available, otherwise
     * Framework will generate android.media.MediaFormat object as a result.
     */
    public android.media.MediaFormat getFormat() {
        android.media.MediaFormat result = null;
        if (null != mMediaFormat) {
            // Converts the ExoPlayer format into the framework class.
            result = mMediaFormat.getFrameworkMediaFormatV16();
        }
        return result;
    }

    public int getTrackType() {
        return mTrackType;
    }
}
