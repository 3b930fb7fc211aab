package com.draratro.media.player.middleware.subtitlemanager;

import java.util.regex.Pattern;

/**
 * Identify the region from the Destination and Spec Code information and returns a value from the
 * public class definition.
 */
public class Destination {

    /** Currently supported Region based Destination for subtitle module. */
    /** Supported Destinations for ATSC country ( Includes all regions of ATSC ) */
    public static final String REGION_ATSC_KR = "DESTINATION_ATSC_KR";

    public static final String REGION_ATSC_UC = "DESTINATION_ATSC_UC";
    public static final String REGION_ATSC_LTN = "DESTINATION_ATSC_LTN";
    /** Supported Destinations for DVB country */
    public static final String REGION_DVB_AEP_STD = "DESTINATION_DVB_AEP_STD";

    public static final String REGION_DVB_AEP_T2 = "DESTINATION_DVB_AEP_T2";
    public static final String REGION_DVB_AEP_S2 = "DESTINATION_DVB_AEP_S2";
    public static final String REGION_DVB_GA_T = "DESTINATION_DVB_GA_T";
    public static final String REGION_DVB_GA_T2 = "DESTINATION_DVB_GA_T2";
    public static final String REGION_DVB_LTN = "DESTINATION_DVB_LTN";
    public static final String REGION_DVB_TW = "DESTINATION_DVB_TW";
    public static final String REGION_DVB_AEP_T2S2 = "DESTINATION_DVB_AEP_T2S2";
    /** Supported Destinations for ISDB country */
    public static final String REGION_ISDB_JPN = "DESTINATION_ISDB_JPN";

    public static final String REGION_ISDB_LTN = "DESTINATION_ISDB_LTN";
    public static final String REGION_ISDB_PH = "DESTINATION_ISDB_PH";

    /** Supported Destinations for DTMB country(CN HK) */
    public static final String REGION_DTMB_CN = "DESTINATION_DTMB_CN";

    public static final String REGION_DTMB_HK = "DESTINATION_DTMB_HK";

    /** Supported Destinations for B2B(CN,WW) */
    public static final String REGION_B2B_CN = "DESTINATION_B2B_CN";

    public static final String REGION_B2B_WW = "DESTINATION_B2B_WW";

    /** Invalid region on player side */
    public static final String REGION_INVALID = "DESTINATION_INVALID";

    private static final String EU_T2S2 = "EU-T2S2";
    private static final String SPEC_CODE_CA2 = "CA2";
    private static final String SPEC_CODE_UC2 = "UC2";
    private static final String SPEC_CODE_U2 = "U2";
    private static final String SPEC_CODE_UCM = "UCM";
    private static final String SPEC_CODE_CN8 = "CN8";
    /**
     * matches() tests the whole string and \d+ needs at least one digit. "LA1" and "LA12" qualify,
     * but "LA" and "LA1A" do not.
     */
    private static final String SPEC_CODE_LA = "LA\\d+";
    private static final String SPEC_CODE_PL1 = "PL1";
    private static final String B2B_WW = "B2B-WW";
    private static final String TW_DVB = "TW-DVB";
    private static final String TW_MON = "TW-MON";
    private static final String JP_ISDB = "JP-ISDB";
    private static final String BR_ISDB = "BR-ISDB";
    private static final String AM_ATSC = "AM-ATSC";
    private static final String PA_ISDB = "PA-ISDB";
    private static final String AR_ISDB = "AR-ISDB";
    private static final String LA_T2 = "LA-T2";
    private static final String LA_ISDB = "LA-ISDB";
    private static final String PA_T2 = "PA-T2";
    private static final String CN_DTMB = "CN-DTMB";
    private static final String HK_DTMB = "HK-DTMB";
    private static final String PA_T2S2 = "PA-T2S2";
    private static final String AM_ATSC_NUMBER = "AM-ATSC\\d+";

    /**
     * Gives the region value from the public static strings for the given destination and spec code.
     *
     * @param destination destination name
     * @param specCode spec code
     * @return the matching region, or REGION_INVALID if the destination is not supported
     */
    public static String getRegion(String destination, String specCode) {
        // Checked before the exact-name switch, so "AM-ATSC" followed by digits is resolved by
        // spec code. Plain "AM-ATSC" has no digits, fails this test and takes the KR case below. A
        // null destination throws NullPointerException here.
        if (Pattern.compile(AM_ATSC_NUMBER).matcher(destination).matches()) {
            // Switching on a null specCode throws NullPointerException, so ATSC destinations with
            // digits need a non-null spec code.
            switch (specCode) {
                case SPEC_CODE_U2:
                case SPEC_CODE_CA2:
                case SPEC_CODE_UC2:
                case SPEC_CODE_UCM:
                    return Destination.REGION_ATSC_UC; // UC2/U2/CA2/UCM, return UC

                default:
                    // Example: destination "AM-ATSC3" with "LA5" gives LTN. With "LA" or "KR1" it
                    // gives KR.
                    if (Pattern.compile(SPEC_CODE_LA).matcher(specCode).matches()) {
                        return Destination.REGION_ATSC_LTN; // LAxx, return LTN
                    }
                    return Destination.REGION_ATSC_KR; // Other ATSC, return KR
            }
        }

        switch (destination) {
            case EU_T2S2: // Make EU-T2S2 to same as PA-T2S2
            case PA_T2S2:
                return Destination.REGION_DVB_AEP_T2S2; // EU-T2S2,PA-T2S2
            case PA_ISDB:
                return Destination.REGION_ISDB_PH; // PA-ISDB, return PH
            case BR_ISDB:
            case AR_ISDB:
            case LA_ISDB:
                return Destination.REGION_ISDB_LTN; // BR-ISDB,AR-ISDB,LA-ISDB
            case PA_T2:
                // Only PL1 moves PA-T2 to the ISDB Philippines region. Any other spec code,
                // including null, gives the DVB GA-T2 region.
                if (SPEC_CODE_PL1.equals(specCode)) {
                    return Destination.REGION_ISDB_PH; // PA-T2,PL1, return PH
                }
                return Destination.REGION_DVB_GA_T2; // PA-T2, return GA-T2
            case TW_DVB:
            case TW_MON:
                return Destination.REGION_DVB_TW; // TW-DVB,TW-Mon
            case JP_ISDB:
                return Destination.REGION_ISDB_JPN; // JP-ISDB
            case CN_DTMB:
                return Destination.REGION_DTMB_CN; // CN-DTMB
            case HK_DTMB:
                return Destination.REGION_DTMB_HK; // HK-DTMB
            case AM_ATSC:
                return Destination.REGION_ATSC_KR; // AM-ATSC
            case LA_T2:
                return Destination.REGION_DVB_LTN; // LA-T2
            case B2B_WW:
                // Calling equals on the constant tolerates a null specCode, but the pattern match
                // below throws NullPointerException on null.
                if (SPEC_CODE_CN8.equals(specCode)) {
                    return Destination.REGION_B2B_CN; // B2B-WW,CN8
                }
                // The whole spec code must be ASCII digits. "123" gives WW, while "12a" or "CN9"
                // falls through to invalid.
                if (Pattern.compile("[0-9]{1,}").matcher(specCode).matches()) {
                    return Destination.REGION_B2B_WW; // B2B-WW, numeric spec code
                }
                // Other B2B-WW spec codes fall through to invalid
            default:
                return Destination.REGION_INVALID; // Un-supported destination for subtitle planes.
        }
    }
}
