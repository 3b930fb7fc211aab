/*
 * Maps an extractor name string to a fixed integer container code for metrics, using the same
 * exact-match scan as the audio codec table.
 */
package com.draratro.media.player.middleware.mediaplayermanager.Metrics;

enum ContainerType implements Enumeratize<Integer, String> {
    NONE(0, "NONE"),
    AC3_EXTRACTOR(1, "AC3Extractor"),
    APE_EXTRACTOR(2, "APEExtractor"),
    ASF_EXTRACTOR(3, "ASFExtractor"),
    DTS_EXTRACTOR(4, "DTSExtractor"),
    FLAC_EXTRACTOR(5, "FLACExtractor"),
    MATROSKA_EXTRACTOR(6, "MatroskaExtractor"),
    MP3_EXTRACTOR(7, "MP3Extractor"),
    MPEG2PS_EXTRACTOR(8, "MPEG2PSExtractor"),
    MPEG2TS_EXTRACTOR(9, "MPEG2TSExtractor"),
    MPEG4_EXTRACTOR(10, "MPEG4Extractor"),
    MTKAVI_EXTRACTOR(11, "AVIExtractor"),
    OGG_EXTRACTOR(12, "OggExtractor"),
    OGM_EXTRACTOR(13, "OgmExtractor"),
    RM_EXTRACTOR(14, "RMExtractor"),
    WAV_EXTRACTOR(15, "WAVExtractor");


    /**
     * Returned for an unknown non-null name, so "XExtractor" yields 255 while null yields NONE's
     * 0.
     */
    private static final int OTHER = 0xFF;
    private final int val;
    private final String phase;

    private ContainerType(int code, String phase) {
        val = code;
        this.phase = phase;
    }

    @Override
    public Integer getVal(String key) {
        if (null != key) {
            // Linear scan in declaration order: the first constant whose string equals the key
            // wins, so "AVIExtractor" gives 11.
            for (ContainerType item : ContainerType.values()) {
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
