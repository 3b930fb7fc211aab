/*
 * Builds metric bundles with chosen edge values, runs them through MetricsFormatter.convertAll and
 * only logs what comes out; nothing is asserted or returned. doMetricsBoundaryTest walks the six
 * TestItem cases in declaration order. For each case it logs the raw bundle through
 * MetricsKeys.reportInternalMetrics and then the converted bundle through
 * MetricsKeys.reportExternalMetrics. doIndividualTest instead puts single long values into one key
 * at a time and logs each input beside the converted int in hexadecimal. Both entry points are
 * public and static, and the private helpers share no state.
 */
package com.draratro.media.player.middleware.mediaplayermanager.Metrics;

import android.os.PersistableBundle;

import com.draratro.media.player.middleware.mediaplayermanager.Log;

public class MetricsTestData {

    /**
     * Six fixed inputs for the boundary run: null, an empty bundle, all numbers -1, all numbers 0,
     * edge values such as 0x7fffffff, 0xffff and 255, and values one step beyond those. Each
     * constant supplies its own getTestData and a toString label that doMetricsBoundaryTest prints
     * in the log header.
     */
    private enum TestItem {

        /**
         * Returns null, so the boundary run hands null straight to reportInternalMetrics and to
         * convertAll, with no guard in this class.
         */
        TEST1( 1 ) {
            PersistableBundle getTestData() {
                return null;
            }

            @Override
            public String toString() {
                return "Null test.";
            }
        },

        /**
         * Every key is absent, so the run shows what the report and convert steps produce when no
         * value was recorded.
         */
        TEST2( 2 ) {
            PersistableBundle getTestData() {
                return new PersistableBundle();
            }

            @Override
            public String toString() {
                return "Empty test.";
            }
        },

        /**
         * Every numeric key gets -1, every boolean false and every string "test3". Keys written
         * with putLong take -1L, including subtitleTrackNumber, where the int literal -1 widens to
         * long. A reader must use the matching typed getter, since PersistableBundle keeps the
         * type each value was put with.
         */
        TEST3( 3 ) {
            PersistableBundle getTestData() {
                PersistableBundle pb = new PersistableBundle();

                pb.putLong( "sony.exoplayer.fileSize" , -1L );
                pb.putInt( "sony.exoplayer.avBandWidth" , -1 );
                pb.putBoolean( "serverInfo.byteSeekable" , false );
                pb.putBoolean( "serverInfo.timeSeekable" , false );
                pb.putBoolean( "serverInfo.pausable" , false );
                pb.putBoolean( "serverInfo.transCoded" , false );
                pb.putString( "sony.exoplayer.mimeTypeFromServer" , "test3" );
                pb.putString( "sony.exoplayer.protocolNameFromServer" , "test3" );
                pb.putString( "extractor.name" , "test3" );
                pb.putLong( "sony.exoplayer.duration" , -1L );
                pb.putBoolean( "sony.exoplayer.drmType" , false );
                pb.putInt( "sony.exoplayer.protocolType" , -1 );

                pb.putInt( "sony.exoplayer.videoTrackNumber" , -1 );
                pb.putString( "sony.exoplayer.videoCodecType" , "test3" );
                pb.putInt( "sony.exoplayer.videoSourceVsize" , -1 );
                pb.putInt( "sony.exoplayer.videoSourceHsize" , -1 );
                pb.putInt( "sony.exoplayer.videoFramerate" , -1 );
                pb.putInt( "sony.exoplayer.videoBitrate" , -1 );
                pb.putInt( "sony.exoplayer.videoColorFormat" , -1 );
                pb.putInt( "video.aspect.height" , -1 );
                pb.putInt( "video.aspect.width" , -1 );
                pb.putInt( "sony.exoplayer.dynamicRangeType" , -1 );

                pb.putInt( "sony.exoplayer.audioTrackNumber" , -1 );
                pb.putString( "sony.exoplayer.audioLanguage" , "test3" );
                pb.putString( "sony.exoplayer.audioCodecType" , "test3" );
                pb.putInt( "sony.exoplayer.audioSamplingRate" , -1 );
                pb.putInt( "sony.exoplayer.audioBitrate" , -1 );
                pb.putInt( "sony.exoplayer.channelMode" , -1 );
                pb.putBoolean( "sony.exoplayer.dualMono" , false );
                pb.putInt( "sony.exoplayer.audioSwitchNum" , -1 );

                pb.putLong( "sony.exoplayer.subtitleTrackNumber" , -1 );
                pb.putString( "sony.exoplayer.subtitleLanguage" , "test3" );
                pb.putInt( "sony.exoplayer.subtitleFormatType" , -1 );
                pb.putInt( "sony.exoplayer.subtitleSwitchNum" , -1 );

                pb.putLong( "sony.exoplayer.firstFrameRendererTime" , -1L );
                pb.putInt( "sony.exoplayer.frameDropNum" , -1 );
                pb.putInt( "sony.exoplayer.rebufferingNum" , -1 );
                pb.putLong( "sony.exoplayer.avRebuffRelTime" , -1L );

                pb.putInt( "sony.exoplayer.sampleSrcBuffEmpNum" , -1 );
                pb.putInt( "sony.exoplayer.sampleSrcBuffOutNum" , -1 );
                pb.putInt( "sony.exoplayer.sampleSrcNPBuffOutNum" , -1 );
                pb.putLong( "sony.exoplayer.sampleSrcNPBuffIncRatio" , -1L );

                pb.putInt( "sony.exoplayer.dataSrcBuffEmpNum" , -1 );
                pb.putInt( "sony.exoplayer.dataSrcBuffOutNum" , -1 );
                pb.putLong( "sony.exoplayer.dataSrcNPBuffIncRatio" , -1L );

                pb.putLong( "sony.exoplayer.mainLoopCount" , -1L );
                pb.putLong( "sony.exoplayer.playTime" , -1L );
                pb.putInt( "sony.exoplayer.seekNum" , -1 );
                pb.putLong( "sony.exoplayer.avSeekDist" , -1L );

                pb.putInt( "player.exception.what" , -1 );
                pb.putInt( "player.exception.extra" , -1 );

                return pb;
            }

            @Override
            public String toString() {
                return "Under minimum test.";
            }
        },

        /**
         * Same key set as TEST3, with zeros and false. The strings are "0" except extractor.name
         * and the two codec type keys, which hold name strings instead of "0".
         */
        TEST4( 4 ) {
            PersistableBundle getTestData() {
                PersistableBundle pb = new PersistableBundle();

                pb.putLong( "sony.exoplayer.fileSize" , 0 );
                pb.putInt( "sony.exoplayer.avBandWidth" , 0 );
                pb.putBoolean( "serverInfo.byteSeekable" , false );
                pb.putBoolean( "serverInfo.timeSeekable" , false );
                pb.putBoolean( "serverInfo.pausable" , false );
                pb.putBoolean( "serverInfo.transCoded" , false );
                pb.putString( "sony.exoplayer.mimeTypeFromServer" , "0" );
                pb.putString( "sony.exoplayer.protocolNameFromServer" , "0" );
                pb.putString( "extractor.name" , "AC3Extractor" );
                pb.putLong( "sony.exoplayer.duration" , 0 );
                pb.putBoolean( "sony.exoplayer.drmType" , false );
                pb.putInt( "sony.exoplayer.protocolType" , 0 );

                pb.putInt( "sony.exoplayer.videoTrackNumber" , 0 );
                pb.putString( "sony.exoplayer.videoCodecType" , "OMX.dolby.vision.dvhe.stn.decoder" );
                pb.putInt( "sony.exoplayer.videoSourceVsize" , 0 );
                pb.putInt( "sony.exoplayer.videoSourceHsize" , 0 );
                pb.putInt( "sony.exoplayer.videoFramerate" , 0 );
                pb.putInt( "sony.exoplayer.videoBitrate" , 0 );
                pb.putInt( "sony.exoplayer.videoColorFormat" , 0 );
                pb.putInt( "video.aspect.height" , 0 );
                pb.putInt( "video.aspect.width" , 0 );
                pb.putInt( "sony.exoplayer.dynamicRangeType" , 0 );

                pb.putInt( "sony.exoplayer.audioTrackNumber" , 0 );
                pb.putString( "sony.exoplayer.audioLanguage" , "0" );
                pb.putString( "sony.exoplayer.audioCodecType" , "OMX.MTK.AUDIO.DECODER.DSPAC3" );
                pb.putInt( "sony.exoplayer.audioSamplingRate" , 0 );
                pb.putInt( "sony.exoplayer.audioBitrate" , 0 );
                pb.putInt( "sony.exoplayer.channelMode" , 0 );
                pb.putBoolean( "sony.exoplayer.dualMono" , false );
                pb.putInt( "sony.exoplayer.audioSwitchNum" , 0 );

                pb.putLong( "sony.exoplayer.subtitleTrackNumber" , 0 );
                pb.putString( "sony.exoplayer.subtitleLanguage" , "0" );
                pb.putInt( "sony.exoplayer.subtitleFormatType" , 0 );
                pb.putInt( "sony.exoplayer.subtitleSwitchNum" , 0 );

                pb.putLong( "sony.exoplayer.firstFrameRendererTime" , 0 );
                pb.putInt( "sony.exoplayer.frameDropNum" , 0 );
                pb.putInt( "sony.exoplayer.rebufferingNum" , 0 );
                pb.putLong( "sony.exoplayer.avRebuffRelTime" , 0 );

                pb.putInt( "sony.exoplayer.sampleSrcBuffEmpNum" , 0 );
                pb.putInt( "sony.exoplayer.sampleSrcBuffOutNum" , 0 );
                pb.putInt( "sony.exoplayer.sampleSrcNPBuffOutNum" , 0 );
                pb.putLong( "sony.exoplayer.sampleSrcNPBuffIncRatio" , 0L );

                pb.putInt( "sony.exoplayer.dataSrcBuffEmpNum" , 0 );
                pb.putInt( "sony.exoplayer.dataSrcBuffOutNum" , 0 );
                pb.putLong( "sony.exoplayer.dataSrcNPBuffIncRatio" , 0L );

                pb.putLong( "sony.exoplayer.mainLoopCount" , 0L );
                pb.putLong( "sony.exoplayer.playTime" , 0L );
                pb.putInt( "sony.exoplayer.seekNum" , 0 );
                pb.putLong( "sony.exoplayer.avSeekDist" , 0L );

                pb.putInt( "player.exception.what" , 0 );
                pb.putInt( "player.exception.extra" , 0 );

                return pb;
            }

            @Override
            public String toString() {
                return "Minimum test.";
            }
        },

        /**
         * Edge values: mostly 255, 0xffff, 0x7fff, 0x7fffffff or their long forms, with small
         * numbers for protocolType 2, dynamicRangeType 3 and subtitleFormatType 12, and every
         * boolean true.
         */
        TEST5( 5 ) {
            PersistableBundle getTestData() {
                PersistableBundle pb = new PersistableBundle();

                // 0xffffffffL is 4294967295, the largest unsigned 32-bit value, held here as a
                // positive long.
                pb.putLong( "sony.exoplayer.fileSize" , 0xffffffffL );
                // 0x7fffffff is Integer.MAX_VALUE, 2147483647.
                pb.putInt( "sony.exoplayer.avBandWidth" , 0x7fffffff );
                pb.putBoolean( "serverInfo.byteSeekable" , true );
                pb.putBoolean( "serverInfo.timeSeekable" , true );
                pb.putBoolean( "serverInfo.pausable" , true );
                pb.putBoolean( "serverInfo.transCoded" , true );
                // This string is 32 characters and TEST6 uses 33; protocolNameFromServer is 34
                // here and 35 there, so each string grows by exactly one character between the two
                // cases.
                pb.putString( "sony.exoplayer.mimeTypeFromServer" , "01234567890123456789012345678901" );
                pb.putString( "sony.exoplayer.protocolNameFromServer" , "0123456789012345678901234567890123" );
                pb.putString( "extractor.name" , "WAVExtractor" );
                // All 64 bits are set, so this long is -1, not a large positive number; the same
                // holds for subtitleTrackNumber below.
                pb.putLong( "sony.exoplayer.duration" , 0xffffffffffffffffL );
                pb.putBoolean( "sony.exoplayer.drmType" , true );
                pb.putInt( "sony.exoplayer.protocolType" , 2 );

                pb.putInt( "sony.exoplayer.videoTrackNumber" , 255 );
                pb.putString( "sony.exoplayer.videoCodecType" , "OMX.MTK.VIDEO.DECODER.WMV" );
                pb.putInt( "sony.exoplayer.videoSourceVsize" , 0xffff );
                pb.putInt( "sony.exoplayer.videoSourceHsize" , 0xffff );
                pb.putInt( "sony.exoplayer.videoFramerate" , 0xffff );
                pb.putInt( "sony.exoplayer.videoBitrate" , 0x7fffffff );
                pb.putInt( "sony.exoplayer.videoColorFormat" , 0x7fffffff );
                pb.putInt( "video.aspect.height" , 255 );
                pb.putInt( "video.aspect.width" , 255 );
                pb.putInt( "sony.exoplayer.dynamicRangeType" , 3 );

                pb.putInt( "sony.exoplayer.audioTrackNumber" , 255 );
                pb.putString( "sony.exoplayer.audioLanguage" , "012" );
                pb.putString( "sony.exoplayer.audioCodecType" , "OMX.google.raw.decoder" );
                pb.putInt( "sony.exoplayer.audioSamplingRate" , 0x7fffffff );
                pb.putInt( "sony.exoplayer.audioBitrate" , 0x7fffffff );
                pb.putInt( "sony.exoplayer.channelMode" , 0xffff );
                pb.putBoolean( "sony.exoplayer.dualMono" , true );
                pb.putInt( "sony.exoplayer.audioSwitchNum" , 255 );

                pb.putLong( "sony.exoplayer.subtitleTrackNumber" , 0xffffffffffffffffL );
                pb.putString( "sony.exoplayer.subtitleLanguage" , "012" );
                pb.putInt( "sony.exoplayer.subtitleFormatType" , 12 );
                pb.putInt( "sony.exoplayer.subtitleSwitchNum" , 255 );

                // Long.MAX_VALUE; TEST6 steps to 1L << 63, which is what this value wraps to when
                // one is added.
                pb.putLong( "sony.exoplayer.firstFrameRendererTime" , 0x7fffffffffffffffL );
                pb.putInt( "sony.exoplayer.frameDropNum" , 0xffff );
                pb.putInt( "sony.exoplayer.rebufferingNum" , 255 );
                pb.putLong( "sony.exoplayer.avRebuffRelTime" , 0xffffL );

                pb.putInt( "sony.exoplayer.sampleSrcBuffEmpNum" , 255 );
                pb.putInt( "sony.exoplayer.sampleSrcBuffOutNum" , 0xffff );
                pb.putInt( "sony.exoplayer.sampleSrcNPBuffOutNum" , 0xffff );
                pb.putLong( "sony.exoplayer.sampleSrcNPBuffIncRatio" , 0x7fffL );

                pb.putInt( "sony.exoplayer.dataSrcBuffEmpNum" , 255 );
                pb.putInt( "sony.exoplayer.dataSrcBuffOutNum" , 0xffff );
                pb.putLong( "sony.exoplayer.dataSrcNPBuffIncRatio" , 0x7fffL );

                pb.putLong( "sony.exoplayer.mainLoopCount" , 0x7fffffffL );
                pb.putLong( "sony.exoplayer.playTime" , 0x7fffffffL );
                pb.putInt( "sony.exoplayer.seekNum" , 0xffff );
                pb.putLong( "sony.exoplayer.avSeekDist" , 0x7fffffffL );

                // The exception codes stay at -1 here and in TEST6 instead of taking an edge
                // value.
                pb.putInt( "player.exception.what" , -1 );
                pb.putInt( "player.exception.extra" , -1 );

                return pb;
            }

            @Override
            public String toString() {
                return "Maximum test.";
            }
        },

        /**
         * Mostly the TEST5 value plus one: 255 becomes 256, 0xffff becomes 0x10000, 0x7fff becomes
         * 0x8000, 3 becomes 4, 12 becomes 13, and each string gets one more character. Not every
         * key follows this: fileSize goes from 0xffffffffL to 0x80000000L, dataSrcNPBuffIncRatio
         * jumps to 0x10000L, duration and subtitleTrackNumber go from -1 to 0, every boolean is
         * false, and extractor.name and both codec type keys are left out.
         */
        TEST6( 6 ) {
            PersistableBundle getTestData() {
                PersistableBundle pb = new PersistableBundle();

                pb.putLong( "sony.exoplayer.fileSize" , 0x80000000L );
                // 1 << 31 in int arithmetic overflows to Integer.MIN_VALUE, -2147483648, which is
                // also what 0x7fffffff + 1 wraps to. The same value is used for both bitrates, the
                // color format and the sampling rate below.
                pb.putInt( "sony.exoplayer.avBandWidth" , 1 << 31 );
                pb.putBoolean( "serverInfo.byteSeekable" , false );
                pb.putBoolean( "serverInfo.timeSeekable" , false );
                pb.putBoolean( "serverInfo.pausable" , false );
                pb.putBoolean( "serverInfo.transCoded" , false );
                pb.putString( "sony.exoplayer.mimeTypeFromServer" , "012345678901234567890123456789012" );
                pb.putString( "sony.exoplayer.protocolNameFromServer" , "01234567890123456789012345678901234" );
                pb.putLong( "sony.exoplayer.duration" , 0L );
                pb.putBoolean( "sony.exoplayer.drmType" , false );
                pb.putInt( "sony.exoplayer.protocolType" , 3 );

                pb.putInt( "sony.exoplayer.videoTrackNumber" , 256 );
                pb.putInt( "sony.exoplayer.videoSourceVsize" , 0x10000 );
                pb.putInt( "sony.exoplayer.videoSourceHsize" , 0x10000 );
                pb.putInt( "sony.exoplayer.videoFramerate" , 0x10000 );
                pb.putInt( "sony.exoplayer.videoBitrate" , 1 << 31 );
                pb.putInt( "sony.exoplayer.videoColorFormat" , 1 << 31 );
                pb.putInt( "video.aspect.height" , 256 );
                pb.putInt( "video.aspect.width" , 256 );
                pb.putInt( "sony.exoplayer.dynamicRangeType" , 4 );

                pb.putInt( "sony.exoplayer.audioTrackNumber" , 256 );
                pb.putString( "sony.exoplayer.audioLanguage" , "0123" );
                pb.putInt( "sony.exoplayer.audioSamplingRate" , 1 << 31 );
                pb.putInt( "sony.exoplayer.audioBitrate" , 1 << 31 );
                pb.putInt( "sony.exoplayer.channelMode" , 0x10000 );
                pb.putBoolean( "sony.exoplayer.dualMono" , false );
                pb.putInt( "sony.exoplayer.audioSwitchNum" , 256 );

                pb.putLong( "sony.exoplayer.subtitleTrackNumber" , 0L );
                pb.putString( "sony.exoplayer.subtitleLanguage" , "0123" );
                pb.putInt( "sony.exoplayer.subtitleFormatType" , 13 );
                pb.putInt( "sony.exoplayer.subtitleSwitchNum" , 256 );

                // 1L << 63 is Long.MIN_VALUE, the wrapped result of Long.MAX_VALUE + 1.
                pb.putLong( "sony.exoplayer.firstFrameRendererTime" , 1L << 63 );
                pb.putInt( "sony.exoplayer.frameDropNum" , 0x10000 );
                pb.putInt( "sony.exoplayer.rebufferingNum" , 256 );
                pb.putLong( "sony.exoplayer.avRebuffRelTime" , 0x10000L );

                pb.putInt( "sony.exoplayer.sampleSrcBuffEmpNum" , 256 );
                pb.putInt( "sony.exoplayer.sampleSrcBuffOutNum" , 0x10000 );
                pb.putInt( "sony.exoplayer.sampleSrcNPBuffOutNum" , 0x10000 );
                pb.putLong( "sony.exoplayer.sampleSrcNPBuffIncRatio" , 0x8000L );

                pb.putInt( "sony.exoplayer.dataSrcBuffEmpNum" , 256 );
                pb.putInt( "sony.exoplayer.dataSrcBuffOutNum" , 0x10000 );
                pb.putLong( "sony.exoplayer.dataSrcNPBuffIncRatio" , 0x10000L );

                // Here the shift is done on a long, so 1L << 31 stays positive at 2147483648, one
                // past the 0x7fffffffL used in TEST5.
                pb.putLong( "sony.exoplayer.mainLoopCount" , 1L << 31 );
                pb.putLong( "sony.exoplayer.playTime" , 1L << 31 );
                pb.putInt( "sony.exoplayer.seekNum" , 0x10000 );
                pb.putLong( "sony.exoplayer.avSeekDist" , 1L << 31 );

                pb.putInt( "player.exception.what" , -1 );
                pb.putInt( "player.exception.extra" , -1 );

                return pb;
            }

            @Override
            public String toString() {
                return "Over maximum test.";
            }
        };

        /**
         * Case number printed in the log header; it equals ordinal() + 1 for every constant, and
         * nothing else reads it.
         */
        private final int id;

        TestItem( final int id ) {
            this.id = id;
        }

        /**
         * Package-private and abstract, so each constant must supply its own bundle; a new
         * constant without one will not compile.
         */
        abstract PersistableBundle getTestData();
    }

    /**
     * Feeds six longs, one at a time, into sampleSrcNPBuffIncRatio and logs what convertAll makes
     * of each. The values sit one above, at and one below 32767000, then one above, at and one
     * below -32768000.
     */
    private static void doSampleSourceNpIncRatioTest() {
        final long dataSource[] = {
                32767001L,
                32767000L,
                32766999L,
                -32767999L,
                -32768000L,
                -32768001L
        };

        PersistableBundle pb = new PersistableBundle( );

        for( long data : dataSource ) {
            // The one bundle is reused. Each putLong replaces the previous value under the same
            // key, so every convertAll call sees only the current input.
            pb.putLong( "sony.exoplayer.sampleSrcNPBuffIncRatio" , data );
            // getInt returns 0 if the converted bundle lacks the key or holds it as another type,
            // so a logged 0 can mean that as well as a real zero.
            int value = MetricsFormatter.convertAll( pb ).getInt( "sony.exoplayer.sampleSrcNPBuffIncRatio" );
            // %X prints the int's two's-complement bits, so a converted -1 appears as FFFFFFFF and
            // 32767 as 7FFF.
            Log.i( "doIndividualTest.doSampleSourceNpIncRatioTest" , data + "\t" + String.format("%X" , value ) );
        }
    }

    /**
     * Same pattern for dataSrcNPBuffIncRatio: one above, at and one below 65535000, then -1 for a
     * negative input.
     */
    private static void doDataSourceNpIncRatioTest() {
        final long dataSource[] = {
                65535001L,
                65535000L,
                65534999L,
                -1L
        };

        PersistableBundle pb = new PersistableBundle( );

        for( long data : dataSource ) {
            pb.putLong( "sony.exoplayer.dataSrcNPBuffIncRatio" , data );
            int value = MetricsFormatter.convertAll( pb ).getInt( "sony.exoplayer.dataSrcNPBuffIncRatio" );
            Log.i( "doIndividualTest.doDataSourceNpIncRatioTest" , data + "\t" + String.format("%X" , value ) );
        }
    }

    /**
     * Same pattern for playTime: 4294967295000 with one either side, all far beyond the int range,
     * plus -1.
     */
    private static void doPlayTimeTest() {
        final long dataSource[] = {
                4294967295001L,
                4294967295000L,
                4294967294999L,
                -1L
        };

        PersistableBundle pb = new PersistableBundle( );

        for( long data : dataSource ) {
            pb.putLong( "sony.exoplayer.playTime" , data );
            int value = MetricsFormatter.convertAll( pb ).getInt( "sony.exoplayer.playTime" );
            Log.i( "doIndividualTest.doPlayTimeTest" , data + "\t" + String.format("%X" , value ) );
        }
    }

    /**
     * Runs TEST1 through TEST6 in declaration order. reportInternalMetrics gets the bundle before
     * convertAll is called, so the raw values are logged ahead of their converted form, with a
     * separator line between the two.
     */
    public static void doMetricsBoundaryTest() {
        for( TestItem item : TestItem.values() ) {
            Log.i( "MPM_MetricsTestData" , "doMetricsBoundaryTest[" + item.id + "] " + item.toString() + " ------->" );
            PersistableBundle pb = item.getTestData();
            MetricsKeys.reportInternalMetrics( pb );
            Log.i( "MPM_MetricsTestData" , "----- > cooked ---------->" );
            MetricsKeys.reportExternalMetrics( MetricsFormatter.convertAll( pb ) );
        }
    }

    /**
     * Runs the three single-key checks in a fixed order; each builds its own bundle, so none sees
     * another's values.
     */
    public static void doIndividualTest() {
        doSampleSourceNpIncRatioTest();
        doDataSourceNpIncRatioTest();
        doPlayTimeTest();
    }
}
