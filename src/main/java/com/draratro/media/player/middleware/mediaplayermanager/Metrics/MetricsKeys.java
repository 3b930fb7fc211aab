/*
 * Dumps selected entries of a metrics PersistableBundle to the log, one line per key. Two fixed
 * key lists exist, and each public entry point pairs one list with its own log tag before handing
 * both to the shared reportMetrics loop. The bundle is only read and nothing is kept between
 * calls, so the two reports may be called in any order or repeatedly.
 */
package com.draratro.media.player.middleware.mediaplayermanager.Metrics;

import android.os.PersistableBundle;

import com.draratro.media.player.middleware.mediaplayermanager.Log;

public final class MetricsKeys {
    /**
     * Tag for the internal key list; TAG_MPM below goes with the external list.
     */
    private static final String TAG_EXO = "EXO_Metrics";
    private static final String TAG_MPM = "MPM_Metrics";

    /**
     * Keys logged by reportInternalMetrics, in this order. Where the external list has single
     * serverInfo, containerType, aspect and errorCode entries, this list holds separate serverInfo
     * flags, the two video.aspect parts, extractor.name and the player.exception pair.
     */
    private static final String[] internal = new String[] {
            "sony.exoplayer.fileSize",
            "sony.exoplayer.avBandWidth",
            "serverInfo.timeSeekable",
            "serverInfo.byteSeekable",
            "serverInfo.pausable",
            "serverInfo.transCoded",
            "sony.exoplayer.mimeTypeFromServer",
            "sony.exoplayer.protocolNameFromServer",
            "extractor.name",
            "sony.exoplayer.duration",
            "sony.exoplayer.drmType",
            "sony.exoplayer.protocolType",
            "sony.exoplayer.videoTrackNumber",
            "sony.exoplayer.videoCodecType",
            "sony.exoplayer.videoSourceVsize",
            "sony.exoplayer.videoSourceHsize",
            "sony.exoplayer.videoFramerate",
            "sony.exoplayer.videoBitrate",
            "sony.exoplayer.videoColorFormat",
            "video.aspect.height",
            "video.aspect.width",
            "sony.exoplayer.dynamicRangeType",
            "sony.exoplayer.audioTrackNumber",
            "sony.exoplayer.audioLanguage",
            "sony.exoplayer.audioCodecType",
            "sony.exoplayer.audioSamplingRate",
            "sony.exoplayer.audioBitrate",
            "sony.exoplayer.channelMode",
            "sony.exoplayer.dualMono",
            "sony.exoplayer.audioSwitchNum",
            "sony.exoplayer.subtitleTrackNumber",
            "sony.exoplayer.subtitleLanguage",
            "sony.exoplayer.subtitleFormatType",
            "sony.exoplayer.subtitleFontStyle",
            "sony.exoplayer.subtitleSwitchNum",
            "sony.exoplayer.firstFrameRendererTime",
            "sony.exoplayer.frameDropNum",
            "sony.exoplayer.rebufferingNum",
            "sony.exoplayer.avRebuffRelTime",
            "sony.exoplayer.sampleSrcBuffEmpNum",
            "sony.exoplayer.sampleSrcBuffOutNum",
            "sony.exoplayer.sampleSrcNPBuffOutNum",
            "sony.exoplayer.sampleSrcNPBuffIncRatio",
            "sony.exoplayer.dataSrcBuffEmpNum",
            "sony.exoplayer.dataSrcBuffOutNum",
            "sony.exoplayer.dataSrcNPBuffOutNum",
            "sony.exoplayer.dataSrcNPBuffIncRatio",
            "sony.exoplayer.mainLoopCount",
            "sony.exoplayer.playTime",
            "sony.exoplayer.seekNum",
            "sony.exoplayer.avSeekDist",
            "player.exception.what",
            "player.exception.extra"};

    /**
     * Keys logged by reportExternalMetrics. A key absent from the bundle still prints, with null
     * as its value, so editing this list only changes what is printed.
     */
    private static final String[] external = new String[] {
            "sony.exoplayer.fileSize",
            "sony.exoplayer.avBandWidth",
            "sony.exoplayer.serverInfo",
            "sony.exoplayer.mimeTypeFromServer",
            "sony.exoplayer.protocolNameFromServer",
            "sony.exoplayer.containerType",
            "sony.exoplayer.duration",
            "sony.exoplayer.drmType",
            "sony.exoplayer.protocolType",
            "sony.exoplayer.videoTrackNumber",
            "sony.exoplayer.videoCodecType",
            "sony.exoplayer.videoSourceVsize",
            "sony.exoplayer.videoSourceHsize",
            "sony.exoplayer.videoFramerate",
            "sony.exoplayer.videoBitrate",
            "sony.exoplayer.videoColorFormat",
            "sony.exoplayer.aspect",
            "sony.exoplayer.dynamicRangeType",
            "sony.exoplayer.audioTrackNumber",
            "sony.exoplayer.audioLanguage",
            "sony.exoplayer.audioCodecType",
            "sony.exoplayer.audioSamplingRate",
            "sony.exoplayer.audioBitrate",
            "sony.exoplayer.channelMode",
            "sony.exoplayer.dualMono",
            "sony.exoplayer.audioSwitchNum",
            "sony.exoplayer.subtitleTrackNumber",
            "sony.exoplayer.subtitleLanguage",
            "sony.exoplayer.subtitleFormatType",
            "sony.exoplayer.subtitleFontStyle",
            "sony.exoplayer.subtitleSwitchNum",
            "sony.exoplayer.firstFrameRendererTime",
            "sony.exoplayer.frameDropNum",
            "sony.exoplayer.rebufferingNum",
            "sony.exoplayer.avRebuffRelTime",
            "sony.exoplayer.sampleSrcBuffEmpNum",
            "sony.exoplayer.sampleSrcBuffOutNum",
            "sony.exoplayer.sampleSrcNPBuffOutNum",
            "sony.exoplayer.sampleSrcNPBuffIncRatio",
            "sony.exoplayer.dataSrcBuffEmpNum",
            "sony.exoplayer.dataSrcBuffOutNum",
            "sony.exoplayer.dataSrcNPBuffOutNum",
            "sony.exoplayer.dataSrcNPBuffIncRatio",
            "sony.exoplayer.mainLoopCount",
            "sony.exoplayer.playTime",
            "sony.exoplayer.seekNum",
            "sony.exoplayer.avSeekDist",
            "sony.exoplayer.errorCode" };

    /**
     * Writes one debug line per key, in the order of keys, and formats each line by the runtime
     * type of the stored value.
     */
    private static void reportMetrics(final String label, final String[] keys, final PersistableBundle metrics) {
        // A null bundle gives a single warning and no key lines.
        if (null == metrics) {
            Log.w(label, "input is null");
            return;
        }
        for (String key: keys) {
            // A missing key and a stored null both yield null here and fall through to the final
            // branch, which prints the word null.
            Object val = metrics.get(key);
            // Numbers print in decimal and in upper-case hex, so 255 shows as "255 (FF)". A
            // negative value prints its two's complement, so Integer -1 gives FFFFFFFF.
            if (val instanceof Integer) {
                Log.d(label, "\t" + key + "\t" + val + " (" + String.format("%X", val) + ")");
            } else if (val instanceof Long) {
                Log.d(label, "\t" + key + "\t" + val + " (" + String.format("%X", val) + ")");
            } else if (val instanceof String) {
                Log.d(label, "\t" + key + "\t" + "\'" + val);
            } else {
                Log.d(label, "\t" + key + "\t" + val);
            }
        }
    }

    /**
     * Logs the internal key list under the EXO tag.
     */
    public static void reportInternalMetrics(final PersistableBundle metrics) {
        reportMetrics(TAG_EXO, internal, metrics);
    }

    /**
     * Logs the external key list under the MPM tag; a null bundle only produces a warning.
     */
    public static void reportExternalMetrics(final PersistableBundle metrics) {
        reportMetrics(TAG_MPM, external, metrics);
    }
}
