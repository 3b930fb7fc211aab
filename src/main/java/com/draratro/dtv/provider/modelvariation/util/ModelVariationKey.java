package com.draratro.dtv.provider.modelvariation.util;

/**
 * Model variation keys which can be used to retrieve Model variation values.
 */
public class ModelVariationKey {
    /** Key for SERIES */
    public final static int SERIES = 0x0000; //0
    /** Key for STRUCTURE_VERSION */
    public final static int STRUCTURE_VERSION = 0x0000 + 1; //1
    /** Key for B_BOARD_CHASSIS_TYPE */
    public final static int B_BOARD_CHASSIS_TYPE = 0x01 + 1; //2
    /** Key for TUNER_TYPE */
    public final static int TUNER_TYPE = 0x02 + 1; //3
    /** Key for TRIAL_LEVEL */
    public final static int TRIAL_LEVEL = 0x03 + 1; //4
    /** Key for K_BOARD */
    public final static int K_BOARD = 0x04 + 1; //5
    /** Key for DATA_AUDIO_QUALITY */
    public final static int DATA_AUDIO_QUALITY = 0x05 + 1; //6
    /** Key for DATA_AUDIO_CHANNEL */
    public final static int DATA_AUDIO_CHANNEL = 0x06 + 1; //7
    /** Key for DATA_PQ_CUSTOMIZE */
    public final static int DATA_PQ_CUSTOMIZE = 0x07 + 1; //8
    /** Key for SEGMENT */
    public final static int SEGMENT = 0x08 + 1; //9
    /** Key for BLUETOOTH */
    public final static int BLUETOOTH = 0x09 + 1; //10
    /** Key for B2B_HOTEL */
    public final static int B2B_HOTEL = 0x0a + 1; //11
    /** Key for C4 */
    public final static int C4 = 0x0b + 1; //12
    /** Key for DSUB */
    public final static int DSUB = 0x0c + 1; //13
    /** Key for PC_ANALOG_AUDIO */
    public final static int PC_ANALOG_AUDIO = 0x0d + 1; //14
    /** Key for IR_BLASTER */
    public final static int IR_BLASTER = 0x0e + 1; //15
    /** Key for CI_SLOT */
    public final static int CI_SLOT = 0x0f + 1; //16
    /** Key for SCART */
    public final static int SCART = 0x10 + 1; //17
    /** Key for PSU_TYPE */
    public final static int PSU_TYPE = 0x11 + 1; //18
    /** Key for TPR_BUNDLE */
    public final static int TPR_BUNDLE = 0x12 + 1; //19
    /** Key for TPR_BUNDLE_TYPE */
    public final static int TPR_BUNDLE_TYPE = 0x13 + 1; //20
    /** Key for B2B_HOTEL_TUNER_DISABLE */
    public final static int B2B_HOTEL_TUNER_DISABLE = 0x14 + 1; //21
    /** Key for B2B_HOTEL_PROTOCOL */
    public final static int B2B_HOTEL_PROTOCOL = 0x15 + 1; //22
    /** Key for WIFI_BAND */
    public final static int WIFI_BAND = 0x16 + 1; //23
    /** Key for WILESS_WOOFER */
    public final static int WILESS_WOOFER = 0x17 + 1; //24
    /** Key for CUSTOMIZED_LOGO */
    public final static int CUSTOMIZED_LOGO = 0x18 + 1; //25
    /** Key for USB_CAMERA */
    public final static int USB_CAMERA = 0x19 + 1; //26
    /** Key for USB_MICROPHONE */
    public final static int USB_MICROPHONE = 0x1A + 1; //27
    /** Key for WIFI_MODULE_TYPE */
    public final static int WIFI_MODULE_TYPE = 0x1B + 1; //28
    /** Key for MHL_VER_HDMI1 */
    public final static int MHL_VER_HDMI1 = 0x1C + 1; //29
    /** Key for MHL_VER_HDMI2 */
    public final static int MHL_VER_HDMI2 = 0x1D + 1; //30
    /** Key for MHL_VER_HDMI3 */
    public final static int MHL_VER_HDMI3 = 0x1E + 1; //31
    /** Key for MHL_VER_HDMI4 */
    public final static int MHL_VER_HDMI4 = 0x1F + 1; //32
    /** Key for MHL_VER_HDMI5 */
    public final static int MHL_VER_HDMI5 = 0x20 + 1; //33
    /** Key for MHL_VER_HDMI6 */
    public final static int MHL_VER_HDMI6 = 0x21 + 1; //34
    /** Key for MHL_VER_HDMI7 */
    public final static int MHL_VER_HDMI7 = 0x22 + 1; //35
    /** Key for MHL_VER_HDMI8 */
    public final static int MHL_VER_HDMI8 = 0x23 + 1; //36
    /** Key for MHL_VER_HDMI9 */
    public final static int MHL_VER_HDMI9 = 0x24 + 1; //37
    /** Key for MHL_VER_HDMI10 */
    public final static int MHL_VER_HDMI10 = 0x25 + 1; //38
    /** Key for DESTINATION */
    public final static int DESTINATION = 0x26 + 1; //39
    /** Key for MHP */
    public final static int MHP = 0x27 + 1; //40
    /** Key for CHINA_IME */
    public final static int CHINA_IME = 0x28 + 1; //41
    /** Key for NO_NORDIC */
    public final static int NO_NORDIC = 0x29 + 1; //42
    /** Key for NO_INDIC */
    public final static int NO_INDIC = 0x2A + 1; //43
    /** Key for GINGA */
    public final static int GINGA = 0x2B + 1; //44
    /** Key for NO_3D */
    public final static int NO_3D = 0x2C + 1; //45
    /** Key for ECO */
    public final static int ECO = 0x2D + 1; //46
    /** Key for PANEL_SURFACE */
    public final static int PANEL_SURFACE = 0x2E + 1; //47
    /** Key for PANEL_INCH */
    public final static int PANEL_INCH = 0x2F + 1; //48
    /** Key for PANEL_BE_DEVICE */
    public final static int PANEL_BE_DEVICE = 0x30 + 1; //49
    /** Key for PANEL_3D_TYPE */
    public final static int PANEL_3D_TYPE = 0x31 + 1; //50
    /** Key for MODEL_NAME */
    public final static int MODEL_NAME = 0x32 + 1; //51
    /** Key for SERIAL_NUMBER */
    public final static int SERIAL_NUMBER = 0x33 + 1; //52
    /** Key for PANEL_ID */
    public final static int PANEL_ID = 0x34 + 1; //53
    /** Key for PACKAGE_VERSION */
    public final static int PACKAGE_VERSION = 0x35 + 1; //54
    /** Key for PARTITION_VERSION */
    public final static int PARTITION_VERSION = 0x36 + 1; //55
    /** Key for PANEL_RESOLUTION */
    public final static int PANEL_RESOLUTION = 0x37 + 1; //56
    /** Key for IR_REMOTE_BUNDLE_TYPE */
    public final static int IR_REMOTE_BUNDLE_TYPE = 0x38 + 1; //57
    /** Key for LANGUAGE */
    public final static int LANGUAGE = 0x39 + 1; //58
    /** Key for TERMINAL_VARIATION */
    public final static int TERMINAL_VARIATION = 0x3A + 1; //59
    /** Key for VOICE_REMOTE_BUNDLE */
    public final static int VOICE_REMOTE_BUNDLE = 0x3B + 1; //60
    /** Key for VOICE_REMOTE_BUNDLE_TYPE */
    public final static int VOICE_REMOTE_BUNDLE_TYPE = 0x3C + 1; //61
    /** Key for HDR */
    public final static int HDR = 0x3D + 1; //62
    /** Key for MODEL_TYPE */
    public final static int MODEL_TYPE = 0x3E + 1; //63
    /** Key for MODEL_TYPE_BE_TYPE */
    public final static int MODEL_TYPE_BE_TYPE = 0x3F + 1; //64
    /** Key for MODEL_TYPE_BE_MODEL */
    public final static int MODEL_TYPE_BE_MODEL = 0x40 + 1; //65
    /** Key for MODEL_TYPE_FRC_TYPE */
    public final static int MODEL_TYPE_FRC_TYPE = 0x41 + 1; //66
    /** Key for BD_ADDR */
    public final static int BD_ADDR = 0x42 + 1; //67
    /** Key for BD_3D_SHUTTER_TIMING */
    public final static int BD_3D_SHUTTER_TIMING = 0x43 + 1; //68
    /** Key for SHORT_PACKAGE_VERSION */
    public final static int SHORT_PACKAGE_VERSION = 0x44 + 1; //69
    /** Key for MODEL_TYPE_FRC_MODEL */
    public final static int MODEL_TYPE_FRC_MODEL = 0x45 + 1; //70
    /** Key for MODEL_TYPE_EXTRA_MODEL_VARIATION */
    public final static int MODEL_TYPE_EXTRA_MODEL_VARIATION = 0x46 + 1; //71
    /** Key for EXTRA_MODEL_VARIATION */
    public final static int EXTRA_MODEL_VARIATION = 0x47 + 1; //72
    /** Key for EXTRA_MODEL_VARIATION_EXTRA_MODEL */
    public final static int EXTRA_MODEL_VARIATION_EXTRA_MODEL = 0x48 + 1; //73
    /** Key for QHB */
    public final static int QHB = 0x49 + 1; //74
    /** Key for PANEL_LESS_INDEX */
    public final static int PANEL_LESS_INDEX = 0x4A + 1; //75
    /** Key for E_ARC */
    public final static int E_ARC = 0x4B + 1; //76
    /** Key for IR_PASS_THROUGH */
    public final static int IR_PASS_THROUGH = 0x4C + 1; //77
    /** Key for CHINA_VOD */
    public final static int CHINA_VOD = 0x4D + 1; //78
    /** Key for EDID_BANK */
    public final static int EDID_BANK = 0x4E + 1; //79
    /** Key for SHUTDOWN_STATE */
    public final static int SHUTDOWN_STATE = 0x4F + 1; //80
    /** Key for MURA */
    public final static int MURA = 0x50 + 1; //81
    /** Key for CUC */
    public final static int CUC = 0x51 + 1; //82
    /** Key for PANEL_BL_CONTROL_IF */
    public final static int PANEL_BL_CONTROL_IF = 0x52 + 1; //83
    /** Key for MODEL_TYPE_FE_ENABLE */
    public final static int MODEL_TYPE_FE_ENABLE = 0x53 + 1; //84
    /** Key for MODEL_TYPE_BE_ENABLE */
    public final static int MODEL_TYPE_BE_ENABLE = 0x54 + 1; //85
    /** Key for MODEL_TYPE_PQ_ENABLE */
    public final static int MODEL_TYPE_PQ_ENABLE = 0x55 + 1; //86
    /** Key for MODEL_TYPE_FRC_ENABLE */
    public final static int MODEL_TYPE_FRC_ENABLE = 0x56 + 1; //87
    /** Key for MODEL_TYPE_RESERVED1 */
    public final static int MODEL_TYPE_RESERVED1 = 0x57 + 1; //88
    /** Key for MODEL_TYPE_RESERVED2 */
    public final static int MODEL_TYPE_RESERVED2 = 0x58 + 1; //89
    /** Key for DATA_PQ_FUNCTION */
    public final static int DATA_PQ_FUNCTION = 0x59 + 1; //90
    /** Key for EXTRA_MODEL_TYPE */
    public final static int EXTRA_MODEL_TYPE = 0x5A + 1; //91
    /** Key for FE_TYPE */
    public final static int FE_TYPE = 0x5B + 1; //92
    /** Key for BE_TYPE */
    public final static int BE_TYPE = 0x5C + 1; //93
    /** Key for PQ_TYPE */
    public final static int PQ_TYPE = 0x5D + 1; //94
    /** Key for FRC_TYPE */
    public final static int FRC_TYPE = 0x5E + 1; //95
    /** Key for SAFETY */
    public final static int SAFETY = 0x5F + 1; //96
    /** Key for HDMI2_1_BRIDGE */
    public final static int HDMI2_1_BRIDGE = 0x60 + 1; //97
    /** Key for HDMI0_TERMINAL_VARIATION */
    public final static int HDMI0_TERMINAL_VARIATION = 0x61 + 1; //98
    /** Key for HDMI1_TERMINAL_VARIATION */
    public final static int HDMI1_TERMINAL_VARIATION = 0x62 + 1; //99
    /** Key for HDMI2_TERMINAL_VARIATION */
    public final static int HDMI2_TERMINAL_VARIATION = 0x63 + 1; //100
    /** Key for HDMI3_TERMINAL_VARIATION */
    public final static int HDMI3_TERMINAL_VARIATION = 0x64 + 1; //101
    /** Key for BUILTIN_MICROPHONE */
    public final static int BUILTIN_MICROPHONE = 0x65 + 1; //102
    /** Key for DOLBY_VISION */
    public final static int DOLBY_VISION = 0x66 + 1; //103
    /** Key for IRB_CABLE */
    public final static int IRB_CABLE = 0x67 + 1; //104
    /** Key for PACKAGE_INFORMATION */
    public final static int PACKAGE_INFORMATION = 0x68 + 1; //105
    /** Key for USB_HUB */
    public final static int USB_HUB = 0x69 + 1; //106
    /** Key for ILLUMINATION_LED */
    public final static int ILLUMINATION_LED = 0x6A + 1; //107
    /** Key for HDMI0_TERMINAL_VARIATION_ARC_SUPPORT */
    public final static int  HDMI0_TERMINAL_VARIATION_ARC_SUPPORT = 0x6B + 1; //108
    /** Key for HDMI0_TERMINAL_VARIATION_INTERNAL_CONNECTION */
    public final static int  HDMI0_TERMINAL_VARIATION_INTERNAL_CONNECTION = 0x6C + 1; //109
    /** Key for HDMI0_TERMINAL_VARIATION_HDMI_VERSION */
    public final static int  HDMI0_TERMINAL_VARIATION_HDMI_VERSION = 0x6D + 1; //110
    /** Key for HDMI0_TERMINAL_VARIATION_HDMI_LOGICAL_PORT_ID */
    public final static int  HDMI0_TERMINAL_VARIATION_HDMI_LOGICAL_PORT_ID = 0x6E + 1; //111
    /** Key for HDMI1_TERMINAL_VARIATION_ARC_SUPPORT */
    public final static int  HDMI1_TERMINAL_VARIATION_ARC_SUPPORT = 0x6F + 1; //112
    /** Key for HDMI1_TERMINAL_VARIATION_INTERNAL_CONNECTION */
    public final static int  HDMI1_TERMINAL_VARIATION_INTERNAL_CONNECTION = 0x70 + 1; //113
    /** Key for HDMI1_TERMINAL_VARIATION_HDMI_VERSION */
    public final static int  HDMI1_TERMINAL_VARIATION_HDMI_VERSION = 0x71 + 1; //114
    /** Key for HDMI1_TERMINAL_VARIATION_HDMI_LOGICAL_PORT_ID */
    public final static int  HDMI1_TERMINAL_VARIATION_HDMI_LOGICAL_PORT_ID = 0x72 + 1; //115
    /** Key for HDMI2_TERMINAL_VARIATION_ARC_SUPPORT */
    public final static int  HDMI2_TERMINAL_VARIATION_ARC_SUPPORT = 0x73 + 1; //116
    /** Key for HDMI2_TERMINAL_VARIATION_INTERNAL_CONNECTION */
    public final static int  HDMI2_TERMINAL_VARIATION_INTERNAL_CONNECTION = 0x74 + 1; //117
    /** Key for HDMI2_TERMINAL_VARIATION_HDMI_VERSION */
    public final static int  HDMI2_TERMINAL_VARIATION_HDMI_VERSION = 0x75 + 1; //118
    /** Key for HDMI2_TERMINAL_VARIATION_HDMI_LOGICAL_PORT_ID */
    public final static int  HDMI2_TERMINAL_VARIATION_HDMI_LOGICAL_PORT_ID = 0x76 + 1; //119
    /** Key for HDMI3_TERMINAL_VARIATION_ARC_SUPPORT */
    public final static int  HDMI3_TERMINAL_VARIATION_ARC_SUPPORT = 0x77 + 1; //120
    /** Key for HDMI3_TERMINAL_VARIATION_INTERNAL_CONNECTION */
    public final static int  HDMI3_TERMINAL_VARIATION_INTERNAL_CONNECTION = 0x78 + 1; //121
    /** Key for HDMI3_TERMINAL_VARIATION_HDMI_VERSION */
    public final static int  HDMI3_TERMINAL_VARIATION_HDMI_VERSION = 0x79 + 1; //122
    /** Key for HDMI3_TERMINAL_VARIATION_HDMI_LOGICAL_PORT_ID */
    public final static int  HDMI3_TERMINAL_VARIATION_HDMI_LOGICAL_PORT_ID = 0x7A + 1; //123
    /** Key for HDMI0_OPTIONAL_FUNCTION_4K120 */
    public final static int  HDMI0_OPTIONAL_FUNCTION_4K120 = 0x7B + 1; //124
    /** Key for HDMI0_OPTIONAL_FUNCTION_8K */
    public final static int  HDMI0_OPTIONAL_FUNCTION_8K = 0x7C + 1; //125
    /** Key for HDMI0_OPTIONAL_FUNCTION_VRR */
    public final static int  HDMI0_OPTIONAL_FUNCTION_VRR = 0x7D + 1; //126
    /** Key for HDMI0_OPTIONAL_FUNCTION_FVA */
    public final static int  HDMI0_OPTIONAL_FUNCTION_FVA = 0x7E + 1; //127
    /** Key for HDMI0_OPTIONAL_FUNCTION_ALLM */
    public final static int  HDMI0_OPTIONAL_FUNCTION_ALLM = 0x7F + 1; //128
    /** Key for HDMI0_OPTIONAL_FUNCTION_EARC */
    public final static int  HDMI0_OPTIONAL_FUNCTION_EARC = 0x80 + 1; //129
    /** Key for HDMI1_OPTIONAL_FUNCTION_4K120 */
    public final static int  HDMI1_OPTIONAL_FUNCTION_4K120 = 0x81 + 1; //130
    /** Key for HDMI1_OPTIONAL_FUNCTION_8K */
    public final static int  HDMI1_OPTIONAL_FUNCTION_8K = 0x82 + 1; //131
    /** Key for HDMI1_OPTIONAL_FUNCTION_VRR */
    public final static int  HDMI1_OPTIONAL_FUNCTION_VRR = 0x83 + 1; //132
    /** Key for HDMI1_OPTIONAL_FUNCTION_FVA */
    public final static int  HDMI1_OPTIONAL_FUNCTION_FVA = 0x84 + 1; //133
    /** Key for HDMI1_OPTIONAL_FUNCTION_ALLM */
    public final static int  HDMI1_OPTIONAL_FUNCTION_ALLM = 0x85 + 1; //134
    /** Key for HDMI1_OPTIONAL_FUNCTION_EARC */
    public final static int  HDMI1_OPTIONAL_FUNCTION_EARC = 0x86 + 1; //135
    /** Key for HDMI2_OPTIONAL_FUNCTION_4K120 */
    public final static int  HDMI2_OPTIONAL_FUNCTION_4K120 = 0x87 + 1; //136
    /** Key for HDMI2_OPTIONAL_FUNCTION_8K */
    public final static int  HDMI2_OPTIONAL_FUNCTION_8K = 0x88 + 1; //137
    /** Key for HDMI2_OPTIONAL_FUNCTION_VRR */
    public final static int  HDMI2_OPTIONAL_FUNCTION_VRR = 0x89 + 1; //138
    /** Key for HDMI2_OPTIONAL_FUNCTION_FVA */
    public final static int  HDMI2_OPTIONAL_FUNCTION_FVA = 0x8A + 1; //139
    /** Key for HDMI2_OPTIONAL_FUNCTION_ALLM */
    public final static int  HDMI2_OPTIONAL_FUNCTION_ALLM = 0x8B + 1; //140
    /** Key for HDMI2_OPTIONAL_FUNCTION_EARC */
    public final static int  HDMI2_OPTIONAL_FUNCTION_EARC = 0x8C + 1; //141
    /** Key for HDMI3_OPTIONAL_FUNCTION_4K120 */
    public final static int  HDMI3_OPTIONAL_FUNCTION_4K120 = 0x8D + 1; //142
    /** Key for HDMI3_OPTIONAL_FUNCTION_8K */
    public final static int  HDMI3_OPTIONAL_FUNCTION_8K = 0x8E + 1; //143
    /** Key for HDMI3_OPTIONAL_FUNCTION_VRR */
    public final static int  HDMI3_OPTIONAL_FUNCTION_VRR = 0x8F + 1; //144
    /** Key for HDMI3_OPTIONAL_FUNCTION_FVA */
    public final static int  HDMI3_OPTIONAL_FUNCTION_FVA = 0x90 + 1; //145
    /** Key for HDMI3_OPTIONAL_FUNCTION_ALLM */
    public final static int  HDMI3_OPTIONAL_FUNCTION_ALLM = 0x91 + 1; //146
    /** Key for HDMI3_OPTIONAL_FUNCTION_EARC */
    public final static int  HDMI3_OPTIONAL_FUNCTION_EARC = 0x92 + 1; //147
    /** Key for CHINA_APP_LINK */
    public final static int CHINA_APP_LINK = 0x93 + 1; //148
    /** Key for SCAN_TYPE */
    public final static int SCAN_TYPE = 0x94 + 1; //149
    /** Key for TLV_BIT */
    public final static int TLV_BIT = 0x95 + 1; //150
    /** Key for MAIN_KEY_TYPE */
    public final static int MAIN_KEY_TYPE = 0x96 + 1; //151
    /** Key for LIGHT_SENSOR */
    public final static int LIGHT_SENSOR = 0x97 + 1; //152
    /** Key for AUDIO_DAMP_TYPE */
    public final static int AUDIO_DAMP_TYPE = 0x98 + 1; //153
    /** Key for HWC */
    public final static int HWC = 0x99 + 1; //154
    /** Key for CALIBRATED_MODE */
    public final static int CALIBRATED_MODE = 0x9A + 1; //155
    /** Key for PKG_REGION */
    public final static int PKG_REGION = 0x9B + 1; //156
    /** Key for ASSISTANT_LED */
    public final static int ASSISTANT_LED = 0x9C + 1; //157
    /** Key for RF_REMOTE_CAPABILITY */
    public final static int RF_REMOTE_CAPABILITY = 0x9D + 1; //158
    /** Key for M5_BYPASS_PATH */
    public final static int M5_BYPASS_PATH = 0x9E + 1; //159
    /** Key for EMMC_VARIATION */
    public final static int EMMC_VARIATION = 0x9F + 1; //160
    /** Key for RECORDING_TUNER */
    public final static int RECORDING_TUNER = 0xA0 + 1; //161
    /** Key for HW_MIC_SWITCH */
    public final static int HW_MIC_SWITCH = 0xA1 + 1; //162
    /** Key for TV_CENTER_SPEAKER */
    public final static int TV_CENTER_SPEAKER = 0xA2 + 1; //163
    /** Key for DEFAULT_POWER_SAVING_MODE */
    public final static int DEFAULT_POWER_SAVING_MODE = 0xA3 + 1; //164
    /** Key for CAMERA_CONTROL */
    public final static int CAMERA_CONTROL = 0xA4 + 1; //165
    /** Key for IR_REMOTE_MODEL_NUMBER */
    public final static int IR_REMOTE_MODEL_NUMBER = 0xA5 + 1; //166
    /** Key for VOICE_REMOTE_MODEL_NUMBER */
    public final static int VOICE_REMOTE_MODEL_NUMBER = 0xA6 + 1; //167

    /** End of the keys, one past the last key */
    public final static int MAX_NUM = 0xA7 + 1; //168

    /** Key for KEY_VERSION */
    public final static int KEY_VERSION = 0;
}
