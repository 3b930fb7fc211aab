/*
 * Maps an audio MIME type string to a fixed integer code for metrics: each constant pairs a code
 * with the exact string it matches, and getVal scans the constants for that string.
 */
package com.draratro.media.player.middleware.mediaplayermanager.Metrics;

enum AudioCodecType implements Enumeratize<Integer, String> {
    NONE(0, "NONE"),
    TGPP(1, "audio/3gpp"),
    AC3(2, "audio/ac3"),
    AMR_WB(3, "audio/amr-wb"),
    APE(4, "audio/ape"),
    EAC3(5, "audio/eac3"),
    FLAC(6, "audio/flac"),
    ALAW(7, "audio/g711-alaw"),
    MLAW(8, "audio/g711-mlaw"),
    MP4(9, "audio/mp4"),
    MP4A_LATM(10, "audio/mp4a-latm"),
    MPEG(11, "audio/mpeg"),
    MPEG_L1(12, "audio/mpeg-L1"),
    MPEG_L2(13, "audio/mpeg-L2"),
    OPUS(14, "audio/opus"),
    RAW(15, "audio/raw"),
    TRUE_HD(16, "audio/true-hd"),
    DTS(17, "audio/vnd.dts"),
    DTS_HD(18, "audio/vnd.dts.hd"),
    DTS_EXPRESS(19, "audio/vnd.dts.hd;profile=lbr"),
    REAL_AUDIO(20, "audio/vnd.rn-realaudio"),
    VORBIS(21, "audio/vorbis"),
    WEBM(22, "audio/webm"),
    PCM_IMA(23, "audio/x-adpcm-ima"),
    PCM_MS(24, "audio/x-adpcm-ms"),
    WMA(25, "audio/x-ms-wma"),
    WMAPRO(26, "audio/x-ms-wmapro"),
    AC4(27, "audio/ac4"),
    EAC3_JOC(28, "audio/eac3-joc");

    /**
     * Code returned for a non-null string that matches no constant; 255 lies outside the 0 to 28
     * range of the listed codes.
     */
    private static final int OTHER = 0xFF;
    private final int val;
    private final String phase;

    private AudioCodecType(int code, String phase) {
        val = code;
        this.phase = phase;
    }

    /**
     * Ignores the constant it is called on, so NONE.getVal("audio/flac") gives 6. Matching is
     * exact and case-sensitive, and null gives NONE's 0.
     */
    @Override
    public Integer getVal(String key) {
        if (null != key) {
            for (AudioCodecType item : AudioCodecType.values()) {
                if (item.phase.equals((key))) {
                    return item.val;
                }
            }
            return OTHER;
        } else {
            return NONE.val;
        }
    }

}
