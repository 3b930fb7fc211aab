/*
 * Turns a raw player metrics PersistableBundle into a compact bundle in which each metric has a
 * fixed type and range. Each enum constant owns one output key and a filter that reads its inputs
 * from the source (mostly under that same key) and returns a fresh one-entry bundle. convertAll
 * runs every constant's filter over the same source and merges the results into one bundle. Shared
 * static helpers read values with defaults for a null bundle, then clamp negatives, pass values
 * through Saturater, truncate strings, round milliseconds up to seconds, or scale ratios. Filters
 * share no state with each other, so the order of values() changes no result.
 */
package com.draratro.media.player.middleware.mediaplayermanager.Metrics;

import android.os.PersistableBundle;

import com.google.android.exoplayer.metrics.Saturater;
import com.draratro.media.player.middleware.mediaplayermanager.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Each constant's key is both where most filters read their input and where they write their
 * output; the constants that read other keys are server info, container type, aspect and error
 * code.
 */
public enum MetricsFormatter {
    KEY_FILE_SIZE(
            "sony.exoplayer.fileSize") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            // Every filter builds a new bundle rather than writing into the source, so the
            // caller's input bundle is never modified here.
            final PersistableBundle result = new PersistableBundle();
            final String key = this.key;
            // getLong yields 0 when the source is null or lacks the key, so a missing file size is
            // reported as Saturater.s32(0).
            final long fileSizeVal = MetricsFormatter.getLong(key, source);
            // The long file size is reduced to an int through Saturater.s32 because the result is
            // stored with putInt.
            final int fileSizeValIntSat = Saturater.s32(fileSizeVal);
            result.putInt(key, fileSizeValIntSat);
            return result;
        }
    },
    KEY_BAND_WIDTH(
            "sony.exoplayer.avBandWidth") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            // Reads the bandwidth as a long; negatives become 0 before the value goes through
            // Saturater.u32 into an int slot.
            return MetricsFormatter.clumpInPositiveLongToU32(this.key, source);
        }
    },
    KEY_SERVER_INFO(
            "sony.exoplayer.serverInfo") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            final PersistableBundle result = new PersistableBundle();
            final String key = this.key;
            // The four capability flags are folded into one int by ServerInfo; a null source
            // leaves it untouched, so getVal then reflects no flags set.
            final ServerInfo serverInfo = new ServerInfo();
            if (source != null) {
                // getBoolean returns false for a missing key, so an absent flag is treated the
                // same as an explicit false and its setter is skipped.
                if (source.getBoolean("serverInfo.timeSeekable")) {
                    serverInfo.setTimeSeek();
                }
                if (source.getBoolean("serverInfo.byteSeekable")) {
                    serverInfo.setByteSeek();
                }
                if (source.getBoolean("serverInfo.pausable")) {
                    serverInfo.setPause();
                }
                if (source.getBoolean("serverInfo.transCoded")) {
                    serverInfo.setTranscode();
                }
            }
            result.putInt(key, serverInfo.getVal());
            return result;
        }
    },
    KEY_MIME_TYPE_FROM_SERVER(
            "sony.exoplayer.mimeTypeFromServer") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            // A null or missing MIME type becomes "na"; longer values are cut to the first 32
            // characters.
            return MetricsFormatter.filterString(this.key, source, MAX_LENGTH_MIME_TYPE_FROM_SERVER);
        }
    },
    KEY_PROTOCOL_NAME_FROM_SERVER(
            "sony.exoplayer.protocolNameFromServer") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            // Same rule as the MIME type but with a 34-character limit.
            return MetricsFormatter.filterString(this.key, source, MAX_LENGTH_PROTOCOL_NAME_FROM_SERVER);
        }
    },
    KEY_CONTAINER_TYPE(
            "sony.exoplayer.containerType") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            final ContainerType defaultVal = ContainerType.NONE;
            final PersistableBundle result = new PersistableBundle();
            final String key = this.key;
            // Input comes from "extractor.name", not from this constant's own key; it is null when
            // the source is null or has no such entry.
            final String extractorName = MetricsFormatter.getString("extractor.name", source);
            // The mapping from extractor name to an int code is delegated to ContainerType through
            // its NONE constant, which also receives a null name unchanged.
            final int containerType = defaultVal.getVal(extractorName);
            result.putInt(key, containerType);
            return result;
        }
    },
    KEY_DURATION(
            "sony.exoplayer.duration") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            // Duration arrives in milliseconds and is written as whole seconds rounded up, e.g.
            // 90001 ms becomes 91.
            return MetricsFormatter.longMsToSec(this.key, source);
        }
    },
    KEY_DRM_TYPE(
            "sony.exoplayer.drmType") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            final PersistableBundle result = new PersistableBundle();
            final String key = this.key;
            // The three-state code distinguishes "not reported" (0) from a reported boolean:
            // absent gives 0, false gives 1, true gives 2.
            int drmType = DRM_TYPE_NONE;
            // containsKey also guards against a null source, so the direct source.getBoolean call
            // below only runs on a non-null bundle.
            if (MetricsFormatter.containsKey(key, source)) {
                final boolean isDtcp = source.getBoolean(key);
                drmType = isDtcp ? DRM_TYPE_DTCP : DRM_TYPE_CLEAR;
            }
            result.putInt(key, drmType);
            return result;
        }
    },
    KEY_PROTOCOL_TYPE(
            "sony.exoplayer.protocolType") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            final PersistableBundle result = new PersistableBundle();
            final String key = this.key;
            // Same three-state scheme as the DRM type: absent gives 0, false gives 1 and true
            // gives 2.
            int protocolType = PROTOCOL_TYPE_NONE;
            if (MetricsFormatter.containsKey(key, source)) {
                final boolean isHls = source.getBoolean(key);
                protocolType = isHls ? PROTOCOL_TYPE_HLS : PROTOCOL_TYPE_NORMAL;
            }
            result.putInt(key, protocolType);
            return result;
        }
    },

    KEY_VIDEO_TRACK_COUNT(
            "sony.exoplayer.videoTrackNumber") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            // Track count is read as an int (0 when missing) and stored after Saturater.u8.
            return MetricsFormatter.saturateUint8(this.key, source);
        }
    },
    KEY_VIDEO_CODEC(
            "sony.exoplayer.videoCodecType") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            final PersistableBundle result = new PersistableBundle();
            final VideoCodecType defaultVal = VideoCodecType.NONE;
            final String key = this.key;
            // The codec string is read from the same literal as this constant's key and converted
            // to an int code by VideoCodecType via its NONE constant; a null string is passed on
            // as is.
            final String value = MetricsFormatter.getString("sony.exoplayer.videoCodecType", source);
            final int videoCodecType = defaultVal.getVal(value);
            result.putInt(key, videoCodecType);
            return result;
        }
    },
    KEY_VIDEO_WIDTH(
            "sony.exoplayer.videoSourceVsize") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            // Width is read from the "Vsize" key and stored after Saturater.u16; 0 when missing.
            return MetricsFormatter.saturateUint16(this.key, source);
        }
    },
    KEY_VIDEO_HEIGHT(
            "sony.exoplayer.videoSourceHsize") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            // Height uses the "Hsize" key with the same Saturater.u16 treatment as the width.
            return MetricsFormatter.saturateUint16(this.key, source);
        }
    },
    KEY_VIDEO_FRAME_RATE(
            "sony.exoplayer.videoFramerate") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            return MetricsFormatter.saturateUint16(this.key, source);
        }
    },

    KEY_VIDEO_BIT_RATE(
            "sony.exoplayer.videoBitrate") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            // Negative bitrates are replaced by 0; any non-negative int is kept as it is, with no
            // upper bound applied.
            return MetricsFormatter.clumpInPositive(this.key, source);
        }
    },
    KEY_VIDEO_COLOR_FORMAT(
            "sony.exoplayer.videoColorFormat") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            final PersistableBundle result = new PersistableBundle();
            final String key = this.key;
            // Copied through unchanged as an int; a missing key or null source gives 0.
            final int videoColorFormat = MetricsFormatter.getInt(key, source);
            result.putInt(key, videoColorFormat);
            return result;
        }
    },
    KEY_VIDEO_ASPECT(
            "sony.exoplayer.aspect") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            final PersistableBundle result = new PersistableBundle();
            final String key = this.key;
            // Aspect inputs come from two separate keys, not from this constant's own key, and are
            // combined into one packed int.
            final String heightKey = "video.aspect.height";
            final String widthKey = "video.aspect.width";
            final int aspectHeight = MetricsFormatter.getInt(heightKey, source);
            final int aspectWidth = MetricsFormatter.getInt(widthKey, source);
            // Height goes into the high byte and width into the low byte, so a 9:16 pair packs to
            // 0x0910 when both survive Saturater.u8 unchanged; otherwise the result is 0xFFFF.
            final int packedAspect = MetricsFormatter.packAspectInfo(aspectHeight, aspectWidth);
            result.putInt(key, packedAspect);
            return result;
        }
    },
    KEY_DYNAMIC_RANGE_TYPE(
            "sony.exoplayer.dynamicRangeType") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            final PersistableBundle result = new PersistableBundle();
            final String key = this.key;
            // Passed through unchanged as an int, defaulting to 0.
            final int dynamicRangeType = MetricsFormatter.getInt(key, source);
            result.putInt(key, dynamicRangeType);
            return result;
        }
    },

    KEY_AUDIO_TRACK_COUNT(
            "sony.exoplayer.audioTrackNumber") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            return MetricsFormatter.saturateUint8(this.key, source);
        }
    },
    KEY_AUDIO_LANGUAGE(
            "sony.exoplayer.audioLanguage") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            // Language codes are cut to their first 3 characters, so "eng-US" becomes "eng"; null
            // or missing becomes "na".
            return MetricsFormatter.filterString(this.key, source, MAX_LENGTH_AUDIO_LANGUAGE);
        }
    },
    KEY_AUDIO_CODEC(
            "sony.exoplayer.audioCodecType") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            final PersistableBundle result = new PersistableBundle();
            final AudioCodecType defaultVal = AudioCodecType.NONE;
            // The output key is spelled as a literal here instead of this.key, but the two strings
            // are identical, so the merged result is the same.
            final String key = "sony.exoplayer.audioCodecType";
            final String value = MetricsFormatter.getString("sony.exoplayer.audioCodecType", source);
            // AudioCodecType maps the codec string to an int code, starting from its NONE
            // constant.
            final int audioCodecInt = defaultVal.getVal(value);
            result.putInt(key, audioCodecInt);
            return result;
        }
    },
    KEY_AUDIO_SAMPLING_RATE(
            "sony.exoplayer.audioSamplingRate") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            // Negative sampling rates become 0; other values pass through as ints.
            return MetricsFormatter.clumpInPositive(this.key, source);
        }
    },
    KEY_AUDIO_BIT_RATE(
            "sony.exoplayer.audioBitrate") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            return MetricsFormatter.clumpInPositive(this.key, source);
        }
    },
    KEY_AUDIO_CHANNEL_MODE(
            "sony.exoplayer.channelMode") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            // Channel mode is treated as a plain number and stored after Saturater.u16.
            return MetricsFormatter.saturateUint16(this.key, source);
        }
    },
    KEY_AUDIO_DUAL_MONO(
            "sony.exoplayer.dualMono") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            final PersistableBundle result = new PersistableBundle();
            final String key = this.key;
            // Only an explicit true yields 1; an absent key, false, or a null source all yield 0.
            int dualMono = 0;
            if (MetricsFormatter.containsKey(key, source)) {
                final boolean isMono = source.getBoolean(key);
                dualMono = isMono ? 1 : 0;
            }
            result.putInt(key, dualMono);
            return result;
        }
    },
    KEY_AUDIO_SWITCH_COUNT(
            "sony.exoplayer.audioSwitchNum") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            // Switch count stored after Saturater.u8, defaulting to 0.
            return MetricsFormatter.saturateUint8(this.key, source);
        }
    },

    KEY_SUBTITLE_TRACK_NUMBER(
            "sony.exoplayer.subtitleTrackNumber") {
        // Bit offset of the 4-bit track count field for each subtitle MIME type.
        private final HashMap<String, Integer> SUBTITLE_TRACK_NUMBER_SHIFT_TABLE = new HashMap<String, Integer>() {
            {
                // Twelve MIME types at 4-bit steps occupy bits 0 to 47 of the long, so no two
                // slots overlap and none passes bit 63.
                put("application/vnd.svp-cea-708", 0);
                put("application/vnd.svp-eia-608", 4);
                put("application/x-ass", 8);
                put("application/x-sami", 12);
                put("application/x-subrip", 16);
                put("application/x-ssa", 20);
                put("application/x-subviewer", 24);
                put("application/x-microdvd", 28);
                put("application/x-dvdsubsys", 32);
                put("text/ass", 36);
                put("text/srt", 40);
                put("text/ssa", 44);
            }
        };

        // Builds one long holding a 4-bit track count per known MIME type; MIME keys not in the
        // table are ignored, and absent or non-positive counts leave their slot at zero.
        private long getTrackCountsBitField(final PersistableBundle persistableBundle) {
            long bitField = 0;
            for (final String mime : SUBTITLE_TRACK_NUMBER_SHIFT_TABLE.keySet()) {
                // The nested bundle maps each subtitle MIME type to its track count; a missing
                // MIME entry reads as 0.
                final int numberOfTracks = persistableBundle.getInt(mime, 0);// default 0
                if (numberOfTracks > 0) {
                    // Counts above 15 do not fit in 4 bits and are capped, so 20 CEA-708 tracks
                    // are recorded as 15 in bits 0 to 3.
                    final long numberOfTracksSaturated = numberOfTracks > 15 ? 15 : numberOfTracks;
                    // The count is a long before shifting; an int shifted by 32 or more would wrap
                    // its shift distance, putting the high slots in the wrong bits. Example: 3
                    // "text/srt" tracks set 3L << 40.
                    bitField |= numberOfTracksSaturated << SUBTITLE_TRACK_NUMBER_SHIFT_TABLE.get(mime);
                }
            }
            return bitField;
        }

        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            final PersistableBundle result = new PersistableBundle();
            final String key = this.key;

            final long textTrackCounts;
            // This filter calls source directly rather than the null-tolerant helpers, so it
            // expects a non-null source bundle.
            if (source.containsKey(key)) {
                final PersistableBundle persistableBundle = source.getPersistableBundle(key);
                textTrackCounts = getTrackCountsBitField(persistableBundle);
            } else {
                textTrackCounts = 0;
            }

            // Stored with putLong because the packed field needs up to 48 bits.
            result.putLong(key, textTrackCounts);
            return result;
        }
    },
    KEY_SUBTITLE_LANGUAGE(
            "sony.exoplayer.subtitleLanguage") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            final PersistableBundle result = new PersistableBundle();
            final String key = this.key;
            final String textLanguage;

            // Like filterString but reading source directly: a present non-null string is cut to 3
            // characters, otherwise "na" is written.
            if (source.containsKey(key)) {
                final String s = source.getString(key);
                if (s != null) {
                    textLanguage = s.substring(0, Math.min(s.length(), MAX_LENGTH_TEXT_LANGUAGE));
                } else {
                    textLanguage = "na";
                }
            } else {
                textLanguage = "na";
            }

            result.putString(key, textLanguage);
            return result;
        }
    },
    KEY_SUBTITLE_FORMAT_TYPE(
            "sony.exoplayer.subtitleFormatType") {
        // Maps each known subtitle MIME type to its format code; the keys match the track-number
        // table above.
        private final HashMap<String, Integer> FORMAT_TYPE_TABLE = new HashMap<String, Integer>() {
            {
                put("application/vnd.svp-cea-708", SUBTITLE_FORMAT_TYPE_CEA708);
                put("application/vnd.svp-eia-608", SUBTITLE_FORMAT_TYPE_EIA608);
                put("application/x-ass", SUBTITLE_FORMAT_TYPE_EXTASS);
                put("application/x-sami", SUBTITLE_FORMAT_TYPE_EXTSAMI);
                put("application/x-subrip", SUBTITLE_FORMAT_TYPE_EXTSUBRIP);
                put("application/x-ssa", SUBTITLE_FORMAT_TYPE_EXTSSA);
                put("application/x-subviewer", SUBTITLE_FORMAT_TYPE_EXTSUBV);
                put("application/x-microdvd", SUBTITLE_FORMAT_TYPE_EXTMDVD);
                put("application/x-dvdsubsys", SUBTITLE_FORMAT_TYPE_EXTDVDSS);
                put("text/ass", SUBTITLE_FORMAT_TYPE_INTASS);
                put("text/ssa", SUBTITLE_FORMAT_TYPE_INTSSA);
                put("text/srt", SUBTITLE_FORMAT_TYPE_INTSUBRIP);
            }
        };

        // Codes 0 to 12 cover "none" and the known formats, and 255 marks any MIME type that is
        // present but not in the table.
        private static final int SUBTITLE_FORMAT_TYPE_NONE = 0;
        private static final int SUBTITLE_FORMAT_TYPE_CEA708 = 1;
        private static final int SUBTITLE_FORMAT_TYPE_EIA608 = 2;
        private static final int SUBTITLE_FORMAT_TYPE_EXTASS = 3;
        private static final int SUBTITLE_FORMAT_TYPE_EXTSAMI = 4;
        private static final int SUBTITLE_FORMAT_TYPE_EXTSUBRIP = 5;
        private static final int SUBTITLE_FORMAT_TYPE_EXTSSA = 6;
        private static final int SUBTITLE_FORMAT_TYPE_EXTSUBV = 7;
        private static final int SUBTITLE_FORMAT_TYPE_EXTMDVD = 8;
        private static final int SUBTITLE_FORMAT_TYPE_EXTDVDSS = 9;
        private static final int SUBTITLE_FORMAT_TYPE_INTASS = 10;
        private static final int SUBTITLE_FORMAT_TYPE_INTSSA = 11;
        private static final int SUBTITLE_FORMAT_TYPE_INTSUBRIP = 12;
        private static final int SUBTITLE_FORMAT_TYPE_OTHER = 255;

        // Resolves null and the "na" placeholder to 0, a table hit to its code, and every other
        // string to 255.
        private int getFormatTypeForMimeType(final String mime) {
            int formatType = SUBTITLE_FORMAT_TYPE_OTHER;
            if (mime == null || "na".equals(mime)) {
                formatType = SUBTITLE_FORMAT_TYPE_NONE;
            } else if (FORMAT_TYPE_TABLE.containsKey(mime)) {
                formatType = FORMAT_TYPE_TABLE.get(mime);
            }
            return formatType;
        }

        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            final PersistableBundle result = new PersistableBundle();
            final String key = this.key;
            // The two-argument getString returns null for a missing key, which then resolves to
            // format type 0.
            final String mime = source.getString(key, null);
            final int formatType = getFormatTypeForMimeType(mime);
            // All codes from getFormatTypeForMimeType lie in 0 to 255 and are stored after
            // Saturater.u8.
            result.putInt(key, Saturater.u8(formatType));// default 0
            return result;
        }
    },
    KEY_SUBTITLE_FONT_STYLE(
            "sony.exoplayer.subtitleFontStyle") {
        // Keys are exact, case-sensitive font family names; the map is wrapped as unmodifiable so
        // it cannot change after creation.
        private final Map<String, Integer> FORMAT_TYPE_TABLE = Collections.unmodifiableMap(new HashMap<String, Integer>() {
            {
                put("Default", SUBTITLE_FONT_STYLE_DEFAULT);
                put("Sans-serif", SUBTITLE_FONT_STYLE_SANS_SERIF);
                put("Sans-serif condensed", SUBTITLE_FONT_STYLE_SANS_SERIF_CONDENSED);
                put("Sans-serif monospace", SUBTITLE_FONT_STYLE_SANS_SERIF_MONOSPACE);
                put("Serif", SUBTITLE_FONT_STYLE_SERIF);
                put("Serif monospace", SUBTITLE_FONT_STYLE_SERIF_MONOSPACE);
                put("Casual", SUBTITLE_FONT_STYLE_CASUAL);
                put("Cursive", SUBTITLE_FONT_STYLE_CURSIVE);
                put("Small capitals", SUBTITLE_FONT_STYLE_SMALL_CAPITALS);
            }
        });

        // 0 means no font family was available and -1 means a family was given but is not in the
        // table; 1 to 9 are the known families.
        private static final int SUBTITLE_FONT_STYLE_UNREADABLE = 0;
        private static final int SUBTITLE_FONT_STYLE_DEFAULT = 1;
        private static final int SUBTITLE_FONT_STYLE_SANS_SERIF = 2;
        private static final int SUBTITLE_FONT_STYLE_SANS_SERIF_CONDENSED = 3;
        private static final int SUBTITLE_FONT_STYLE_SANS_SERIF_MONOSPACE = 4;
        private static final int SUBTITLE_FONT_STYLE_SERIF = 5;
        private static final int SUBTITLE_FONT_STYLE_SERIF_MONOSPACE = 6;
        private static final int SUBTITLE_FONT_STYLE_CASUAL = 7;
        private static final int SUBTITLE_FONT_STYLE_CURSIVE = 8;
        private static final int SUBTITLE_FONT_STYLE_SMALL_CAPITALS = 9;
        private static final int SUBTITLE_FONT_STYLE_OTHER = -1;

        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            final PersistableBundle result = new PersistableBundle();
            final String key = this.key;
            final String fontFamily = MetricsFormatter.getString(key, source);
            final int fontStyle;
            // A null family, from a missing key or null source, gives 0, while an unmatched name
            // such as "Monospace" gives -1.
            if (fontFamily != null) {
                final Integer integer = FORMAT_TYPE_TABLE.get(fontFamily);
                fontStyle = (integer != null) ? integer : SUBTITLE_FONT_STYLE_OTHER;
            } else {
                fontStyle = SUBTITLE_FONT_STYLE_UNREADABLE;
            }
            // The chosen style, including -1 for an unknown family, goes through Saturater.u32
            // before being stored as an int.
            result.putInt(key, Saturater.u32(fontStyle));// default: 0
            return result;
        }
    },
    KEY_TEXT_SWITCH_COUNT(
            "sony.exoplayer.subtitleSwitchNum") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            return MetricsFormatter.saturateUint8(this.key, source);
        }
    },
    KEY_FIRST_FRAME_RENDERER_TIME(
            "sony.exoplayer.firstFrameRendererTime") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            // Kept as a long without any range reduction; 0 when missing.
            return MetricsFormatter.passThroughLong(this.key, source);
        }
    },
    KEY_VIDEO_DROPPED_FRAMES(
            "sony.exoplayer.frameDropNum") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            // Dropped-frame count stored after Saturater.u16.
            return MetricsFormatter.saturateUint16(this.key, source);
        }
    },
    KEY_REBUFFERING_COUNT(
            "sony.exoplayer.rebufferingNum") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            return MetricsFormatter.saturateUint8(this.key, source);
        }
    },
    KEY_AVRG_REBUFFER_REL_TIME(
            "sony.exoplayer.avRebuffRelTime") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            // Read as a long and narrowed through Saturater.u16 into an int slot.
            return MetricsFormatter.longToU16(this.key, source);
        }
    },
    KEY_SS_BUFFER_EMPTY_COUNT(
            "sony.exoplayer.sampleSrcBuffEmpNum") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            return MetricsFormatter.saturateUint8(this.key, source);
        }
    },
    KEY_SS_BUFFER_MISS_HIT_COUNT(
            "sony.exoplayer.sampleSrcBuffOutNum") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            return MetricsFormatter.saturateUint16(this.key, source);
        }
    },
    KEY_SAMPLESOURCE_NP_BUFF_OUT_COUNT(
            "sony.exoplayer.sampleSrcNPBuffOutNum") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            return MetricsFormatter.saturateUint16(this.key, source);
        }
    },
    KEY_SAMPLESOURCE_NP_BUFF_INC_RATIO(
            "sony.exoplayer.sampleSrcNPBuffIncRatio") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            // The raw ratio is scaled down by 1000, rounded away from zero and capped to the
            // 16-bit signed range.
            return MetricsFormatter.convertIncRatio(this.key, source);

        }
    },

    KEY_DATASOURCE_BUFFER_EMPTY_COUNT(
            "sony.exoplayer.dataSrcBuffEmpNum") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            return MetricsFormatter.saturateUint8(this.key, source);
        }
    },
    KEY_DATASOURCE_BUFFER_MISS_HIT_COUNT(
            "sony.exoplayer.dataSrcBuffOutNum") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            return MetricsFormatter.saturateUint16(this.key, source);
        }
    },
    KEY_DATASOURCE_NP_BUFF_OUT_COUNT(
            "sony.exoplayer.dataSrcNPBuffOutNum") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            return MetricsFormatter.saturateUint16(this.key, source);
        }
    },
    KEY_DATASOURCE_NP_BUFF_INC_RATIO(
            "sony.exoplayer.dataSrcNPBuffIncRatio") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            return MetricsFormatter.convertIncRatio(this.key, source);
        }
    },
    KEY_MAIN_LOOP_COUNT(
            "sony.exoplayer.mainLoopCount") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            // Read as a long and narrowed through Saturater.u32.
            return MetricsFormatter.longToU32(this.key, source);
        }
    },
    KEY_PLAY_TIME(
            "sony.exoplayer.playTime") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            // Play time uses the same millisecond-to-second rounding as the duration.
            return MetricsFormatter.longMsToSec(this.key, source);
        }
    },
    KEY_SEEK_COUNT(
            "sony.exoplayer.seekNum") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            return MetricsFormatter.saturateUint16(this.key, source);
        }
    },
    KEY_AVRG_SEEK_DISTANCE(
            "sony.exoplayer.avSeekDist") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            // Read as a long and narrowed through Saturater.u32.
            return MetricsFormatter.longToU32(this.key, source);
        }
    },


    KEY_ERROR_CODE(
            "sony.exoplayer.errorCode") {
        @Override
        public PersistableBundle filter(final PersistableBundle source) {
            final PersistableBundle result = new PersistableBundle();
            final String key = this.key;
            // Both parts of the error come from separate exception keys and default to 0 when
            // absent.
            final int what = MetricsFormatter.getInt("player.exception.what", source);
            final int extra = MetricsFormatter.getInt("player.exception.extra", source);
            // "what" in the upper bits, lower 16 bits of "extra" in the lower bits.
            final long errorCodeRaw = ((long) what) << 16 | (extra & 0xffffL);
            // Only the low 32 bits are kept, so "what" keeps just its low 16 bits in the upper
            // half. Example: what 1, extra -4 gives 0x1FFFC, since extra & 0xffff is 0xFFFC.
            result.putInt(key, (int) (errorCodeRaw & 0xffffffffL));
            return result;
        }
    };

    /**
     * Each implementation returns a new bundle holding exactly one entry under this constant's
     * key.
     */
    protected abstract PersistableBundle filter(PersistableBundle bundle);

    /**
     * Runs every filter over the same source and merges their one-entry bundles; since all keys
     * differ, each output key appears exactly once.
     */
    public static PersistableBundle convertAll(final PersistableBundle bundle) {
        final PersistableBundle result = new PersistableBundle();
        for (final MetricsFormatter formatter : MetricsFormatter.values()) {
            result.putAll(formatter.filter(bundle));
        }
        return result;
    }

    /**
     * Reports false instead of failing when the bundle is null, which lets callers follow it with
     * direct bundle reads.
     */
    private static boolean containsKey(final String key, final PersistableBundle bundle) {
        return (bundle != null) && bundle.containsKey(key);
    }

    /**
     * Returns 0 for a null bundle; for a missing key the bundle's own getInt also gives 0.
     */
    private static int getInt(final String key, final PersistableBundle bundle) {
        return bundle != null ? bundle.getInt(key) : 0;
    }

    /**
     * Same null handling as getInt, for long values.
     */
    private static long getLong(final String key, final PersistableBundle bundle) {
        return bundle != null ? bundle.getLong(key) : 0;
    }

    /**
     * Returns null both for a null bundle and for a missing key, which callers turn into "na" or a
     * default code.
     */
    private static String getString(final String key, final PersistableBundle bundle) {
        return bundle != null ? bundle.getString(key) : null;
    }

    /**
     * Output key for this metric, and the input key for most filters.
     */
    final String key;

    MetricsFormatter(final String key) {
        this.key = key;
    }

    // constants
    private static final int DRM_TYPE_NONE = 0;
    /**
     * Codes written by the DRM filter: 0 when the flag is absent, 1 when false and 2 when true.
     */
    private static final int DRM_TYPE_CLEAR = 1;
    private static final int DRM_TYPE_DTCP = 2;
    private static final int PROTOCOL_TYPE_NONE = 0;
    /**
     * Codes written by the protocol filter, following the same absent/false/true scheme as the DRM
     * codes.
     */
    private static final int PROTOCOL_TYPE_NORMAL = 1;
    private static final int PROTOCOL_TYPE_HLS = 2;
    /**
     * Maximum characters kept for each truncated string metric.
     */
    private static final int MAX_LENGTH_AUDIO_LANGUAGE = 3;
    private static final int MAX_LENGTH_TEXT_LANGUAGE = 3;
    private static final int MAX_LENGTH_PROTOCOL_NAME_FROM_SERVER = 34;
    private static final int MAX_LENGTH_MIME_TYPE_FROM_SERVER = 32;
    /**
     * Placeholder written in place of a missing string value, and also recognised as "no subtitle
     * format".
     */
    private static final String MIME_TYPE_NA = "na";
    private static final double CONVERT_SCALE = 1000.0; // Used by convertIncRatio.


    // actions
    private static PersistableBundle clumpInPositive(final String key, final PersistableBundle bundle) {
        // A missing key or null bundle reads as 0, which then passes the non-negative check
        // unchanged.
        final int val = MetricsFormatter.getInt(key, bundle);
        final int defaultVal = (val < 0) ? 0 : val; // default 0
        PersistableBundle persistableBundle = new PersistableBundle();
        persistableBundle.putInt(key, defaultVal);
        return persistableBundle;
    }

    // Negative values are clamped to 0, then saturated to u32.
    private static PersistableBundle clumpInPositiveLongToU32(final String key, final PersistableBundle bundle) {
        final long val = MetricsFormatter.getLong(key, bundle);
        final long defaultVal = (val < 0) ? 0 : val; // default 0
        PersistableBundle persistableBundle = new PersistableBundle();
        persistableBundle.putInt(key, Saturater.u32(defaultVal));
        return persistableBundle;
    }

    private static PersistableBundle saturateUint8(final String key, final PersistableBundle bundle) {
        PersistableBundle persistableBundle = new PersistableBundle();
        // Missing values reach Saturater.u8 as 0.
        persistableBundle.putInt(key, Saturater.u8(MetricsFormatter.getInt(key, bundle))); // default 0
        return persistableBundle;
    }

    private static PersistableBundle saturateUint16(final String key, final PersistableBundle bundle) {
        PersistableBundle persistableBundle = new PersistableBundle();
        persistableBundle.putInt(key, Saturater.u16(MetricsFormatter.getInt(key, bundle))); // default 0
        return persistableBundle;
    }

    private static PersistableBundle longToU8(final String key, final PersistableBundle bundle) {
        PersistableBundle persistableBundle = new PersistableBundle();
        // Same as saturateUint8 but reads the value as a long first.
        persistableBundle.putInt(key, Saturater.u8(MetricsFormatter.getLong(key, bundle))); // default 0
        return persistableBundle;
    }

    private static PersistableBundle longToU16(final String key, final PersistableBundle bundle) {
        PersistableBundle persistableBundle = new PersistableBundle();
        // Reads a long and stores it after Saturater.u16.
        persistableBundle.putInt(key, Saturater.u16(MetricsFormatter.getLong(key, bundle))); // default 0
        return persistableBundle;
    }

    private static PersistableBundle longToU32(final String key, final PersistableBundle bundle) {
        PersistableBundle persistableBundle = new PersistableBundle();
        // Reads a long and stores it after Saturater.u32.
        persistableBundle.putInt(key, Saturater.u32(MetricsFormatter.getLong(key, bundle)));// default 0
        return persistableBundle;
    }

    private static PersistableBundle passThroughLong(final String key, final PersistableBundle bundle) {
        PersistableBundle persistableBundle = new PersistableBundle();
        // Unlike the other numeric helpers, this writes a long, so the full range is kept.
        persistableBundle.putLong(key, MetricsFormatter.getLong(key, bundle));// default 0
        return persistableBundle;
    }

    private static PersistableBundle filterString(final String key, final PersistableBundle bundle, final int maxLength) {
        PersistableBundle persistableBundle = new PersistableBundle();
        final String value = MetricsFormatter.getString(key, bundle);
        // Values no longer than maxLength are kept whole; a 40-character MIME type with limit 32
        // keeps its first 32 characters.
        persistableBundle.putString(key, (value == null) ? MIME_TYPE_NA // default MIME_TYPE_NA
                : value.substring(0, Math.min(value.length(), maxLength)));
        return persistableBundle;
    }

    private static int packAspectInfo(final int heightInt, final int widthInt) {
        // Each side must fit in one byte; the comparisons below detect whether Saturater.u8
        // changed either value.
        final int heightSat = Saturater.u8(heightInt);
        final int widthSat = Saturater.u8(widthInt);
        final int packed;
        // Packing only happens when both sides are unchanged; otherwise 0xFFFF marks the aspect as
        // not representable.
        if ((heightInt == heightSat) && (widthInt == widthSat)) {
            packed = heightSat << 8 | widthSat;
        } else {
            packed = 0xFFFF;
        }
        // Logs the input pair and the packed result as four hex digits, e.g. "(9, 16) -> 0910".
        Log.i("packAspectInfo", "(" + heightInt + ", " + widthInt + ") -> " + String.format("%04X", packed));
        return packed;
    }

    private static PersistableBundle longMsToSec(final String key, final PersistableBundle bundle) {
        final PersistableBundle result = new PersistableBundle();
        final int secondsInt;
        // Absent keys and null bundles both give 0, so the bundle is known to be non-null when
        // getLong runs.
        if (MetricsFormatter.containsKey(key, bundle)) {
            final long millis = bundle.getLong(key);
            // milliseconds to seconds, rounded up.
            secondsInt = millis < 0L ? 0 : Saturater.u32((long) Math.ceil(millis / 1000.0));
        } else {
            secondsInt = 0;
        }
        result.putInt(key, secondsInt);
        return result;
    }

    private static PersistableBundle convertIncRatio(final String key, final PersistableBundle bundle) {
        final PersistableBundle result = new PersistableBundle();
        // A missing key or null bundle gives 0, which comes out as 0.
        final long longVal = getLong(key, bundle);
        final double doubleVal = (double) longVal / CONVERT_SCALE;
        // Rounds away from zero: 2500 becomes 2.5 and then 3, while -2500 becomes -2.5 and then
        // -3.
        final long ceiled = (longVal < 0) ? (long) Math.floor(doubleVal) : (long) Math.ceil(doubleVal);
        // Limits the result to -32768 to 32767, so 40000000 scales to 40000 and is stored as
        // 32767.
        final long capped = Math.min(Math.max(ceiled, Short.MIN_VALUE), Short.MAX_VALUE);
        final int capped_i = (int) capped;
        result.putInt(key, capped_i);
        return result;
    }
}
