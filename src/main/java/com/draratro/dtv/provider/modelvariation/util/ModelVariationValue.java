/*
 * Defines 658 string constants and nothing else: the class has no methods and no instance state,
 * and callers only read its static fields. Every value equals its own field name, so text read
 * from elsewhere can be matched against the field of the same name with String.equals. Fields are
 * grouped by a shared name prefix, such as DESTINATION_, SEGMENT_ or WIFI_BAND_, and most groups
 * sit on consecutive lines. Each initializer is a string literal, so every field is a compile-time
 * constant that the Java compiler copies into any class that references it, and changing a value
 * means recompiling those callers too.
 */
package com.draratro.dtv.provider.modelvariation.util;

/**
 * The class which has constants for Model Variation Values
 *
 */
public class ModelVariationValue {
    /**
     * Four trial-level values open the class. Because the values are constant expressions, they
     * can serve as case labels in a switch on a String. String.equals is case-sensitive, so
     * "trial_level_sct" does not match TRIAL_LEVEL_SCT.
     */
    public static final String TRIAL_LEVEL_LSI = "TRIAL_LEVEL_LSI";
    public static final String TRIAL_LEVEL_SCT = "TRIAL_LEVEL_SCT";
    public static final String TRIAL_LEVEL_MVT = "TRIAL_LEVEL_MVT";
    public static final String TRIAL_LEVEL_CVT = "TRIAL_LEVEL_CVT";
    /**
     * Nineteen destination values end at DESTINATION_INVALID. The second token sorts them into
     * ISDB (3), ATSC (3), DVB (8), B2B (2) and DTMB (2) families. The families interleave here, so
     * selecting one family needs a prefix filter such as startsWith("DESTINATION_DVB_") rather
     * than a run of consecutive fields.
     */
    public static final String DESTINATION_ISDB_JPN = "DESTINATION_ISDB_JPN";
    public static final String DESTINATION_ATSC_KR = "DESTINATION_ATSC_KR";
    public static final String DESTINATION_ISDB_PH = "DESTINATION_ISDB_PH";
    /**
     * DESTINATION_DVB_GA_T2 and DESTINATION_DVB_GA_T share a prefix. For example,
     * "DESTINATION_DVB_GA_T2".startsWith("DESTINATION_DVB_GA_T") is true, so only equals tells the
     * two apart.
     */
    public static final String DESTINATION_DVB_GA_T2 = "DESTINATION_DVB_GA_T2";
    public static final String DESTINATION_ATSC_UC = "DESTINATION_ATSC_UC";
    public static final String DESTINATION_DVB_TW = "DESTINATION_DVB_TW";
    public static final String DESTINATION_DVB_GA_T = "DESTINATION_DVB_GA_T";
    public static final String DESTINATION_DVB_LTN = "DESTINATION_DVB_LTN";
    public static final String DESTINATION_ATSC_LTN = "DESTINATION_ATSC_LTN";
    public static final String DESTINATION_ISDB_LTN = "DESTINATION_ISDB_LTN";
    /**
     * Four values share DESTINATION_DVB_AEP_ and differ only in the last token. AEP_T2S2 contains
     * the T2 token yet is a different string from AEP_T2, so a contains("T2") test would match
     * both.
     */
    public static final String DESTINATION_DVB_AEP_T2S2 = "DESTINATION_DVB_AEP_T2S2";
    public static final String DESTINATION_DVB_AEP_T2 = "DESTINATION_DVB_AEP_T2";
    public static final String DESTINATION_DVB_AEP_S2 = "DESTINATION_DVB_AEP_S2";
    public static final String DESTINATION_DVB_AEP_STD = "DESTINATION_DVB_AEP_STD";
    /**
     * The B2B destinations start with DESTINATION_, not with B2B_. A startsWith("B2B_") filter
     * therefore picks up only the B2B_HOTEL_ fields further down, never these two.
     */
    public static final String DESTINATION_B2B_CN = "DESTINATION_B2B_CN";
    public static final String DESTINATION_B2B_WW = "DESTINATION_B2B_WW";
    public static final String DESTINATION_DTMB_CN = "DESTINATION_DTMB_CN";
    public static final String DESTINATION_DTMB_HN = "DESTINATION_DTMB_HN";
    /**
     * DESTINATION_INVALID carries no family token. It is an ordinary string like the rest, so a
     * caller that must not treat it as a real destination has to compare against this field
     * explicitly.
     */
    public static final String DESTINATION_INVALID = "DESTINATION_INVALID";
    /**
     * Nine series values cover FY15 through FY23 with no year skipped, followed by SERIES_INVALID.
     * The two-digit years make text order match numeric order, so compareTo puts SERIES_FY15
     * before SERIES_FY23. SERIES_INVALID sorts after all of them because 'I' follows 'F'.
     */
    public static final String SERIES_FY15 = "SERIES_FY15";
    public static final String SERIES_FY16 = "SERIES_FY16";
    public static final String SERIES_FY17 = "SERIES_FY17";
    public static final String SERIES_FY18 = "SERIES_FY18";
    public static final String SERIES_FY19 = "SERIES_FY19";
    public static final String SERIES_FY20 = "SERIES_FY20";
    public static final String SERIES_FY21 = "SERIES_FY21";
    public static final String SERIES_FY22 = "SERIES_FY22";
    public static final String SERIES_FY23 = "SERIES_FY23";
    public static final String SERIES_INVALID = "SERIES_INVALID";
    /**
     * The segment group is the largest: 120 fields running to SEGMENT_XS, of which 102 carry a
     * name token and 18 are reserved. Many names come in a base form and a numbered or lettered
     * form, such as SEGMENT_AR, SEGMENT_AR2 and SEGMENT_ARB. These are independent strings, and
     * nothing in this class links one to another.
     */
    public static final String SEGMENT_AG = "SEGMENT_AG";
    public static final String SEGMENT_APM = "SEGMENT_APM";
    /**
     * SEGMENT_APH is a prefix of SEGMENT_APHB and SEGMENT_APHB2, so startsWith("SEGMENT_APH")
     * matches three fields. Exact matching needs equals.
     */
    public static final String SEGMENT_APH = "SEGMENT_APH";
    public static final String SEGMENT_APHB = "SEGMENT_APHB";
    public static final String SEGMENT_APHB2 = "SEGMENT_APHB2";
    public static final String SEGMENT_AQ = "SEGMENT_AQ";
    public static final String SEGMENT_AR = "SEGMENT_AR";
    public static final String SEGMENT_AR2 = "SEGMENT_AR2";
    public static final String SEGMENT_ARB = "SEGMENT_ARB";
    public static final String SEGMENT_AS = "SEGMENT_AS";
    public static final String SEGMENT_AT = "SEGMENT_AT";
    public static final String SEGMENT_AX = "SEGMENT_AX";
    public static final String SEGMENT_AXB = "SEGMENT_AXB";
    /**
     * Five fields begin with SEGMENT_CH: CH, CHH, CHH2, CHHB and CHML. For example,
     * "SEGMENT_CHH2".startsWith("SEGMENT_CH") is true.
     */
    public static final String SEGMENT_CH = "SEGMENT_CH";
    public static final String SEGMENT_CHH = "SEGMENT_CHH";
    public static final String SEGMENT_CHH2 = "SEGMENT_CHH2";
    public static final String SEGMENT_CHHB = "SEGMENT_CHHB";
    public static final String SEGMENT_CHML = "SEGMENT_CHML";
    public static final String SEGMENT_CPH = "SEGMENT_CPH";
    public static final String SEGMENT_CPH2 = "SEGMENT_CPH2";
    public static final String SEGMENT_CR = "SEGMENT_CR";
    public static final String SEGMENT_CS = "SEGMENT_CS";
    public static final String SEGMENT_CU = "SEGMENT_CU";
    public static final String SEGMENT_CU2 = "SEGMENT_CU2";
    public static final String SEGMENT_CX = "SEGMENT_CX";
    public static final String SEGMENT_FD = "SEGMENT_FD";
    /**
     * SEGMENT_FE, SEGMENT_FE2 and SEGMENT_FE2S form a chain in which each name is a prefix of the
     * next. A prefix test on the shortest one catches all three.
     */
    public static final String SEGMENT_FE = "SEGMENT_FE";
    public static final String SEGMENT_FE2 = "SEGMENT_FE2";
    public static final String SEGMENT_FE2S = "SEGMENT_FE2S";
    public static final String SEGMENT_FH = "SEGMENT_FH";
    public static final String SEGMENT_FH2 = "SEGMENT_FH2";
    public static final String SEGMENT_FL = "SEGMENT_FL";
    public static final String SEGMENT_FM = "SEGMENT_FM";
    public static final String SEGMENT_FM2 = "SEGMENT_FM2";
    public static final String SEGMENT_FS = "SEGMENT_FS";
    public static final String SEGMENT_FS2 = "SEGMENT_FS2";
    public static final String SEGMENT_FSL = "SEGMENT_FSL";
    public static final String SEGMENT_FSL2 = "SEGMENT_FSL2";
    public static final String SEGMENT_FT = "SEGMENT_FT";
    public static final String SEGMENT_FW = "SEGMENT_FW";
    /**
     * Three K segments begin with SEGMENT_KF: KFC, KFMK2 and KFTR1, followed by KFTR2, which makes
     * four in all. The two KFTR values differ only in their final digit.
     */
    public static final String SEGMENT_KA = "SEGMENT_KA";
    public static final String SEGMENT_KFC = "SEGMENT_KFC";
    public static final String SEGMENT_KFMK2 = "SEGMENT_KFMK2";
    public static final String SEGMENT_KFTR1 = "SEGMENT_KFTR1";
    public static final String SEGMENT_KFTR2 = "SEGMENT_KFTR2";
    public static final String SEGMENT_KH = "SEGMENT_KH";
    public static final String SEGMENT_KP = "SEGMENT_KP";
    public static final String SEGMENT_KPSP = "SEGMENT_KPSP";
    public static final String SEGMENT_KS = "SEGMENT_KS";
    public static final String SEGMENT_NB = "SEGMENT_NB";
    public static final String SEGMENT_NC = "SEGMENT_NC";
    public static final String SEGMENT_ND = "SEGMENT_ND";
    public static final String SEGMENT_NE = "SEGMENT_NE";
    public static final String SEGMENT_NH = "SEGMENT_NH";
    public static final String SEGMENT_NS = "SEGMENT_NS";
    public static final String SEGMENT_NX = "SEGMENT_NX";
    public static final String SEGMENT_NX2 = "SEGMENT_NX2";
    public static final String SEGMENT_NXB = "SEGMENT_NXB";
    /**
     * The Q segments follow a base, base-2 and base-L pattern for E, F, H and M, but not
     * uniformly. QE has an L form and no 2 form, QF has a 2 form and no L form, and QX stands
     * alone. Building a name such as "SEGMENT_QE" + "2" gives a string with no field here.
     */
    public static final String SEGMENT_QE = "SEGMENT_QE";
    public static final String SEGMENT_QEL = "SEGMENT_QEL";
    public static final String SEGMENT_QF = "SEGMENT_QF";
    public static final String SEGMENT_QF2 = "SEGMENT_QF2";
    public static final String SEGMENT_QH = "SEGMENT_QH";
    public static final String SEGMENT_QH2 = "SEGMENT_QH2";
    public static final String SEGMENT_QHL = "SEGMENT_QHL";
    public static final String SEGMENT_QM = "SEGMENT_QM";
    public static final String SEGMENT_QM2 = "SEGMENT_QM2";
    public static final String SEGMENT_QML = "SEGMENT_QML";
    public static final String SEGMENT_QX = "SEGMENT_QX";
    /**
     * The reserved segment numbers run RESERVED00 through RESERVED14 (fifteen values), then only
     * RESERVED18, RESERVED29 and RESERVED30, eighteen in all. Zero padding keeps text order equal
     * to numeric order, so RESERVED09 sorts before RESERVED10.
     */
    public static final String SEGMENT_RESERVED00 = "SEGMENT_RESERVED00";
    public static final String SEGMENT_RESERVED01 = "SEGMENT_RESERVED01";
    public static final String SEGMENT_RESERVED02 = "SEGMENT_RESERVED02";
    public static final String SEGMENT_RESERVED03 = "SEGMENT_RESERVED03";
    public static final String SEGMENT_RESERVED04 = "SEGMENT_RESERVED04";
    public static final String SEGMENT_RESERVED05 = "SEGMENT_RESERVED05";
    public static final String SEGMENT_RESERVED06 = "SEGMENT_RESERVED06";
    public static final String SEGMENT_RESERVED07 = "SEGMENT_RESERVED07";
    public static final String SEGMENT_RESERVED08 = "SEGMENT_RESERVED08";
    public static final String SEGMENT_RESERVED09 = "SEGMENT_RESERVED09";
    public static final String SEGMENT_RESERVED10 = "SEGMENT_RESERVED10";
    public static final String SEGMENT_RESERVED11 = "SEGMENT_RESERVED11";
    public static final String SEGMENT_RESERVED12 = "SEGMENT_RESERVED12";
    public static final String SEGMENT_RESERVED13 = "SEGMENT_RESERVED13";
    public static final String SEGMENT_RESERVED14 = "SEGMENT_RESERVED14";
    /**
     * There are no fields for numbers 15 to 17 or 19 to 28. A name built at run time, such as
     * "SEGMENT_RESERVED" + "15", matches none of the constants in this class.
     */
    public static final String SEGMENT_RESERVED18 = "SEGMENT_RESERVED18";
    public static final String SEGMENT_RESERVED29 = "SEGMENT_RESERVED29";
    public static final String SEGMENT_RESERVED30 = "SEGMENT_RESERVED30";
    /**
     * Thirty-three more named segments follow the reserved block, from SEGMENT_SB to SEGMENT_XS.
     * SEGMENT_SB prefixes SB2H, SBL and SBL2, and SEGMENT_SL prefixes SL2, SLL and SLL2.
     */
    public static final String SEGMENT_SB = "SEGMENT_SB";
    public static final String SEGMENT_SB2H = "SEGMENT_SB2H";
    public static final String SEGMENT_SBL = "SEGMENT_SBL";
    public static final String SEGMENT_SBL2 = "SEGMENT_SBL2";
    public static final String SEGMENT_SK = "SEGMENT_SK";
    public static final String SEGMENT_SL = "SEGMENT_SL";
    public static final String SEGMENT_SL2 = "SEGMENT_SL2";
    public static final String SEGMENT_SLL = "SEGMENT_SLL";
    public static final String SEGMENT_SLL2 = "SEGMENT_SLL2";
    public static final String SEGMENT_SN = "SEGMENT_SN";
    public static final String SEGMENT_SO = "SEGMENT_SO";
    public static final String SEGMENT_SP = "SEGMENT_SP";
    public static final String SEGMENT_TC = "SEGMENT_TC";
    public static final String SEGMENT_TCB = "SEGMENT_TCB";
    public static final String SEGMENT_TE = "SEGMENT_TE";
    public static final String SEGMENT_TEB = "SEGMENT_TEB";
    public static final String SEGMENT_TKB = "SEGMENT_TKB";
    public static final String SEGMENT_TLB = "SEGMENT_TLB";
    public static final String SEGMENT_TP = "SEGMENT_TP";
    public static final String SEGMENT_TXB = "SEGMENT_TXB";
    /**
     * The X segments chain heavily: startsWith("SEGMENT_XF") matches XF, XFL, XFLL and XFLL60, and
     * startsWith("SEGMENT_XM") matches five fields. XFLL60 is the only segment whose suffix has
     * two digits.
     */
    public static final String SEGMENT_XB = "SEGMENT_XB";
    public static final String SEGMENT_XC = "SEGMENT_XC";
    public static final String SEGMENT_XCLL = "SEGMENT_XCLL";
    public static final String SEGMENT_XF = "SEGMENT_XF";
    public static final String SEGMENT_XFL = "SEGMENT_XFL";
    public static final String SEGMENT_XFLL = "SEGMENT_XFLL";
    public static final String SEGMENT_XFLL60 = "SEGMENT_XFLL60";
    public static final String SEGMENT_XMA = "SEGMENT_XMA";
    public static final String SEGMENT_XMAT = "SEGMENT_XMAT";
    public static final String SEGMENT_XMDT = "SEGMENT_XMDT";
    public static final String SEGMENT_XMH = "SEGMENT_XMH";
    public static final String SEGMENT_XML = "SEGMENT_XML";
    public static final String SEGMENT_XS = "SEGMENT_XS";
    /**
     * Four panel-surface values. Three of them share the same final token, and one of those three
     * begins with NOT_. A suffix test on that shared token therefore also matches
     * PANEL_SURFACE_NOT_TENGO, and only equals separates it from the other two.
     */
    public static final String PANEL_SURFACE_NOT_TENGO = "PANEL_SURFACE_NOT_TENGO";
    public static final String PANEL_SURFACE_CASA_MILLA = "PANEL_SURFACE_CASA_MILLA";
    public static final String PANEL_SURFACE_GLASS_TENGO = "PANEL_SURFACE_GLASS_TENGO";
    public static final String PANEL_SURFACE_FILM_TENGO = "PANEL_SURFACE_FILM_TENGO";
    /**
     * Thirteen package-region values: twelve two-letter codes and PKG_REGION_DEFAULT at the end.
     * Codes such as CN and NC also appear as tokens in other groups (DESTINATION_B2B_CN,
     * SEGMENT_NC). Every value is unique, so an equals test never matches across groups.
     */
    public static final String PKG_REGION_EU = "PKG_REGION_EU";
    public static final String PKG_REGION_NA = "PKG_REGION_NA";
    public static final String PKG_REGION_CO = "PKG_REGION_CO";
    public static final String PKG_REGION_CN = "PKG_REGION_CN";
    public static final String PKG_REGION_BB = "PKG_REGION_BB";
    public static final String PKG_REGION_BR = "PKG_REGION_BR";
    public static final String PKG_REGION_TW = "PKG_REGION_TW";
    public static final String PKG_REGION_HK = "PKG_REGION_HK";
    public static final String PKG_REGION_JP = "PKG_REGION_JP";
    public static final String PKG_REGION_LA = "PKG_REGION_LA";
    public static final String PKG_REGION_PA = "PKG_REGION_PA";
    public static final String PKG_REGION_NC = "PKG_REGION_NC";
    public static final String PKG_REGION_DEFAULT = "PKG_REGION_DEFAULT";
    /**
     * Five structure versions: INVALID, INITIAL_VERSION and then VER_02 to VER_04. No VER_01 field
     * exists. Text order differs from declaration order: sorting gives INITIAL_VERSION, INVALID,
     * VER_02, VER_03, VER_04, because "INI" precedes "INV" and 'I' precedes 'V'.
     */
    public static final String STRUCTURE_VERSION_INVALID = "STRUCTURE_VERSION_INVALID";
    public static final String STRUCTURE_VERSION_INITIAL_VERSION = "STRUCTURE_VERSION_INITIAL_VERSION";
    public static final String STRUCTURE_VERSION_VER_02 = "STRUCTURE_VERSION_VER_02";
    public static final String STRUCTURE_VERSION_VER_03 = "STRUCTURE_VERSION_VER_03";
    public static final String STRUCTURE_VERSION_VER_04 = "STRUCTURE_VERSION_VER_04";
    /**
     * SCAN_TYPE, IRB_CABLE, QHB and C4 each hold exactly two values. None of the four groups has a
     * DEFAULT or INVALID member the way DESTINATION, SERIES and PKG_REGION do, so no value in them
     * stands for unset.
     */
    public static final String SCAN_TYPE_MAIN_SIDE = "SCAN_TYPE_MAIN_SIDE";
    public static final String SCAN_TYPE_SUB_SIDE = "SCAN_TYPE_SUB_SIDE";
    public static final String IRB_CABLE_SINGLE = "IRB_CABLE_SINGLE";
    public static final String IRB_CABLE_DUAL = "IRB_CABLE_DUAL";
    public static final String QHB_ENABLE = "QHB_ENABLE";
    public static final String QHB_DISABLE = "QHB_DISABLE";
    /**
     * This pair lists the WITH value first, while DSUB, PC_ANALOG_AUDIO, IR_PASS_THROUGH and most
     * other presence pairs list the absent value first. Position within a pair therefore carries
     * no shared meaning across groups.
     */
    public static final String C4_WITH_C4 = "C4_WITH_C4";
    public static final String C4_WO_C4 = "C4_WO_C4";
    /**
     * Eight EDID banks are numbered 0 to 7 in single digits, so a bank number maps to a field by
     * concatenation. For example, "EDID_BANK_BANK" + 5 gives "EDID_BANK_BANK5", which equals
     * EDID_BANK_BANK5. A number of 8 or more, or a zero-padded form such as "05", matches no
     * field.
     */
    public static final String EDID_BANK_BANK0 = "EDID_BANK_BANK0";
    public static final String EDID_BANK_BANK1 = "EDID_BANK_BANK1";
    public static final String EDID_BANK_BANK2 = "EDID_BANK_BANK2";
    public static final String EDID_BANK_BANK3 = "EDID_BANK_BANK3";
    public static final String EDID_BANK_BANK4 = "EDID_BANK_BANK4";
    public static final String EDID_BANK_BANK5 = "EDID_BANK_BANK5";
    public static final String EDID_BANK_BANK6 = "EDID_BANK_BANK6";
    public static final String EDID_BANK_BANK7 = "EDID_BANK_BANK7";
    /**
     * Thirty-nine Wi-Fi band values fall into four runs: HT20 (4), HT40 (9), RESERVED01 to
     * RESERVED11 (11) and VHT80 (15). The startsWith("WIFI_BAND_HT") test matches the thirteen
     * HT20 and HT40 values but no VHT80 value, because in those names 'V' follows BAND_.
     */
    public static final String WIFI_BAND_HT20 = "WIFI_BAND_HT20";
    /**
     * Nine band names carry a trailing _J20H098: two HT20, one HT40 and six VHT80. Each one starts
     * with the full text of its unsuffixed twin, so
     * "WIFI_BAND_HT20_J20H098".startsWith(WIFI_BAND_HT20) is true. A prefix test on a base field
     * catches both.
     */
    public static final String WIFI_BAND_HT20_J20H098 = "WIFI_BAND_HT20_J20H098";
    public static final String WIFI_BAND_HT20_W58_A = "WIFI_BAND_HT20_W58_A";
    public static final String WIFI_BAND_HT20_W58_A_J20H098 = "WIFI_BAND_HT20_W58_A_J20H098";
    public static final String WIFI_BAND_HT40_W52_53_56_58_P = "WIFI_BAND_HT40_W52_53_56_58_P";
    public static final String WIFI_BAND_HT40_W52_53_56_P_58_A = "WIFI_BAND_HT40_W52_53_56_P_58_A";
    public static final String WIFI_BAND_HT40_W52_53_58_A = "WIFI_BAND_HT40_W52_53_58_A";
    public static final String WIFI_BAND_HT40_W52_53_58_A_J20H098 = "WIFI_BAND_HT40_W52_53_58_A_J20H098";
    public static final String WIFI_BAND_HT40_W52_56_58_P_53_A = "WIFI_BAND_HT40_W52_56_58_P_53_A";
    public static final String WIFI_BAND_HT40_W53_56_58_P_52_A = "WIFI_BAND_HT40_W53_56_58_P_52_A";
    public static final String WIFI_BAND_HT40_W53_P_52_58_A = "WIFI_BAND_HT40_W53_P_52_58_A";
    public static final String WIFI_BAND_HT40_W53_P_52_A = "WIFI_BAND_HT40_W53_P_52_A";
    public static final String WIFI_BAND_HT40_W56_P_53_58_A = "WIFI_BAND_HT40_W56_P_53_58_A";
    /**
     * The Wi-Fi reserved run starts at 01 and has no gaps up to 11. The SEGMENT and
     * B_BOARD_CHASSIS_TYPE reserved runs start at 00, so a shared formatting routine for reserved
     * numbers cannot assume one starting index.
     */
    public static final String WIFI_BAND_RESERVED01 = "WIFI_BAND_RESERVED01";
    public static final String WIFI_BAND_RESERVED02 = "WIFI_BAND_RESERVED02";
    public static final String WIFI_BAND_RESERVED03 = "WIFI_BAND_RESERVED03";
    public static final String WIFI_BAND_RESERVED04 = "WIFI_BAND_RESERVED04";
    public static final String WIFI_BAND_RESERVED05 = "WIFI_BAND_RESERVED05";
    public static final String WIFI_BAND_RESERVED06 = "WIFI_BAND_RESERVED06";
    public static final String WIFI_BAND_RESERVED07 = "WIFI_BAND_RESERVED07";
    public static final String WIFI_BAND_RESERVED08 = "WIFI_BAND_RESERVED08";
    public static final String WIFI_BAND_RESERVED09 = "WIFI_BAND_RESERVED09";
    public static final String WIFI_BAND_RESERVED10 = "WIFI_BAND_RESERVED10";
    public static final String WIFI_BAND_RESERVED11 = "WIFI_BAND_RESERVED11";
    /**
     * The VHT80 token lists are not the same set as the HT40 ones. VHT80 has W52_53_P_58_A and
     * W53_56_P_52_A, which HT40 lacks, and HT40 has W53_P_52_A, which VHT80 lacks. Replacing HT40
     * with VHT80 in one of those strings yields a name with no field.
     */
    public static final String WIFI_BAND_VHT80_W52_53_56_58_P = "WIFI_BAND_VHT80_W52_53_56_58_P";
    public static final String WIFI_BAND_VHT80_W52_53_56_58_P_J20H098 = "WIFI_BAND_VHT80_W52_53_56_58_P_J20H098";
    public static final String WIFI_BAND_VHT80_W52_53_56_P_58_A = "WIFI_BAND_VHT80_W52_53_56_P_58_A";
    public static final String WIFI_BAND_VHT80_W52_53_56_P_58_A_J20H098 = "WIFI_BAND_VHT80_W52_53_56_P_58_A_J20H098";
    public static final String WIFI_BAND_VHT80_W52_53_58_A = "WIFI_BAND_VHT80_W52_53_58_A";
    public static final String WIFI_BAND_VHT80_W52_53_58_A_J20H098 = "WIFI_BAND_VHT80_W52_53_58_A_J20H098";
    public static final String WIFI_BAND_VHT80_W52_53_P_58_A = "WIFI_BAND_VHT80_W52_53_P_58_A";
    public static final String WIFI_BAND_VHT80_W52_56_58_P_53_A = "WIFI_BAND_VHT80_W52_56_58_P_53_A";
    public static final String WIFI_BAND_VHT80_W53_56_58_P_52_A = "WIFI_BAND_VHT80_W53_56_58_P_52_A";
    public static final String WIFI_BAND_VHT80_W53_56_58_P_52_A_J20H098 = "WIFI_BAND_VHT80_W53_56_58_P_52_A_J20H098";
    public static final String WIFI_BAND_VHT80_W53_56_P_52_A = "WIFI_BAND_VHT80_W53_56_P_52_A";
    public static final String WIFI_BAND_VHT80_W53_P_52_58_A = "WIFI_BAND_VHT80_W53_P_52_58_A";
    public static final String WIFI_BAND_VHT80_W53_P_52_58_A_J20H098 = "WIFI_BAND_VHT80_W53_P_52_58_A_J20H098";
    public static final String WIFI_BAND_VHT80_W56_P_53_58_A = "WIFI_BAND_VHT80_W56_P_53_58_A";
    public static final String WIFI_BAND_VHT80_W56_P_53_58_A_J20H098 = "WIFI_BAND_VHT80_W56_P_53_58_A_J20H098";
    /**
     * The two module types share only WIFI_ with the band values, so startsWith("WIFI_BAND_")
     * excludes them while startsWith("WIFI_") includes all 41 Wi-Fi fields.
     */
    public static final String WIFI_MODULE_TYPE_11AC = "WIFI_MODULE_TYPE_11AC";
    public static final String WIFI_MODULE_TYPE_11N = "WIFI_MODULE_TYPE_11N";
    /**
     * Thirty-five chassis types: eleven with a bare token, four reserved (00 to 03), and then runs
     * tagged FY18 (7), FY19 (2), FY20 (8) and FY21 (3). The FY tokens are plain text, and nothing
     * in this class ties them to the SERIES_FY fields.
     */
    public static final String B_BOARD_CHASSIS_TYPE_BFM = "B_BOARD_CHASSIS_TYPE_BFM";
    public static final String B_BOARD_CHASSIS_TYPE_BKA = "B_BOARD_CHASSIS_TYPE_BKA";
    public static final String B_BOARD_CHASSIS_TYPE_BM2 = "B_BOARD_CHASSIS_TYPE_BM2";
    public static final String B_BOARD_CHASSIS_TYPE_BMA = "B_BOARD_CHASSIS_TYPE_BMA";
    public static final String B_BOARD_CHASSIS_TYPE_BME = "B_BOARD_CHASSIS_TYPE_BME";
    public static final String B_BOARD_CHASSIS_TYPE_BMFL = "B_BOARD_CHASSIS_TYPE_BMFL";
    public static final String B_BOARD_CHASSIS_TYPE_BMFW = "B_BOARD_CHASSIS_TYPE_BMFW";
    public static final String B_BOARD_CHASSIS_TYPE_BMKF = "B_BOARD_CHASSIS_TYPE_BMKF";
    public static final String B_BOARD_CHASSIS_TYPE_BMKP = "B_BOARD_CHASSIS_TYPE_BMKP";
    public static final String B_BOARD_CHASSIS_TYPE_BMKS = "B_BOARD_CHASSIS_TYPE_BMKS";
    public static final String B_BOARD_CHASSIS_TYPE_BMX = "B_BOARD_CHASSIS_TYPE_BMX";
    public static final String B_BOARD_CHASSIS_TYPE_RESERVED00 = "B_BOARD_CHASSIS_TYPE_RESERVED00";
    public static final String B_BOARD_CHASSIS_TYPE_RESERVED01 = "B_BOARD_CHASSIS_TYPE_RESERVED01";
    public static final String B_BOARD_CHASSIS_TYPE_RESERVED02 = "B_BOARD_CHASSIS_TYPE_RESERVED02";
    public static final String B_BOARD_CHASSIS_TYPE_RESERVED03 = "B_BOARD_CHASSIS_TYPE_RESERVED03";
    /**
     * In the FY18 run, startsWith("B_BOARD_CHASSIS_TYPE_FY18_") matches seven fields, but adding
     * "4K_" narrows the match to five, because two carry a COMMON_ token. The 4K_BM3J name begins
     * with 4K_BM3, so a prefix test on BM3 catches both.
     */
    public static final String B_BOARD_CHASSIS_TYPE_FY18_4K_BM2A = "B_BOARD_CHASSIS_TYPE_FY18_4K_BM2A";
    public static final String B_BOARD_CHASSIS_TYPE_FY18_4K_BM3J = "B_BOARD_CHASSIS_TYPE_FY18_4K_BM3J";
    public static final String B_BOARD_CHASSIS_TYPE_FY18_4K_BM3 = "B_BOARD_CHASSIS_TYPE_FY18_4K_BM3";
    public static final String B_BOARD_CHASSIS_TYPE_FY18_4K_PZLM3 = "B_BOARD_CHASSIS_TYPE_FY18_4K_PZLM3";
    public static final String B_BOARD_CHASSIS_TYPE_FY18_COMMON_BCX = "B_BOARD_CHASSIS_TYPE_FY18_COMMON_BCX";
    public static final String B_BOARD_CHASSIS_TYPE_FY18_COMMON_BCX2 = "B_BOARD_CHASSIS_TYPE_FY18_COMMON_BCX2";
    public static final String B_BOARD_CHASSIS_TYPE_FY18_4K_BCH = "B_BOARD_CHASSIS_TYPE_FY18_4K_BCH";
    public static final String B_BOARD_CHASSIS_TYPE_FY19_4K_BM3J19 = "B_BOARD_CHASSIS_TYPE_FY19_4K_BM3J19";
    public static final String B_BOARD_CHASSIS_TYPE_FY19_4K_BSL = "B_BOARD_CHASSIS_TYPE_FY19_4K_BSL";
    public static final String B_BOARD_CHASSIS_TYPE_FY20_4K_BCN = "B_BOARD_CHASSIS_TYPE_FY20_4K_BCN";
    public static final String B_BOARD_CHASSIS_TYPE_FY20_4K_BM3J20 = "B_BOARD_CHASSIS_TYPE_FY20_4K_BM3J20";
    public static final String B_BOARD_CHASSIS_TYPE_FY20_4K_BM5S = "B_BOARD_CHASSIS_TYPE_FY20_4K_BM5S";
    public static final String B_BOARD_CHASSIS_TYPE_FY20_4K_BNB = "B_BOARD_CHASSIS_TYPE_FY20_4K_BNB";
    public static final String B_BOARD_CHASSIS_TYPE_FY20_4K_BM5 = "B_BOARD_CHASSIS_TYPE_FY20_4K_BM5";
    /**
     * B_BOARD_CHASSIS_TYPE_FY20_8K_BM3JJ is the only chassis name with an 8K token. As a result,
     * startsWith("B_BOARD_CHASSIS_TYPE_FY20_4K_") matches seven of the eight FY20 fields.
     */
    public static final String B_BOARD_CHASSIS_TYPE_FY20_8K_BM3JJ = "B_BOARD_CHASSIS_TYPE_FY20_8K_BM3JJ";
    public static final String B_BOARD_CHASSIS_TYPE_FY20_4K_BM3JT = "B_BOARD_CHASSIS_TYPE_FY20_4K_BM3JT";
    public static final String B_BOARD_CHASSIS_TYPE_FY20_4K_PZLM5 = "B_BOARD_CHASSIS_TYPE_FY20_4K_PZLM5";
    /**
     * In the FY21 run, startsWith("B_BOARD_CHASSIS_TYPE_FY21_4K_BM5S") matches both BM5ST and
     * BM5S21, while BM5A stays separate. The FY20 run has its own BM5 and BM5S values, which an
     * FY21-prefixed test never reaches.
     */
    public static final String B_BOARD_CHASSIS_TYPE_FY21_4K_BM5A = "B_BOARD_CHASSIS_TYPE_FY21_4K_BM5A";
    public static final String B_BOARD_CHASSIS_TYPE_FY21_4K_BM5ST = "B_BOARD_CHASSIS_TYPE_FY21_4K_BM5ST";
    public static final String B_BOARD_CHASSIS_TYPE_FY21_4K_BM5S21 = "B_BOARD_CHASSIS_TYPE_FY21_4K_BM5S21";
    /**
     * SHUTDOWN_STATE_NO_SUPPORT is a prefix of SHUTDOWN_STATE_NO_SUPPORT_CUTOFF_WIFI_BT, so a
     * startsWith test on the first also matches the third. SHUTDOWN_STATE_SUPPORT matches only
     * itself under the same test.
     */
    public static final String SHUTDOWN_STATE_NO_SUPPORT = "SHUTDOWN_STATE_NO_SUPPORT";
    public static final String SHUTDOWN_STATE_SUPPORT = "SHUTDOWN_STATE_SUPPORT";
    public static final String SHUTDOWN_STATE_NO_SUPPORT_CUTOFF_WIFI_BT = "SHUTDOWN_STATE_NO_SUPPORT_CUTOFF_WIFI_BT";
    /**
     * The FE_TYPE pair is separate from the MODEL_TYPE_FE_ENABLE pair further down, and the two
     * share no prefix: "MODEL_TYPE_FE_ENABLE_FE".startsWith("FE_TYPE_") is false.
     */
    public static final String FE_TYPE_NO_FE = "FE_TYPE_NO_FE";
    public static final String FE_TYPE_SHV = "FE_TYPE_SHV";
    /**
     * HWC holds DEFAULT and one value for each layer count from 1 to 4. A count n maps to "HWC_" +
     * n + "LAYER" only for n from 1 to 4. A count of 0 or 5 gives a name with no field, and
     * DEFAULT never comes out of that form.
     */
    public static final String HWC_DEFAULT = "HWC_DEFAULT";
    public static final String HWC_1LAYER = "HWC_1LAYER";
    public static final String HWC_2LAYER = "HWC_2LAYER";
    public static final String HWC_3LAYER = "HWC_3LAYER";
    public static final String HWC_4LAYER = "HWC_4LAYER";
    /**
     * Seven BE types: six FY-tagged and BE_TYPE_NO_BE. The FY18 and FY20 plain values are prefixes
     * of their _8KBE twins. For example, "BE_TYPE_FY20_4KBE_8KBE".startsWith(BE_TYPE_FY20_4KBE) is
     * true, so only equals keeps the two apart.
     */
    public static final String BE_TYPE_FY15_4KBE = "BE_TYPE_FY15_4KBE";
    public static final String BE_TYPE_FY16_4KBE = "BE_TYPE_FY16_4KBE";
    public static final String BE_TYPE_FY18_4KBE = "BE_TYPE_FY18_4KBE";
    public static final String BE_TYPE_FY18_4KBE_8KBE = "BE_TYPE_FY18_4KBE_8KBE";
    public static final String BE_TYPE_FY20_4KBE = "BE_TYPE_FY20_4KBE";
    public static final String BE_TYPE_FY20_4KBE_8KBE = "BE_TYPE_FY20_4KBE_8KBE";
    public static final String BE_TYPE_NO_BE = "BE_TYPE_NO_BE";
    /**
     * The PQ_TYPE pair is independent of MODEL_TYPE_PQ_ENABLE_PQ and MODEL_TYPE_PQ_ENABLE_NO_PQ.
     * The strings differ, so a value from one group never equals a field of the other.
     */
    public static final String PQ_TYPE_NO_PQ = "PQ_TYPE_NO_PQ";
    public static final String PQ_TYPE_PQIC = "PQ_TYPE_PQIC";
    /**
     * Recording tuner types are numbered 0 to 2 with no padding, so "RECORDING_TUNER_TYPE_" + n
     * matches a field only for n = 0, 1 or 2.
     */
    public static final String RECORDING_TUNER_TYPE_0 = "RECORDING_TUNER_TYPE_0";
    public static final String RECORDING_TUNER_TYPE_1 = "RECORDING_TUNER_TYPE_1";
    public static final String RECORDING_TUNER_TYPE_2 = "RECORDING_TUNER_TYPE_2";
    /**
     * Eighteen MODEL_TYPE_ fields form nine pairs, and each pair shares its first three tokens.
     * Substring tests mislead here: MODEL_TYPE_FRC_ENABLE_NO_FRC contains "FRC_ENABLE" even though
     * it ends in NO_FRC, so only the final token distinguishes the two members of a pair.
     */
    public static final String MODEL_TYPE_FRC_ENABLE_FRC = "MODEL_TYPE_FRC_ENABLE_FRC";
    public static final String MODEL_TYPE_FRC_ENABLE_NO_FRC = "MODEL_TYPE_FRC_ENABLE_NO_FRC";
    public static final String MODEL_TYPE_FRC_MODEL_NEW_FRC = "MODEL_TYPE_FRC_MODEL_NEW_FRC";
    public static final String MODEL_TYPE_FRC_MODEL_ORIGINAL_FRC = "MODEL_TYPE_FRC_MODEL_ORIGINAL_FRC";
    /**
     * "MODEL_TYPE_FRC_TYPE_FRC".contains("FRC_TYPE_") is true, while its startsWith("FRC_TYPE_")
     * is false. A filter for the FRC_TYPE_VENDOR group below must use startsWith, or it will also
     * pick up this pair.
     */
    public static final String MODEL_TYPE_FRC_TYPE_FRC = "MODEL_TYPE_FRC_TYPE_FRC";
    public static final String MODEL_TYPE_FRC_TYPE_NO_FRC = "MODEL_TYPE_FRC_TYPE_NO_FRC";
    public static final String MODEL_TYPE_PQ_ENABLE_PQ = "MODEL_TYPE_PQ_ENABLE_PQ";
    public static final String MODEL_TYPE_PQ_ENABLE_NO_PQ = "MODEL_TYPE_PQ_ENABLE_NO_PQ";
    public static final String MODEL_TYPE_FE_ENABLE_FE = "MODEL_TYPE_FE_ENABLE_FE";
    public static final String MODEL_TYPE_FE_ENABLE_NO_FE = "MODEL_TYPE_FE_ENABLE_NO_FE";
    public static final String MODEL_TYPE_BE_ENABLE_BE = "MODEL_TYPE_BE_ENABLE_BE";
    public static final String MODEL_TYPE_BE_ENABLE_NO_BE = "MODEL_TYPE_BE_ENABLE_NO_BE";
    /**
     * The BE pairs here begin with MODEL_TYPE_BE_, so startsWith("BE_TYPE_") never matches them.
     * They stay apart from the seven BE_TYPE_ fields declared above.
     */
    public static final String MODEL_TYPE_BE_TYPE_SONY_BE = "MODEL_TYPE_BE_TYPE_SONY_BE";
    public static final String MODEL_TYPE_BE_TYPE_NO_SONY_BE = "MODEL_TYPE_BE_TYPE_NO_SONY_BE";
    /**
     * These two names carry four-digit year tokens, whereas SERIES, BE_TYPE and
     * B_BOARD_CHASSIS_TYPE use two-digit FY tokens. Text built for one format will not match a
     * name in the other.
     */
    public static final String MODEL_TYPE_BE_MODEL_2015_BE = "MODEL_TYPE_BE_MODEL_2015_BE";
    public static final String MODEL_TYPE_BE_MODEL_2016_BE = "MODEL_TYPE_BE_MODEL_2016_BE";
    /**
     * This pair begins with MODEL_TYPE_, so startsWith("EXTRA_MODEL_VARIATION_") skips it and
     * matches only the two EXTRA_MODEL_VARIATION_EXTRA_MODEL fields further down.
     */
    public static final String MODEL_TYPE_EXTRA_MODEL_VARIATION_CHECK_EXTRA_MODEL = "MODEL_TYPE_EXTRA_MODEL_VARIATION_CHECK_EXTRA_MODEL";
    public static final String MODEL_TYPE_EXTRA_MODEL_VARIATION_NO_EXTRA_MODEL = "MODEL_TYPE_EXTRA_MODEL_VARIATION_NO_EXTRA_MODEL";
    /**
     * Nine FRC types form a 3 by 3 grid: vendor token M, NO_FRC or N, crossed with device token 1,
     * 2 or NO_FRC, in vendor-major order. Vendor N with device 2 gives
     * "FRC_TYPE_VENDOR_N_DEVICE_2", the eighth field. A startsWith("FRC_TYPE_VENDOR_N") test
     * matches six fields, because NO_FRC also begins with N. Adding the trailing underscore
     * narrows it to three.
     */
    public static final String FRC_TYPE_VENDOR_M_DEVICE_1 = "FRC_TYPE_VENDOR_M_DEVICE_1";
    public static final String FRC_TYPE_VENDOR_M_DEVICE_2 = "FRC_TYPE_VENDOR_M_DEVICE_2";
    public static final String FRC_TYPE_VENDOR_M_DEVICE_NO_FRC = "FRC_TYPE_VENDOR_M_DEVICE_NO_FRC";
    public static final String FRC_TYPE_VENDOR_NO_FRC_DEVICE_1 = "FRC_TYPE_VENDOR_NO_FRC_DEVICE_1";
    public static final String FRC_TYPE_VENDOR_NO_FRC_DEVICE_2 = "FRC_TYPE_VENDOR_NO_FRC_DEVICE_2";
    public static final String FRC_TYPE_VENDOR_NO_FRC_DEVICE_NO_FRC = "FRC_TYPE_VENDOR_NO_FRC_DEVICE_NO_FRC";
    public static final String FRC_TYPE_VENDOR_N_DEVICE_1 = "FRC_TYPE_VENDOR_N_DEVICE_1";
    public static final String FRC_TYPE_VENDOR_N_DEVICE_2 = "FRC_TYPE_VENDOR_N_DEVICE_2";
    public static final String FRC_TYPE_VENDOR_N_DEVICE_NO_FRC = "FRC_TYPE_VENDOR_N_DEVICE_NO_FRC";
    /**
     * PC_ANALOG_AUDIO_WITH_PC_ANALOG_AUDIO is a prefix of the three FOR_HDMIn values, so a
     * startsWith test on it matches four fields. Port tokens run from HDMI2 to HDMI4, so
     * "..._FOR_HDMI" + 1 has no field.
     */
    public static final String PC_ANALOG_AUDIO_WO_PC_ANALOG_AUDIO = "PC_ANALOG_AUDIO_WO_PC_ANALOG_AUDIO";
    public static final String PC_ANALOG_AUDIO_WITH_PC_ANALOG_AUDIO = "PC_ANALOG_AUDIO_WITH_PC_ANALOG_AUDIO";
    public static final String PC_ANALOG_AUDIO_WITH_PC_ANALOG_AUDIO_FOR_HDMI2 = "PC_ANALOG_AUDIO_WITH_PC_ANALOG_AUDIO_FOR_HDMI2";
    public static final String PC_ANALOG_AUDIO_WITH_PC_ANALOG_AUDIO_FOR_HDMI3 = "PC_ANALOG_AUDIO_WITH_PC_ANALOG_AUDIO_FOR_HDMI3";
    public static final String PC_ANALOG_AUDIO_WITH_PC_ANALOG_AUDIO_FOR_HDMI4 = "PC_ANALOG_AUDIO_WITH_PC_ANALOG_AUDIO_FOR_HDMI4";
    /**
     * Three one-key values share MAIN_KEY_TYPE_1KEY_ and list LEFT, RIGHT, CENTER in that order.
     * MAIN_KEY_TYPE_3KEY carries no position token.
     */
    public static final String MAIN_KEY_TYPE_1KEY_POSITION_LEFT = "MAIN_KEY_TYPE_1KEY_POSITION_LEFT";
    public static final String MAIN_KEY_TYPE_1KEY_POSITION_RIGHT = "MAIN_KEY_TYPE_1KEY_POSITION_RIGHT";
    public static final String MAIN_KEY_TYPE_1KEY_POSITION_CENTER = "MAIN_KEY_TYPE_1KEY_POSITION_CENTER";
    public static final String MAIN_KEY_TYPE_3KEY = "MAIN_KEY_TYPE_3KEY";
    /**
     * Sixteen woofer values: the frequency tokens 5_2_5_8, 5_2 and 5_8, each with NACK then ACK,
     * then the same six with _ETSI, then NA to NA4.
     * "WILESS_WOOFER_5_2_5_8_ACK".startsWith("WILESS_WOOFER_5_2_") is true, so a 5_2 prefix test
     * also catches the 5_2_5_8 values. contains("ACK") matches NACK too, whereas "_ACK" does not.
     */
    public static final String WILESS_WOOFER_5_2_5_8_NACK = "WILESS_WOOFER_5_2_5_8_NACK";
    public static final String WILESS_WOOFER_5_2_5_8_ACK = "WILESS_WOOFER_5_2_5_8_ACK";
    public static final String WILESS_WOOFER_5_2_NACK = "WILESS_WOOFER_5_2_NACK";
    public static final String WILESS_WOOFER_5_2_ACK = "WILESS_WOOFER_5_2_ACK";
    public static final String WILESS_WOOFER_5_8_NACK = "WILESS_WOOFER_5_8_NACK";
    public static final String WILESS_WOOFER_5_8_ACK = "WILESS_WOOFER_5_8_ACK";
    /**
     * The ETSI half repeats the first six names with an _ETSI suffix, so endsWith("_ACK") matches
     * only the three non-ETSI ACK values. An ETSI value is found by appending "_ETSI" to its base
     * name.
     */
    public static final String WILESS_WOOFER_5_2_5_8_NACK_ETSI = "WILESS_WOOFER_5_2_5_8_NACK_ETSI";
    public static final String WILESS_WOOFER_5_2_5_8_ACK_ETSI = "WILESS_WOOFER_5_2_5_8_ACK_ETSI";
    public static final String WILESS_WOOFER_5_2_NACK_ETSI = "WILESS_WOOFER_5_2_NACK_ETSI";
    public static final String WILESS_WOOFER_5_2_ACK_ETSI = "WILESS_WOOFER_5_2_ACK_ETSI";
    public static final String WILESS_WOOFER_5_8_NACK_ETSI = "WILESS_WOOFER_5_8_NACK_ETSI";
    public static final String WILESS_WOOFER_5_8_ACK_ETSI = "WILESS_WOOFER_5_8_ACK_ETSI";
    /**
     * The NA run starts with a bare NA and then NA2 to NA4, with no NA1. Under
     * startsWith("WILESS_WOOFER_NA") all four match.
     */
    public static final String WILESS_WOOFER_NA = "WILESS_WOOFER_NA";
    public static final String WILESS_WOOFER_NA2 = "WILESS_WOOFER_NA2";
    public static final String WILESS_WOOFER_NA3 = "WILESS_WOOFER_NA3";
    public static final String WILESS_WOOFER_NA4 = "WILESS_WOOFER_NA4";
    public static final String TV_CENTER_SPEAKER_NO = "TV_CENTER_SPEAKER_NO";
    public static final String TV_CENTER_SPEAKER_S_CENTER = "TV_CENTER_SPEAKER_S_CENTER";
    /**
     * Four K_BOARD values. endsWith("_K_BOARD") matches 2K_K_BOARD and 4K_K_BOARD only, since
     * K_BOARD_K_BOARDLESS ends in LESS and K_BOARD_STD ends in STD.
     */
    public static final String K_BOARD_STD = "K_BOARD_STD";
    public static final String K_BOARD_K_BOARDLESS = "K_BOARD_K_BOARDLESS";
    public static final String K_BOARD_2K_K_BOARD = "K_BOARD_2K_K_BOARD";
    public static final String K_BOARD_4K_K_BOARD = "K_BOARD_4K_K_BOARD";
    /**
     * AUDIO_DAMP_TYPE and TLV_BIT are two-value groups. The digit in TLV_BIT_1BIT_SERIAL and
     * TLV_BIT_2BIT_PARALLEL sits inside the token and is not a separate suffix.
     */
    public static final String AUDIO_DAMP_TYPE_DEFAULT = "AUDIO_DAMP_TYPE_DEFAULT";
    public static final String AUDIO_DAMP_TYPE_RT = "AUDIO_DAMP_TYPE_RT";
    public static final String TLV_BIT_1BIT_SERIAL = "TLV_BIT_1BIT_SERIAL";
    public static final String TLV_BIT_2BIT_PARALLEL = "TLV_BIT_2BIT_PARALLEL";
    /**
     * Five IR blaster values. IR_BLASTER_SUPPLY is a prefix of IR_BLASTER_SUPPLY_OPTION, so only
     * equals separates them. The IRB token in IR_BLASTER_NO_IRB also starts the IRB_CABLE fields,
     * but startsWith("IR_BLASTER_") never matches those.
     */
    public static final String IR_BLASTER_NO_IRB = "IR_BLASTER_NO_IRB";
    public static final String IR_BLASTER_SUPPLY = "IR_BLASTER_SUPPLY";
    public static final String IR_BLASTER_OPTION = "IR_BLASTER_OPTION";
    public static final String IR_BLASTER_REMOTE = "IR_BLASTER_REMOTE";
    public static final String IR_BLASTER_SUPPLY_OPTION = "IR_BLASTER_SUPPLY_OPTION";
    /**
     * The storage sizes exist only as text inside these two names. No numeric field holds them, so
     * code that needs a number has to parse it out of the string.
     */
    public static final String EMMC_VARIATION_16GB = "EMMC_VARIATION_16GB";
    public static final String EMMC_VARIATION_32GB = "EMMC_VARIATION_32GB";
    /**
     * The PANEL_RESOLUTION and DISPLAY_RESOLUTION pairs share the suffixes FHD and QFHD.
     * "PANEL_RESOLUTION_QFHD".replace("PANEL_", "DISPLAY_") gives DISPLAY_RESOLUTION_QFHD. Note
     * that endsWith("FHD") also matches QFHD; "_FHD" selects one value per pair.
     */
    public static final String PANEL_RESOLUTION_FHD = "PANEL_RESOLUTION_FHD";
    public static final String PANEL_RESOLUTION_QFHD = "PANEL_RESOLUTION_QFHD";
    public static final String DISPLAY_RESOLUTION_FHD = "DISPLAY_RESOLUTION_FHD";
    public static final String DISPLAY_RESOLUTION_QFHD = "DISPLAY_RESOLUTION_QFHD";
    /**
     * Six backlight-control values. startsWith("PANEL_BL_CONTROL_IF_PWM_") matches two, and
     * startsWith("PANEL_BL_CONTROL_IF_SPI_") matches three, including SPI_I2C_TM.
     */
    public static final String PANEL_BL_CONTROL_IF_NO_CONTROL_OLED = "PANEL_BL_CONTROL_IF_NO_CONTROL_OLED";
    public static final String PANEL_BL_CONTROL_IF_PWM_GL = "PANEL_BL_CONTROL_IF_PWM_GL";
    public static final String PANEL_BL_CONTROL_IF_PWM_LD = "PANEL_BL_CONTROL_IF_PWM_LD";
    public static final String PANEL_BL_CONTROL_IF_SPI_I2C_TM = "PANEL_BL_CONTROL_IF_SPI_I2C_TM";
    public static final String PANEL_BL_CONTROL_IF_SPI_LD = "PANEL_BL_CONTROL_IF_SPI_LD";
    public static final String PANEL_BL_CONTROL_IF_SPI_TM = "PANEL_BL_CONTROL_IF_SPI_TM";
    public static final String PSU_TYPE_ADAPTOR = "PSU_TYPE_ADAPTOR";
    public static final String PSU_TYPE_G_BOARD = "PSU_TYPE_G_BOARD";
    /**
     * Six panel BE devices. PANEL_BE_DEVICE_4K_BE is a prefix of the _60 and _120 variants, so a
     * prefix test on it catches three fields, while endsWith("_FRC") selects the other three.
     */
    public static final String PANEL_BE_DEVICE_NO_FRC = "PANEL_BE_DEVICE_NO_FRC";
    public static final String PANEL_BE_DEVICE_INT_FRC = "PANEL_BE_DEVICE_INT_FRC";
    public static final String PANEL_BE_DEVICE_EXT_FRC = "PANEL_BE_DEVICE_EXT_FRC";
    public static final String PANEL_BE_DEVICE_4K_BE = "PANEL_BE_DEVICE_4K_BE";
    public static final String PANEL_BE_DEVICE_4K_BE_60 = "PANEL_BE_DEVICE_4K_BE_60";
    public static final String PANEL_BE_DEVICE_4K_BE_120 = "PANEL_BE_DEVICE_4K_BE_120";
    /**
     * The M5_BYPASS_PATH pair uses NO_SUPPORT and SUPPORT as final tokens, so endsWith("_SUPPORT")
     * matches both.
     */
    public static final String M5_BYPASS_PATH_NO_SUPPORT = "M5_BYPASS_PATH_NO_SUPPORT";
    public static final String M5_BYPASS_PATH_SUPPORT = "M5_BYPASS_PATH_SUPPORT";
    /**
     * HDMI2_1_BRIDGE names begin with "HDMI2", not "HDMI_". As a result, startsWith("HDMI_") skips
     * this pair but matches all 35 HDMI_OPTIONAL_FUNCTION and HDMI_TERMINAL_VARIATION fields.
     */
    public static final String HDMI2_1_BRIDGE_2_1_BRIDGE = "HDMI2_1_BRIDGE_2_1_BRIDGE";
    public static final String HDMI2_1_BRIDGE_NONE = "HDMI2_1_BRIDGE_NONE";
    /**
     * Twelve optional functions: six feature tokens (4K120, 8K, ALLM, EARC, FVA, VRR), each with
     * NOT_SUPPORT then SUPPORT. endsWith("_SUPPORT") matches all twelve, because NOT_SUPPORT also
     * ends that way, so a support check has to rule out "_NOT_SUPPORT" first.
     */
    public static final String HDMI_OPTIONAL_FUNCTION_4K120_NOT_SUPPORT = "HDMI_OPTIONAL_FUNCTION_4K120_NOT_SUPPORT";
    public static final String HDMI_OPTIONAL_FUNCTION_4K120_SUPPORT = "HDMI_OPTIONAL_FUNCTION_4K120_SUPPORT";
    public static final String HDMI_OPTIONAL_FUNCTION_8K_NOT_SUPPORT = "HDMI_OPTIONAL_FUNCTION_8K_NOT_SUPPORT";
    public static final String HDMI_OPTIONAL_FUNCTION_8K_SUPPORT = "HDMI_OPTIONAL_FUNCTION_8K_SUPPORT";
    public static final String HDMI_OPTIONAL_FUNCTION_ALLM_NOT_SUPPORT = "HDMI_OPTIONAL_FUNCTION_ALLM_NOT_SUPPORT";
    public static final String HDMI_OPTIONAL_FUNCTION_ALLM_SUPPORT = "HDMI_OPTIONAL_FUNCTION_ALLM_SUPPORT";
    /**
     * HDMI_OPTIONAL_FUNCTION_EARC_SUPPORT and E_ARC_SUPPORT further down are different strings
     * with different tokens, so neither equals the other and a single equals check cannot stand
     * for both.
     */
    public static final String HDMI_OPTIONAL_FUNCTION_EARC_NOT_SUPPORT = "HDMI_OPTIONAL_FUNCTION_EARC_NOT_SUPPORT";
    public static final String HDMI_OPTIONAL_FUNCTION_EARC_SUPPORT = "HDMI_OPTIONAL_FUNCTION_EARC_SUPPORT";
    public static final String HDMI_OPTIONAL_FUNCTION_FVA_NOT_SUPPORT = "HDMI_OPTIONAL_FUNCTION_FVA_NOT_SUPPORT";
    public static final String HDMI_OPTIONAL_FUNCTION_FVA_SUPPORT = "HDMI_OPTIONAL_FUNCTION_FVA_SUPPORT";
    public static final String HDMI_OPTIONAL_FUNCTION_VRR_NOT_SUPPORT = "HDMI_OPTIONAL_FUNCTION_VRR_NOT_SUPPORT";
    public static final String HDMI_OPTIONAL_FUNCTION_VRR_SUPPORT = "HDMI_OPTIONAL_FUNCTION_VRR_SUPPORT";
    /**
     * Twenty-three terminal variations fall into five sub-runs: HDMI_VERSION (4, including
     * RESERVED00 and RESERVED01), terminal with ARC (10), ARC_SUPPORT (2), HDMI_LOGICAL_PORT_ID
     * (5) and INTERNAL_CONNECTION (2). A startsWith("HDMI_TERMINAL_VARIATION_HDMI") test crosses
     * three of those runs and matches seventeen fields.
     */
    public static final String HDMI_TERMINAL_VARIATION_HDMI_VERSION_HDMI2_0_OR_LOWER = "HDMI_TERMINAL_VARIATION_HDMI_VERSION_HDMI2_0_OR_LOWER";
    public static final String HDMI_TERMINAL_VARIATION_HDMI_VERSION_HDMI2_1 = "HDMI_TERMINAL_VARIATION_HDMI_VERSION_HDMI2_1";
    public static final String HDMI_TERMINAL_VARIATION_HDMI_VERSION_RESERVED00 = "HDMI_TERMINAL_VARIATION_HDMI_VERSION_RESERVED00";
    public static final String HDMI_TERMINAL_VARIATION_HDMI_VERSION_RESERVED01 = "HDMI_TERMINAL_VARIATION_HDMI_VERSION_RESERVED01";
    /**
     * Ten values cross NO_TERMINAL and HDMI1 to HDMI4 with SUPPORT_ARC then NOT_SUPPORT_ARC. Port
     * 3 without ARC gives "HDMI_TERMINAL_VARIATION_HDMI3_NOT_SUPPORT_ARC". endsWith("SUPPORT_ARC")
     * matches both forms, so the NOT_ form needs its own check.
     */
    public static final String HDMI_TERMINAL_VARIATION_NO_TERMINAL_SUPPORT_ARC = "HDMI_TERMINAL_VARIATION_NO_TERMINAL_SUPPORT_ARC";
    public static final String HDMI_TERMINAL_VARIATION_NO_TERMINAL_NOT_SUPPORT_ARC = "HDMI_TERMINAL_VARIATION_NO_TERMINAL_NOT_SUPPORT_ARC";
    public static final String HDMI_TERMINAL_VARIATION_HDMI1_SUPPORT_ARC = "HDMI_TERMINAL_VARIATION_HDMI1_SUPPORT_ARC";
    public static final String HDMI_TERMINAL_VARIATION_HDMI1_NOT_SUPPORT_ARC = "HDMI_TERMINAL_VARIATION_HDMI1_NOT_SUPPORT_ARC";
    public static final String HDMI_TERMINAL_VARIATION_HDMI2_SUPPORT_ARC = "HDMI_TERMINAL_VARIATION_HDMI2_SUPPORT_ARC";
    public static final String HDMI_TERMINAL_VARIATION_HDMI2_NOT_SUPPORT_ARC = "HDMI_TERMINAL_VARIATION_HDMI2_NOT_SUPPORT_ARC";
    public static final String HDMI_TERMINAL_VARIATION_HDMI3_SUPPORT_ARC = "HDMI_TERMINAL_VARIATION_HDMI3_SUPPORT_ARC";
    public static final String HDMI_TERMINAL_VARIATION_HDMI3_NOT_SUPPORT_ARC = "HDMI_TERMINAL_VARIATION_HDMI3_NOT_SUPPORT_ARC";
    public static final String HDMI_TERMINAL_VARIATION_HDMI4_SUPPORT_ARC = "HDMI_TERMINAL_VARIATION_HDMI4_SUPPORT_ARC";
    public static final String HDMI_TERMINAL_VARIATION_HDMI4_NOT_SUPPORT_ARC = "HDMI_TERMINAL_VARIATION_HDMI4_NOT_SUPPORT_ARC";
    /**
     * The ARC_SUPPORT pair repeats the SUPPORT token: ARC_SUPPORT_SUPPORT_ARC and
     * ARC_SUPPORT_NOT_SUPPORT_ARC. A contains("ARC_SUPPORT") test therefore matches both members.
     */
    public static final String HDMI_TERMINAL_VARIATION_ARC_SUPPORT_SUPPORT_ARC = "HDMI_TERMINAL_VARIATION_ARC_SUPPORT_SUPPORT_ARC";
    public static final String HDMI_TERMINAL_VARIATION_ARC_SUPPORT_NOT_SUPPORT_ARC = "HDMI_TERMINAL_VARIATION_ARC_SUPPORT_NOT_SUPPORT_ARC";
    /**
     * Logical port IDs cover NO_TERMINAL and HDMI1 to HDMI4, the same port range as the ARC run
     * above. No port 5 or higher exists here, unlike the MHL_VER fields, which run to HDMI10.
     */
    public static final String HDMI_TERMINAL_VARIATION_HDMI_LOGICAL_PORT_ID_NO_TERMINAL = "HDMI_TERMINAL_VARIATION_HDMI_LOGICAL_PORT_ID_NO_TERMINAL";
    public static final String HDMI_TERMINAL_VARIATION_HDMI_LOGICAL_PORT_ID_HDMI1 = "HDMI_TERMINAL_VARIATION_HDMI_LOGICAL_PORT_ID_HDMI1";
    public static final String HDMI_TERMINAL_VARIATION_HDMI_LOGICAL_PORT_ID_HDMI2 = "HDMI_TERMINAL_VARIATION_HDMI_LOGICAL_PORT_ID_HDMI2";
    public static final String HDMI_TERMINAL_VARIATION_HDMI_LOGICAL_PORT_ID_HDMI3 = "HDMI_TERMINAL_VARIATION_HDMI_LOGICAL_PORT_ID_HDMI3";
    public static final String HDMI_TERMINAL_VARIATION_HDMI_LOGICAL_PORT_ID_HDMI4 = "HDMI_TERMINAL_VARIATION_HDMI_LOGICAL_PORT_ID_HDMI4";
    /**
     * The second token here is spelled EXTERN, not EXTERNAL, so endsWith("EXTERNAL_PORT") matches
     * nothing and only the exact field value works.
     */
    public static final String HDMI_TERMINAL_VARIATION_INTERNAL_CONNECTION_INTERNAL_PORT = "HDMI_TERMINAL_VARIATION_INTERNAL_CONNECTION_INTERNAL_PORT";
    public static final String HDMI_TERMINAL_VARIATION_INTERNAL_CONNECTION_EXTERN_PORT = "HDMI_TERMINAL_VARIATION_INTERNAL_CONNECTION_EXTERN_PORT";
    public static final String ASSISTANT_LED_NO_ASSISTANT_LED = "ASSISTANT_LED_NO_ASSISTANT_LED";
    public static final String ASSISTANT_LED_1DOT = "ASSISTANT_LED_1DOT";
    /**
     * Camera control holds NOT_SUPPORTED plus USB and MAGNET crossed with BUNDLE and ACCESSORY.
     * These names end in BUNDLE, while USB_CAMERA and USB_MICROPHONE use BUNDLED, and
     * endsWith("_BUNDLE") does not match "_BUNDLED".
     */
    public static final String CAMERA_CONTROL_NOT_SUPPORTED = "CAMERA_CONTROL_NOT_SUPPORTED";
    public static final String CAMERA_CONTROL_SUPPORT_USB_CONNECT_BUNDLE = "CAMERA_CONTROL_SUPPORT_USB_CONNECT_BUNDLE";
    public static final String CAMERA_CONTROL_SUPPORT_USB_CONNECT_ACCESSORY = "CAMERA_CONTROL_SUPPORT_USB_CONNECT_ACCESSORY";
    public static final String CAMERA_CONTROL_SUPPORT_MAGNET_CONNECT_BUNDLE = "CAMERA_CONTROL_SUPPORT_MAGNET_CONNECT_BUNDLE";
    public static final String CAMERA_CONTROL_SUPPORT_MAGNET_CONNECT_ACCESSORY = "CAMERA_CONTROL_SUPPORT_MAGNET_CONNECT_ACCESSORY";
    /**
     * contains("SUPPORTED") matches all three USB camera values, including
     * USB_CAMERA_NOT_SUPPORTED, so a support check has to exclude the NOT_ form explicitly.
     */
    public static final String USB_CAMERA_NOT_SUPPORTED = "USB_CAMERA_NOT_SUPPORTED";
    public static final String USB_CAMERA_SUPPORTED_BUNDLED = "USB_CAMERA_SUPPORTED_BUNDLED";
    public static final String USB_CAMERA_SUPPORTED_OPTIONAL = "USB_CAMERA_SUPPORTED_OPTIONAL";
    public static final String DSUB_WO_PC_INPUT = "DSUB_WO_PC_INPUT";
    public static final String DSUB_WITH_PC_INPUT = "DSUB_WITH_PC_INPUT";
    /**
     * Twelve IR remote bundle types: eleven tokens plus RESERVED01. AEP is a prefix of AEP_N. The
     * JP tokens appear only as JP2 and JP4, whereas VOICE_REMOTE_BUNDLE_TYPE uses JP and
     * TPR_BUNDLE_TYPE uses JPN, so the same token is not spelled alike across groups.
     */
    public static final String IR_REMOTE_BUNDLE_TYPE_GA = "IR_REMOTE_BUNDLE_TYPE_GA";
    public static final String IR_REMOTE_BUNDLE_TYPE_AEP = "IR_REMOTE_BUNDLE_TYPE_AEP";
    public static final String IR_REMOTE_BUNDLE_TYPE_AEP_N = "IR_REMOTE_BUNDLE_TYPE_AEP_N";
    public static final String IR_REMOTE_BUNDLE_TYPE_JP2 = "IR_REMOTE_BUNDLE_TYPE_JP2";
    public static final String IR_REMOTE_BUNDLE_TYPE_JP4 = "IR_REMOTE_BUNDLE_TYPE_JP4";
    public static final String IR_REMOTE_BUNDLE_TYPE_LA = "IR_REMOTE_BUNDLE_TYPE_LA";
    public static final String IR_REMOTE_BUNDLE_TYPE_CH = "IR_REMOTE_BUNDLE_TYPE_CH";
    public static final String IR_REMOTE_BUNDLE_TYPE_AUS = "IR_REMOTE_BUNDLE_TYPE_AUS";
    public static final String IR_REMOTE_BUNDLE_TYPE_TW = "IR_REMOTE_BUNDLE_TYPE_TW";
    public static final String IR_REMOTE_BUNDLE_TYPE_BR = "IR_REMOTE_BUNDLE_TYPE_BR";
    public static final String IR_REMOTE_BUNDLE_TYPE_UC = "IR_REMOTE_BUNDLE_TYPE_UC";
    public static final String IR_REMOTE_BUNDLE_TYPE_RESERVED01 = "IR_REMOTE_BUNDLE_TYPE_RESERVED01";
    /**
     * VOICE_REMOTE_BUNDLE_ prefixes both these three values and the nine TYPE_ values, so
     * startsWith on it matches twelve fields. endsWith("SELLED_OPTIONALLY") matches two, because
     * the NOT_ form ends the same way.
     */
    public static final String VOICE_REMOTE_BUNDLE_NOT_SELLED_OPTIONALLY = "VOICE_REMOTE_BUNDLE_NOT_SELLED_OPTIONALLY";
    public static final String VOICE_REMOTE_BUNDLE_BUNDLED = "VOICE_REMOTE_BUNDLE_BUNDLED";
    public static final String VOICE_REMOTE_BUNDLE_SELLED_OPTIONALLY = "VOICE_REMOTE_BUNDLE_SELLED_OPTIONALLY";
    /**
     * The voice token set differs from the IR one: it has PA but no GA, AEP_N or BR, and its
     * reserved entry has no number. Swapping the prefix on IR_REMOTE_BUNDLE_TYPE_BR gives
     * "VOICE_REMOTE_BUNDLE_TYPE_BR", which matches no field.
     */
    public static final String VOICE_REMOTE_BUNDLE_TYPE_JP = "VOICE_REMOTE_BUNDLE_TYPE_JP";
    public static final String VOICE_REMOTE_BUNDLE_TYPE_AEP = "VOICE_REMOTE_BUNDLE_TYPE_AEP";
    public static final String VOICE_REMOTE_BUNDLE_TYPE_CH = "VOICE_REMOTE_BUNDLE_TYPE_CH";
    public static final String VOICE_REMOTE_BUNDLE_TYPE_PA = "VOICE_REMOTE_BUNDLE_TYPE_PA";
    public static final String VOICE_REMOTE_BUNDLE_TYPE_AUS = "VOICE_REMOTE_BUNDLE_TYPE_AUS";
    public static final String VOICE_REMOTE_BUNDLE_TYPE_LA = "VOICE_REMOTE_BUNDLE_TYPE_LA";
    public static final String VOICE_REMOTE_BUNDLE_TYPE_TW = "VOICE_REMOTE_BUNDLE_TYPE_TW";
    public static final String VOICE_REMOTE_BUNDLE_TYPE_UC = "VOICE_REMOTE_BUNDLE_TYPE_UC";
    public static final String VOICE_REMOTE_BUNDLE_TYPE_RESERVED = "VOICE_REMOTE_BUNDLE_TYPE_RESERVED";
    /**
     * endsWith("_SUPPORTED") matches all three RF capability values, including
     * RF_REMOTE_CAPABILITY_NO_RF_SUPPORTED. startsWith("RF_REMOTE_CAPABILITY_BLUETOOTH") matches
     * two.
     */
    public static final String RF_REMOTE_CAPABILITY_BLUETOOTH_SUPPORTED = "RF_REMOTE_CAPABILITY_BLUETOOTH_SUPPORTED";
    public static final String RF_REMOTE_CAPABILITY_BLUETOOTH_ZIGBEE_SUPPORTED = "RF_REMOTE_CAPABILITY_BLUETOOTH_ZIGBEE_SUPPORTED";
    public static final String RF_REMOTE_CAPABILITY_NO_RF_SUPPORTED = "RF_REMOTE_CAPABILITY_NO_RF_SUPPORTED";
    /**
     * Seven terminal variations: five ordered token pairs, DEFAULT and M1_CONTINGENCY. Token order
     * matters, since COMP_CVBS and CVBS_COMP1 are different values.
     * contains("TERMINAL_VARIATION_") also matches the 23 HDMI_TERMINAL_VARIATION fields, whereas
     * startsWith matches only these seven.
     */
    public static final String TERMINAL_VARIATION_CVBS_COMP1 = "TERMINAL_VARIATION_CVBS_COMP1";
    public static final String TERMINAL_VARIATION_CVBS_NOTERM = "TERMINAL_VARIATION_CVBS_NOTERM";
    public static final String TERMINAL_VARIATION_COMP_CVBS = "TERMINAL_VARIATION_COMP_CVBS";
    public static final String TERMINAL_VARIATION_COMP_NOTERM = "TERMINAL_VARIATION_COMP_NOTERM";
    public static final String TERMINAL_VARIATION_NOTERM_CVBS = "TERMINAL_VARIATION_NOTERM_CVBS";
    public static final String TERMINAL_VARIATION_DEFAULT = "TERMINAL_VARIATION_DEFAULT";
    public static final String TERMINAL_VARIATION_M1_CONTINGENCY = "TERMINAL_VARIATION_M1_CONTINGENCY";
    /**
     * USB_MICROPHONE declares BUNDLED before NOT_SUPPORTED, while USB_CAMERA declares
     * NOT_SUPPORTED first. Pairing the two groups by declaration position would therefore match
     * the wrong values.
     */
    public static final String USB_MICROPHONE_SUPPORTED_BUNDLED = "USB_MICROPHONE_SUPPORTED_BUNDLED";
    public static final String USB_MICROPHONE_NOT_SUPPORTED = "USB_MICROPHONE_NOT_SUPPORTED";
    public static final String USB_MICROPHONE_SUPPORTED_OPTIONAL = "USB_MICROPHONE_SUPPORTED_OPTIONAL";
    /**
     * The mic switch lists CENTER, LEFT, RIGHT after NO_POSITION, while MAIN_KEY_TYPE lists LEFT,
     * RIGHT, CENTER. Matching position tokens across the two groups has to go by the final token,
     * not by order.
     */
    public static final String HW_MIC_SWITCH_NO_POSITION = "HW_MIC_SWITCH_NO_POSITION";
    public static final String HW_MIC_SWITCH_POSITION_CENTER = "HW_MIC_SWITCH_POSITION_CENTER";
    public static final String HW_MIC_SWITCH_POSITION_LEFT = "HW_MIC_SWITCH_POSITION_LEFT";
    public static final String HW_MIC_SWITCH_POSITION_RIGHT = "HW_MIC_SWITCH_POSITION_RIGHT";
    /**
     * The IR and voice model-number pairs hold only NONE and UNKNOWN, and no field carries a
     * concrete model number. startsWith("IR_REMOTE_") matches these two plus the twelve bundle
     * types.
     */
    public static final String IR_REMOTE_MODEL_NUMBER_NONE = "IR_REMOTE_MODEL_NUMBER_NONE";
    public static final String IR_REMOTE_MODEL_NUMBER_UNKNOWN = "IR_REMOTE_MODEL_NUMBER_UNKNOWN";
    public static final String VOICE_REMOTE_MODEL_NUMBER_NONE = "VOICE_REMOTE_MODEL_NUMBER_NONE";
    public static final String VOICE_REMOTE_MODEL_NUMBER_UNKNOWN = "VOICE_REMOTE_MODEL_NUMBER_UNKNOWN";
    /**
     * USB_ begins the USB_CAMERA, USB_MICROPHONE and USB_HUB groups, so startsWith("USB_") matches
     * eight fields spread over three groups.
     */
    public static final String USB_HUB_NO_USB_HUB = "USB_HUB_NO_USB_HUB";
    public static final String USB_HUB_WITH_USB_HUB = "USB_HUB_WITH_USB_HUB";
    /**
     * LIGHT_SENSOR_OPT_SENSOR is a prefix of LIGHT_SENSOR_OPT_SENSOR_RGB_SENSOR, and
     * endsWith("RGB_SENSOR") matches two values. Each single-sensor value therefore needs equals
     * to be told from the combined one.
     */
    public static final String LIGHT_SENSOR_OPT_SENSOR = "LIGHT_SENSOR_OPT_SENSOR";
    public static final String LIGHT_SENSOR_RGB_SENSOR = "LIGHT_SENSOR_RGB_SENSOR";
    public static final String LIGHT_SENSOR_OPT_SENSOR_RGB_SENSOR = "LIGHT_SENSOR_OPT_SENSOR_RGB_SENSOR";
    /**
     * Three power-saving defaults in the order HIGH, OFF, LOW, which is neither sorted nor
     * ascending. startsWith("DEFAULT_") matches only these three, because the other DEFAULT-named
     * fields carry the token at the end.
     */
    public static final String DEFAULT_POWER_SAVING_MODE_HIGH = "DEFAULT_POWER_SAVING_MODE_HIGH";
    public static final String DEFAULT_POWER_SAVING_MODE_OFF = "DEFAULT_POWER_SAVING_MODE_OFF";
    public static final String DEFAULT_POWER_SAVING_MODE_LOW = "DEFAULT_POWER_SAVING_MODE_LOW";
    public static final String IR_PASS_THROUGH_WO_IR_PASS_THROUGH = "IR_PASS_THROUGH_WO_IR_PASS_THROUGH";
    public static final String IR_PASS_THROUGH_WITH_IR_PASS_THROUGH = "IR_PASS_THROUGH_WITH_IR_PASS_THROUGH";
    /**
     * Absence is spelled NO in SCART, USB_HUB, CI_SLOT, GINGA, MHP, NO_NORDIC and NO_INDIC, but WO
     * in DSUB, IR_PASS_THROUGH, BLUETOOTH, B2B_HOTEL and PC_ANALOG_AUDIO. A single "_NO_" check
     * cannot detect absence across groups.
     */
    public static final String SCART_NO_SCART_INPUT = "SCART_NO_SCART_INPUT";
    public static final String SCART_WITH_SCART_INPUT = "SCART_WITH_SCART_INPUT";
    /**
     * startsWith("ILLUMINATION_LED_WR") matches WR and WRGB, and endsWith("RGB") matches RGB and
     * WRGB, so each two-letter test catches the four-letter value too.
     */
    public static final String ILLUMINATION_LED_WR = "ILLUMINATION_LED_WR";
    public static final String ILLUMINATION_LED_RGB = "ILLUMINATION_LED_RGB";
    public static final String ILLUMINATION_LED_WRGB = "ILLUMINATION_LED_WRGB";
    /**
     * DATA_AUDIO_CHANNEL holds STD and TYPE0, two values with no number on the STD form.
     */
    public static final String DATA_AUDIO_CHANNEL_STD = "DATA_AUDIO_CHANNEL_STD";
    public static final String DATA_AUDIO_CHANNEL_TYPE0 = "DATA_AUDIO_CHANNEL_TYPE0";
    /**
     * Thirteen audio-quality values: seven tokens (STD, CH, PH, VN, IND, BR, COL), then six with a
     * "2" suffix. VN has none, so "DATA_AUDIO_QUALITY_VN" + "2" matches no field.
     * startsWith("DATA_AUDIO_QUALITY_CH") matches both CH and CH2.
     */
    public static final String DATA_AUDIO_QUALITY_STD = "DATA_AUDIO_QUALITY_STD";
    public static final String DATA_AUDIO_QUALITY_CH = "DATA_AUDIO_QUALITY_CH";
    public static final String DATA_AUDIO_QUALITY_PH = "DATA_AUDIO_QUALITY_PH";
    public static final String DATA_AUDIO_QUALITY_VN = "DATA_AUDIO_QUALITY_VN";
    public static final String DATA_AUDIO_QUALITY_IND = "DATA_AUDIO_QUALITY_IND";
    public static final String DATA_AUDIO_QUALITY_BR = "DATA_AUDIO_QUALITY_BR";
    public static final String DATA_AUDIO_QUALITY_COL = "DATA_AUDIO_QUALITY_COL";
    public static final String DATA_AUDIO_QUALITY_STD2 = "DATA_AUDIO_QUALITY_STD2";
    public static final String DATA_AUDIO_QUALITY_CH2 = "DATA_AUDIO_QUALITY_CH2";
    public static final String DATA_AUDIO_QUALITY_PH2 = "DATA_AUDIO_QUALITY_PH2";
    public static final String DATA_AUDIO_QUALITY_IND2 = "DATA_AUDIO_QUALITY_IND2";
    public static final String DATA_AUDIO_QUALITY_BR2 = "DATA_AUDIO_QUALITY_BR2";
    public static final String DATA_AUDIO_QUALITY_COL2 = "DATA_AUDIO_QUALITY_COL2";
    /**
     * Twelve PQ customizations, seven of which contain "_ECO". AEP_ECO is a prefix of
     * AEP_ECO_DERI, which is in turn a prefix of AEP_ECO_DERI5. None of these starts with ECO_, so
     * startsWith("ECO_") matches only the three ECO fields below.
     */
    public static final String DATA_PQ_CUSTOMIZE_STD = "DATA_PQ_CUSTOMIZE_STD";
    public static final String DATA_PQ_CUSTOMIZE_TW = "DATA_PQ_CUSTOMIZE_TW";
    public static final String DATA_PQ_CUSTOMIZE_UAE_ECO = "DATA_PQ_CUSTOMIZE_UAE_ECO";
    public static final String DATA_PQ_CUSTOMIZE_IND_PQ = "DATA_PQ_CUSTOMIZE_IND_PQ";
    public static final String DATA_PQ_CUSTOMIZE_UC_ECO = "DATA_PQ_CUSTOMIZE_UC_ECO";
    public static final String DATA_PQ_CUSTOMIZE_B2B_PQ = "DATA_PQ_CUSTOMIZE_B2B_PQ";
    public static final String DATA_PQ_CUSTOMIZE_2ND_PQ = "DATA_PQ_CUSTOMIZE_2ND_PQ";
    public static final String DATA_PQ_CUSTOMIZE_AEP_ECO = "DATA_PQ_CUSTOMIZE_AEP_ECO";
    public static final String DATA_PQ_CUSTOMIZE_AEP_ECO_DERI = "DATA_PQ_CUSTOMIZE_AEP_ECO_DERI";
    public static final String DATA_PQ_CUSTOMIZE_AEP_ECO_DERI5 = "DATA_PQ_CUSTOMIZE_AEP_ECO_DERI5";
    public static final String DATA_PQ_CUSTOMIZE_CH_ECO = "DATA_PQ_CUSTOMIZE_CH_ECO";
    public static final String DATA_PQ_CUSTOMIZE_CANADA_ECO = "DATA_PQ_CUSTOMIZE_CANADA_ECO";
    /**
     * The two PQ function values reuse the suffixes STD and AEP_ECO_DERI from the customize group.
     * Replacing CUSTOMIZE with FUNCTION maps only those two; for any other customize value it
     * yields a name with no field.
     */
    public static final String DATA_PQ_FUNCTION_STD = "DATA_PQ_FUNCTION_STD";
    public static final String DATA_PQ_FUNCTION_AEP_ECO_DERI = "DATA_PQ_FUNCTION_AEP_ECO_DERI";
    public static final String ECO_STD = "ECO_STD";
    public static final String ECO_ES = "ECO_ES";
    public static final String ECO_AUS_MEPS = "ECO_AUS_MEPS";
    /**
     * For the CUC and MURA pairs, endsWith("VALID") and contains("VALID") match both members.
     * contains("_VALID") matches only the VALID member, because the INVALID form has 'I' after the
     * underscore.
     */
    public static final String CUC_INVALID = "CUC_INVALID";
    public static final String CUC_VALID = "CUC_VALID";
    public static final String MURA_INVALID = "MURA_INVALID";
    public static final String MURA_VALID = "MURA_VALID";
    /**
     * CUSTOMIZED_LOGO declares CUSTOMIZED before STD, so the STD value is not the first member of
     * its pair.
     */
    public static final String CUSTOMIZED_LOGO_CUSTOMIZED = "CUSTOMIZED_LOGO_CUSTOMIZED";
    public static final String CUSTOMIZED_LOGO_STD = "CUSTOMIZED_LOGO_STD";
    /**
     * CHINA_ begins three groups: the IME pair, four app-link values led by DEFAULT, and five VOD
     * values led by INVALID. startsWith("CHINA_") therefore matches eleven fields, and narrowing
     * to one group needs the second token too.
     */
    public static final String CHINA_IME_NO_CHINA_IME = "CHINA_IME_NO_CHINA_IME";
    public static final String CHINA_IME_WITH_CHINA_IME = "CHINA_IME_WITH_CHINA_IME";
    public static final String CHINA_APP_LINK_DEFAULT = "CHINA_APP_LINK_DEFAULT";
    public static final String CHINA_APP_LINK_PPTV_ON_WASU = "CHINA_APP_LINK_PPTV_ON_WASU";
    public static final String CHINA_APP_LINK_PPTV_ON_PPTV = "CHINA_APP_LINK_PPTV_ON_PPTV";
    public static final String CHINA_APP_LINK_JINGDONG_ON_TENCENT = "CHINA_APP_LINK_JINGDONG_ON_TENCENT";
    public static final String CHINA_VOD_INVALID = "CHINA_VOD_INVALID";
    public static final String CHINA_VOD_IQIYI = "CHINA_VOD_IQIYI";
    public static final String CHINA_VOD_PPTV = "CHINA_VOD_PPTV";
    public static final String CHINA_VOD_TENCENT = "CHINA_VOD_TENCENT";
    public static final String CHINA_VOD_WASU = "CHINA_VOD_WASU";
    /**
     * Six languages are declared in alphabetical order, with LANGUAGE_DEFAULT among them. Sorting
     * the strings keeps declaration order, and the position of DEFAULT says nothing about which
     * language is chosen.
     */
    public static final String LANGUAGE_CHINESE = "LANGUAGE_CHINESE";
    public static final String LANGUAGE_DEFAULT = "LANGUAGE_DEFAULT";
    public static final String LANGUAGE_ENGLISH = "LANGUAGE_ENGLISH";
    public static final String LANGUAGE_JAPANESE = "LANGUAGE_JAPANESE";
    public static final String LANGUAGE_PORTUGUESE = "LANGUAGE_PORTUGUESE";
    public static final String LANGUAGE_SPANISH = "LANGUAGE_SPANISH";
    /**
     * The NO_3D pair and the PANEL_3D_TYPE trio use different absence tokens, NO_3D and NON_3D.
     * endsWith("_3D") matches all three panel types plus NO_3D_NO_3D, but not
     * NO_3D_DEPENDS_ON_PANEL.
     */
    public static final String NO_3D_NO_3D = "NO_3D_NO_3D";
    public static final String NO_3D_DEPENDS_ON_PANEL = "NO_3D_DEPENDS_ON_PANEL";
    public static final String PANEL_3D_TYPE_ACTIVE_3D = "PANEL_3D_TYPE_ACTIVE_3D";
    public static final String PANEL_3D_TYPE_NON_3D = "PANEL_3D_TYPE_NON_3D";
    public static final String PANEL_3D_TYPE_PASSIVE_3D = "PANEL_3D_TYPE_PASSIVE_3D";
    /**
     * In the SAFETY group, startsWith("SAFETY_TEST_ONLY_FOR_AQ") matches AQ and AQ_PQ, while
     * endsWith("_PQ") matches PQ and AQ_PQ. The combined value falls under both single-token
     * tests.
     */
    public static final String SAFETY_NOT_SAFETY = "SAFETY_NOT_SAFETY";
    public static final String SAFETY_TEST_ONLY_FOR_AQ = "SAFETY_TEST_ONLY_FOR_AQ";
    public static final String SAFETY_TEST_ONLY_FOR_PQ = "SAFETY_TEST_ONLY_FOR_PQ";
    public static final String SAFETY_TEST_ONLY_FOR_AQ_PQ = "SAFETY_TEST_ONLY_FOR_AQ_PQ";
    /**
     * The HDR, CALIBRATED_MODE, next and E_ARC pairs each list NO_SUPPORT then SUPPORT. They spell
     * absence NO_SUPPORT, whereas HDMI_OPTIONAL_FUNCTION spells it NOT_SUPPORT, so one check
     * string cannot serve both groups.
     */
    public static final String HDR_NO_SUPPORT = "HDR_NO_SUPPORT";
    public static final String HDR_SUPPORT = "HDR_SUPPORT";
    public static final String CALIBRATED_MODE_NO_SUPPORT = "CALIBRATED_MODE_NO_SUPPORT";
    public static final String CALIBRATED_MODE_SUPPORT = "CALIBRATED_MODE_SUPPORT";
    public static final String DOLBY_VISION_NO_SUPPORT = "DOLBY_VISION_NO_SUPPORT";
    public static final String DOLBY_VISION_SUPPORT = "DOLBY_VISION_SUPPORT";
    public static final String E_ARC_NO_SUPPORT = "E_ARC_NO_SUPPORT";
    public static final String E_ARC_SUPPORT = "E_ARC_SUPPORT";
    /**
     * endsWith("_4KPQIC") matches both members of this pair, because NO_4KPQIC ends the same way.
     * EXTRA_MODEL_TYPE that follows is a group of a single value, STD.
     */
    public static final String EXTRA_MODEL_VARIATION_EXTRA_MODEL_NO_4KPQIC = "EXTRA_MODEL_VARIATION_EXTRA_MODEL_NO_4KPQIC";
    public static final String EXTRA_MODEL_VARIATION_EXTRA_MODEL_4KPQIC = "EXTRA_MODEL_VARIATION_EXTRA_MODEL_4KPQIC";
    public static final String EXTRA_MODEL_TYPE_STD = "EXTRA_MODEL_TYPE_STD";
    /**
     * TPR_BUNDLE lays out its three values like VOICE_REMOTE_BUNDLE, so prefix swapping maps
     * between them. For example, "VOICE_REMOTE_BUNDLE_BUNDLED".replace("VOICE_REMOTE_BUNDLE_",
     * "TPR_BUNDLE_") gives TPR_BUNDLE_BUNDLED.
     */
    public static final String TPR_BUNDLE_NOT_SELLED_OPTIONALLY = "TPR_BUNDLE_NOT_SELLED_OPTIONALLY";
    public static final String TPR_BUNDLE_BUNDLED = "TPR_BUNDLE_BUNDLED";
    public static final String TPR_BUNDLE_SELLED_OPTIONALLY = "TPR_BUNDLE_SELLED_OPTIONALLY";
    /**
     * The five TPR types use JPN, ENG, CH_TRAD, CH_SIMP and ENG_ICON, none of which matches a
     * VOICE_REMOTE_BUNDLE_TYPE token. ENG is a prefix of ENG_ICON, so
     * startsWith("TPR_BUNDLE_TYPE_ENG") matches two values.
     */
    public static final String TPR_BUNDLE_TYPE_JPN = "TPR_BUNDLE_TYPE_JPN";
    public static final String TPR_BUNDLE_TYPE_ENG = "TPR_BUNDLE_TYPE_ENG";
    public static final String TPR_BUNDLE_TYPE_CH_TRAD = "TPR_BUNDLE_TYPE_CH_TRAD";
    public static final String TPR_BUNDLE_TYPE_CH_SIMP = "TPR_BUNDLE_TYPE_CH_SIMP";
    public static final String TPR_BUNDLE_TYPE_ENG_ICON = "TPR_BUNDLE_TYPE_ENG_ICON";
    /**
     * Forty per-port MHL values cross ports HDMI1 to HDMI10 with MHL2_1, MHL2_2, MHL3_0 and
     * NOT_SUPPORT, in that order. Port 7 with MHL3_0 gives "MHL_VER_HDMI" + 7 + "_MHL3_0".
     * startsWith("MHL_VER_HDMI1") matches eight fields, because HDMI10 shares the prefix; the
     * trailing underscore narrows it to four.
     */
    public static final String MHL_VER_HDMI1_MHL2_1 = "MHL_VER_HDMI1_MHL2_1";
    public static final String MHL_VER_HDMI1_MHL2_2 = "MHL_VER_HDMI1_MHL2_2";
    public static final String MHL_VER_HDMI1_MHL3_0 = "MHL_VER_HDMI1_MHL3_0";
    public static final String MHL_VER_HDMI1_NOT_SUPPORT = "MHL_VER_HDMI1_NOT_SUPPORT";
    public static final String MHL_VER_HDMI2_MHL2_1 = "MHL_VER_HDMI2_MHL2_1";
    public static final String MHL_VER_HDMI2_MHL2_2 = "MHL_VER_HDMI2_MHL2_2";
    public static final String MHL_VER_HDMI2_MHL3_0 = "MHL_VER_HDMI2_MHL3_0";
    public static final String MHL_VER_HDMI2_NOT_SUPPORT = "MHL_VER_HDMI2_NOT_SUPPORT";
    public static final String MHL_VER_HDMI3_MHL2_1 = "MHL_VER_HDMI3_MHL2_1";
    public static final String MHL_VER_HDMI3_MHL2_2 = "MHL_VER_HDMI3_MHL2_2";
    public static final String MHL_VER_HDMI3_MHL3_0 = "MHL_VER_HDMI3_MHL3_0";
    public static final String MHL_VER_HDMI3_NOT_SUPPORT = "MHL_VER_HDMI3_NOT_SUPPORT";
    public static final String MHL_VER_HDMI4_MHL2_1 = "MHL_VER_HDMI4_MHL2_1";
    public static final String MHL_VER_HDMI4_MHL2_2 = "MHL_VER_HDMI4_MHL2_2";
    public static final String MHL_VER_HDMI4_MHL3_0 = "MHL_VER_HDMI4_MHL3_0";
    public static final String MHL_VER_HDMI4_NOT_SUPPORT = "MHL_VER_HDMI4_NOT_SUPPORT";
    public static final String MHL_VER_HDMI5_MHL2_1 = "MHL_VER_HDMI5_MHL2_1";
    public static final String MHL_VER_HDMI5_MHL2_2 = "MHL_VER_HDMI5_MHL2_2";
    public static final String MHL_VER_HDMI5_MHL3_0 = "MHL_VER_HDMI5_MHL3_0";
    public static final String MHL_VER_HDMI5_NOT_SUPPORT = "MHL_VER_HDMI5_NOT_SUPPORT";
    public static final String MHL_VER_HDMI6_MHL2_1 = "MHL_VER_HDMI6_MHL2_1";
    public static final String MHL_VER_HDMI6_MHL2_2 = "MHL_VER_HDMI6_MHL2_2";
    public static final String MHL_VER_HDMI6_MHL3_0 = "MHL_VER_HDMI6_MHL3_0";
    public static final String MHL_VER_HDMI6_NOT_SUPPORT = "MHL_VER_HDMI6_NOT_SUPPORT";
    public static final String MHL_VER_HDMI7_MHL2_1 = "MHL_VER_HDMI7_MHL2_1";
    public static final String MHL_VER_HDMI7_MHL2_2 = "MHL_VER_HDMI7_MHL2_2";
    public static final String MHL_VER_HDMI7_MHL3_0 = "MHL_VER_HDMI7_MHL3_0";
    public static final String MHL_VER_HDMI7_NOT_SUPPORT = "MHL_VER_HDMI7_NOT_SUPPORT";
    public static final String MHL_VER_HDMI8_MHL2_1 = "MHL_VER_HDMI8_MHL2_1";
    public static final String MHL_VER_HDMI8_MHL2_2 = "MHL_VER_HDMI8_MHL2_2";
    public static final String MHL_VER_HDMI8_MHL3_0 = "MHL_VER_HDMI8_MHL3_0";
    public static final String MHL_VER_HDMI8_NOT_SUPPORT = "MHL_VER_HDMI8_NOT_SUPPORT";
    public static final String MHL_VER_HDMI9_MHL2_1 = "MHL_VER_HDMI9_MHL2_1";
    public static final String MHL_VER_HDMI9_MHL2_2 = "MHL_VER_HDMI9_MHL2_2";
    public static final String MHL_VER_HDMI9_MHL3_0 = "MHL_VER_HDMI9_MHL3_0";
    public static final String MHL_VER_HDMI9_NOT_SUPPORT = "MHL_VER_HDMI9_NOT_SUPPORT";
    /**
     * Port 10 is not zero-padded, so in text order "MHL_VER_HDMI10_MHL2_1" sorts before
     * "MHL_VER_HDMI2_MHL2_1", since '1' precedes '2'. A sorted list of these names does not follow
     * port order.
     */
    public static final String MHL_VER_HDMI10_MHL2_1 = "MHL_VER_HDMI10_MHL2_1";
    public static final String MHL_VER_HDMI10_MHL2_2 = "MHL_VER_HDMI10_MHL2_2";
    public static final String MHL_VER_HDMI10_MHL3_0 = "MHL_VER_HDMI10_MHL3_0";
    public static final String MHL_VER_HDMI10_NOT_SUPPORT = "MHL_VER_HDMI10_NOT_SUPPORT";
    /**
     * Five MHL values have no port token. MHL3_2 appears only here, and NOT_SUPPORT comes first
     * here but last in each port block. startsWith("MHL_VER_") matches all 45 MHL fields, while
     * startsWith("MHL_VER_MHL") matches four.
     */
    public static final String MHL_VER_NOT_SUPPORT = "MHL_VER_NOT_SUPPORT";
    public static final String MHL_VER_MHL3_0 = "MHL_VER_MHL3_0";
    public static final String MHL_VER_MHL2_1 = "MHL_VER_MHL2_1";
    public static final String MHL_VER_MHL2_2 = "MHL_VER_MHL2_2";
    public static final String MHL_VER_MHL3_2 = "MHL_VER_MHL3_2";
    /**
     * Only two TUNER_TYPE_ fields sit here; the other nineteen follow after unrelated groups.
     * Collecting all 21 tuner types needs a prefix filter, not a run of consecutive declarations.
     */
    public static final String TUNER_TYPE_RESERVED01 = "TUNER_TYPE_RESERVED01";
    public static final String TUNER_TYPE_RESERVED02 = "TUNER_TYPE_RESERVED02";
    /**
     * The CI_SLOT, GINGA, MHP and BLUETOOTH pairs each list the absent value first, then the
     * present one.
     */
    public static final String CI_SLOT_NO_CI_SLOT = "CI_SLOT_NO_CI_SLOT";
    public static final String CI_SLOT_WITH_CI_SLOT = "CI_SLOT_WITH_CI_SLOT";
    public static final String GINGA_NO_GINGA = "GINGA_NO_GINGA";
    public static final String GINGA_WITH_GINGA = "GINGA_WITH_GINGA";
    public static final String MHP_NO_MHP = "MHP_NO_MHP";
    public static final String MHP_WITH_MHP = "MHP_WITH_MHP";
    public static final String BLUETOOTH_WO_BLUETOOTH = "BLUETOOTH_WO_BLUETOOTH";
    public static final String BLUETOOTH_WITH_BLUETOOTH = "BLUETOOTH_WITH_BLUETOOTH";
    /**
     * NO_NORDIC and NO_INDIC group names begin with NO_ yet include a WITH value, such as
     * NO_NORDIC_WITH_NORDIC. startsWith("NO_") matches six fields, these four and the NO_3D pair,
     * regardless of presence.
     */
    public static final String NO_NORDIC_NO_NORDIC = "NO_NORDIC_NO_NORDIC";
    public static final String NO_NORDIC_WITH_NORDIC = "NO_NORDIC_WITH_NORDIC";
    public static final String NO_INDIC_NO_INDIC = "NO_INDIC_NO_INDIC";
    public static final String NO_INDIC_WITH_INDIC = "NO_INDIC_WITH_INDIC";
    /**
     * Seven B2B_HOTEL fields form three sub-runs: WO/WITH, three PROTOCOL values (C4, OTHER,
     * RS232C) and the TUNER_DISABLE pair. B2B_HOTEL_TUNER_DISABLE_ENABLE contains "DISABLE"
     * although it ends in ENABLE, so only the last token separates that pair.
     */
    public static final String B2B_HOTEL_WO_B2B_HOTEL = "B2B_HOTEL_WO_B2B_HOTEL";
    public static final String B2B_HOTEL_WITH_B2B_HOTEL = "B2B_HOTEL_WITH_B2B_HOTEL";
    public static final String B2B_HOTEL_PROTOCOL_C4 = "B2B_HOTEL_PROTOCOL_C4";
    public static final String B2B_HOTEL_PROTOCOL_OTHER = "B2B_HOTEL_PROTOCOL_OTHER";
    public static final String B2B_HOTEL_PROTOCOL_RS232C = "B2B_HOTEL_PROTOCOL_RS232C";
    public static final String B2B_HOTEL_TUNER_DISABLE_DISABLE = "B2B_HOTEL_TUNER_DISABLE_DISABLE";
    public static final String B2B_HOTEL_TUNER_DISABLE_ENABLE = "B2B_HOTEL_TUNER_DISABLE_ENABLE";
    /**
     * endsWith("BUILTIN_MICROPHONE") matches two values here, including NO_BUILTIN_MICROPHONE.
     * contains("MICROPHONE") also matches the three USB_MICROPHONE fields.
     */
    public static final String BUILTIN_MICROPHONE_BUILTIN_MICROPHONE = "BUILTIN_MICROPHONE_BUILTIN_MICROPHONE";
    public static final String BUILTIN_MICROPHONE_NO_BUILTIN_MICROPHONE = "BUILTIN_MICROPHONE_NO_BUILTIN_MICROPHONE";
    public static final String BUILTIN_MICROPHONE_PDM_MICROPHONE = "BUILTIN_MICROPHONE_PDM_MICROPHONE";
    /**
     * Nineteen tuner types close the class, most ending in _1 or _2. The same token is spelled
     * CHHK in one name and CH_HK in two others. startsWith("TUNER_TYPE_AEP_") matches five,
     * startsWith("TUNER_TYPE_JP_") four, and startsWith("TUNER_TYPE_PA") two (PAT2_2 and
     * PAPH_T2_1), but none of the AEP_PA values.
     */
    public static final String TUNER_TYPE_CHHK_1 = "TUNER_TYPE_CHHK_1";
    public static final String TUNER_TYPE_AEP_T2S2_1 = "TUNER_TYPE_AEP_T2S2_1";
    public static final String TUNER_TYPE_AEP_T2S2_2 = "TUNER_TYPE_AEP_T2S2_2";
    public static final String TUNER_TYPE_AEP_PA_CH_HK_INT_1 = "TUNER_TYPE_AEP_PA_CH_HK_INT_1";
    public static final String TUNER_TYPE_AEP_PA_T2S2_INT_1 = "TUNER_TYPE_AEP_PA_T2S2_INT_1";
    public static final String TUNER_TYPE_AEP_PA_T2S2_INT_2 = "TUNER_TYPE_AEP_PA_T2S2_INT_2";
    public static final String TUNER_TYPE_JP_SKP_2 = "TUNER_TYPE_JP_SKP_2";
    public static final String TUNER_TYPE_TW_1 = "TUNER_TYPE_TW_1";
    public static final String TUNER_TYPE_UCMX_1 = "TUNER_TYPE_UCMX_1";
    public static final String TUNER_TYPE_PAT2_2 = "TUNER_TYPE_PAT2_2";
    public static final String TUNER_TYPE_LA_1 = "TUNER_TYPE_LA_1";
    public static final String TUNER_TYPE_LA_2 = "TUNER_TYPE_LA_2";
    public static final String TUNER_TYPE_US_EXT_1 = "TUNER_TYPE_US_EXT_1";
    public static final String TUNER_TYPE_CH_HK_EXT_1 = "TUNER_TYPE_CH_HK_EXT_1";
    public static final String TUNER_TYPE_PH_EXT_1 = "TUNER_TYPE_PH_EXT_1";
    public static final String TUNER_TYPE_PAPH_T2_1 = "TUNER_TYPE_PAPH_T2_1";
    public static final String TUNER_TYPE_JP_STD_2 = "TUNER_TYPE_JP_STD_2";
    /**
     * These two names end in 2TUNER and 3TUNER rather than _1 or _2, so endsWith("_2") skips
     * TUNER_TYPE_JP_SHV_2TUNER while matching TUNER_TYPE_JP_STD_2 and JP_SKP_2.
     */
    public static final String TUNER_TYPE_JP_SHV_2TUNER = "TUNER_TYPE_JP_SHV_2TUNER";
    public static final String TUNER_TYPE_JP_SHV_3TUNER = "TUNER_TYPE_JP_SHV_3TUNER";
}
