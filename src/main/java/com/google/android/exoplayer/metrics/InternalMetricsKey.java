package com.google.android.exoplayer.metrics;

/**
 * Names of internal metric values. The extractor keys describe the parsed media, and the
 * serverInfo keys describe what the server allows, such as pausing and seeking by time or byte.
 */
public final class InternalMetricsKey {
    /**
     * The key of extractor name.
     */
    public static final String EXTRACTOR_NAME = "extractor.name";

    /**
     * The key of bit rate.
     */
    public static final String EXTRACTOR_BIT_RATE = "extractor.bitRate";

    /**
     * The key of frame rate.
     */
    public static final String EXTRACTOR_FRAME_RATE = "extractor.frameRate";

    /**
     * The key of color format.
     */
    public static final String EXTRACTOR_COLOR_FORMAT = "extractor.colorFormat";

    /**
     * The key of sampling rate.
     */
    public static final String EXTRACTOR_SAMPLING_RATE = "extractor.samplingRate";

    /**
     * The key of video aspect width.
     */
    public static final String VIDEO_ASPECT_WIDTH = "video.aspect.width";

    /**
     * The key of video aspect height.
     */
    public static final String VIDEO_ASPECT_HEIGHT = "video.aspect.height";

    /**
     * The pause property of the server.
     */
    public static final String PAUSABLE = "serverInfo.pausable";

    /**
     * The time seekable property of the server.
     */
    public static final String TIME_SEEKABLE = "serverInfo.timeSeekable";

    /**
     * The transcode (remux) property of the server.
     */
    public static final String TRANS_CODED = "serverInfo.transCoded";

    /**
     * The byte seekable property of the server.
     */
    public static final String BYTE_SEEKABLE = "serverInfo.byteSeekable";

    /**
     * The exception message that should be reported.
     */
    public static final String PLAYER_EXCEPTION_WHAT = "player.exception.what";

    /**
     * The extra exception message that should be reported.
     */
    public static final String PLAYER_EXCEPTION_EXTRA = "player.exception.extra";

    /**
     * Key of the size cached by the data source.
     */
    public static final String DATA_SRC_CACHED_SIZE = "dataSource.cachedSize";

    /**
     * Holds only constants, so an instance carries no state.
     */
    public InternalMetricsKey() {
        // Intentionally left blank.
    }
}
