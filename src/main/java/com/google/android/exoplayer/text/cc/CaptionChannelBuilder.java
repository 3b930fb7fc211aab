/*
 * Works out which of four closed-caption channels is in use from pairs of caption bytes. addCcData
 * takes the field from ccType, and from control-code pairs it takes the channel from bit 0x08 of
 * the first byte. getChannel combines the two into 1 to 4, or 0 when unknown, and clear restores
 * the starting state.
 */
package com.google.android.exoplayer.text.cc;

class CaptionChannelBuilder {
    private static int CAPTION_CHANNEL_1;
    private static int CAPTION_CHANNEL_2;
    private static int CAPTION_CHANNEL_3;
    private static int CAPTION_CHANNEL_4;
    private static int CAPTION_CHANNEL_UNKNOWN;
    private static int CHANNEL_1;
    private static int CHANNEL_2;
    private static byte CTRL_CODE_MAX;
    private static byte CTRL_CODE_MIN;
    private static byte DATA_CODE_MAX;
    private static byte DATA_CODE_MIN;
    public static int FIELD_1;
    public static int FIELD_2;
    private static int FIELD_TYPE_1;
    private static int FIELD_TYPE_2;
    private static byte FIELD_TYPE_MASK;
    private static byte MISC_CHAN_1;
    private static byte MISC_CHAN_2;
    private static byte MISC_CHAN_3;
    private static byte MISC_CHAN_4;
    private static byte MISC_DATA_MAX;
    private static byte MISC_DATA_MIN;
    private static String TAG;
    private int channel;
    private int fieldType;

    static {
        FIELD_1 = 0;
        FIELD_2 = 1;
        TAG = "CaptionChannelBuilder";
        MISC_CHAN_1 = 20;
        MISC_CHAN_2 = 28;
        MISC_CHAN_3 = 21;
        MISC_CHAN_4 = 29;
        MISC_DATA_MIN = 32;
        MISC_DATA_MAX = 47;
        CTRL_CODE_MIN = 16;
        CTRL_CODE_MAX = 31;
        DATA_CODE_MIN = 32;
        DATA_CODE_MAX = 127;
        FIELD_TYPE_MASK = 8;
        CHANNEL_1 = 1;
        CHANNEL_2 = 2;
        FIELD_TYPE_1 = 1;
        FIELD_TYPE_2 = 2;
        CAPTION_CHANNEL_UNKNOWN = 0;
        CAPTION_CHANNEL_1 = 1;
        CAPTION_CHANNEL_2 = 2;
        CAPTION_CHANNEL_3 = 3;
        CAPTION_CHANNEL_4 = 4;
    }

    public CaptionChannelBuilder() {
        this.fieldType = 0;
        this.channel = CAPTION_CHANNEL_UNKNOWN;
    }

    public void addCcData(int ccType, int ccData1, int ccData2) {
        // Miscellaneous control codes sent on the other field's channel pair are ignored
        if ((ccData2 < MISC_DATA_MIN || ccData2 > MISC_DATA_MAX) || (((ccData1 != MISC_CHAN_1 && ccData1 != MISC_CHAN_2) || ccType != FIELD_2) && ((ccData1 != MISC_CHAN_3 && ccData1 != MISC_CHAN_4) || ccType != FIELD_1))) {
            // Example: ccType 1 with first byte 20 and second byte 44 is skipped by the test
            // above, but the same bytes with ccType 0 pass. Any pair that passes sets the field,
            // even when it is not a control code, and a ccType other than 0 or 1 leaves the field
            // unchanged.
            if (ccType == FIELD_1) {
                this.fieldType = FIELD_TYPE_1;
            } else if (ccType == FIELD_2) {
                this.fieldType = FIELD_TYPE_2;
            }
            // The channel comes only from control pairs, with the first byte in 16 to 31 and the
            // second in 32 to 127; 20 (0x14) gives channel 1 and 28 (0x1C) gives channel 2.
            if (CTRL_CODE_MIN <= ccData1 && ccData1 <= CTRL_CODE_MAX && DATA_CODE_MIN <= ccData2 && ccData2 <= DATA_CODE_MAX) {
                this.channel = (ccData1 & FIELD_TYPE_MASK) == 0 ? CHANNEL_1 : CHANNEL_2;
            }
        }
    }

    public int getChannel() {
        // Field 1 with channel 1 gives 1, field 1 with channel 2 gives 2, field 2 with channel 1
        // gives 3, and field 2 with channel 2 gives 4. Any other combination, such as one after
        // clear or before any control pair, gives 0.
        if (this.fieldType == FIELD_TYPE_1 && this.channel == CHANNEL_1) {
            return CAPTION_CHANNEL_1;
        }
        if (this.fieldType == FIELD_TYPE_1 && this.channel == CHANNEL_2) {
            return CAPTION_CHANNEL_2;
        }
        if (this.fieldType == FIELD_TYPE_2 && this.channel == CHANNEL_1) {
            return CAPTION_CHANNEL_3;
        }
        if (this.fieldType != FIELD_TYPE_2 || this.channel != CHANNEL_2) {
            return CAPTION_CHANNEL_UNKNOWN;
        }
        return CAPTION_CHANNEL_4;
    }

    public void clear() {
        this.fieldType = 0;
        this.channel = CAPTION_CHANNEL_UNKNOWN;
    }
}
