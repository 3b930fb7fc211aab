/*
 * Maps a model variation destination name to a coarse region constant. It searches each constant's
 * list of accepted destination names, and falls back to UNKNOWN with a logged warning when no list
 * matches.
 */
package com.draratro.dtv.sonyselect.capabilitychecker.util;

import android.util.Log;

import java.util.List;

/**
 * Device setting class.
 *
 */
public final class DeviceUtil {

    private static final String TAG = DeviceUtil.class.getCanonicalName();

    private DeviceUtil() {
        // Prevents instantiation.
    }

    /**
     * Device destination specific.
     */
    public static enum DestinationDetail {
        /**
         * UNKNOWN is the value returned when no other constant's list contains the given
         * destination.
         */
        UNKNOWN(""),
        BR_LA(
                "DESTINATION_ISDB_LTN"),
        CN( 
                "DESTINATION_DTMB_CN"),
        CO(
                "DESTINATION_DVB_LTN"),
        EU(
                "DESTINATION_DVB_AEP_S2",
                "DESTINATION_DVB_AEP_STD",
                "DESTINATION_DVB_AEP_T2",
                "DESTINATION_DVB_AEP_T2S2"),
        HK(
                "DESTINATION_DTMB_HN"),
        JP(
                "DESTINATION_ISDB_JPN"),
        NA(
                "DESTINATION_ATSC_UC",
                "DESTINATION_ATSC_LTN"),
        PA(
                "DESTINATION_DVB_GA_T",
                "DESTINATION_DVB_GA_T2",
                "DESTINATION_ISDB_PH"),
        TW(
                "DESTINATION_DVB_TW");

        private List<String> mDestination;

        /**
         * The names go through ArrayUtil.asList, which copies them into a new ArrayList and turns
         * a null array into an empty list, so mDestination is never null.
         */
        private DestinationDetail(final String... destination) {
            mDestination = ArrayUtil.asList(destination);
        }

        /**
         * Get the destination detail from the model variation destination name.
         *
         * @param destination model variation destination name of this device.
         *
         * @return device destination.
         */
        public static DestinationDetail convertFromModelVariationDestination(final String destination) {
            // The first constant in declaration order whose list contains the name wins. For
            // example "DESTINATION_ATSC_LTN" resolves to NA, while "DESTINATION_DVB_LTN" resolves
            // to CO. A null name matches no list and falls through to UNKNOWN.
            for (final DestinationDetail detail : DestinationDetail.values()) {
                if (detail.mDestination.contains(destination)) {
                    return detail;
                }
            }

            Log.w(TAG, "Unknown package destination: " + destination);
            return UNKNOWN;
        }
    }
}
