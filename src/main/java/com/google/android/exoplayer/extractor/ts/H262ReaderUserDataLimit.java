/*
 * Extracts MPEG-2 video user data for closed captions. Of the units that ClosedCaptionBlockReader
 * separates, userData collects only user-data units that follow a picture start code. Each
 * completed unit is passed to a UserDataReader, starting after its 4-byte start code. startUnit
 * runs a small state machine over the start-code byte (sequence header, sequence extension, group
 * of pictures, picture), so user data elsewhere, such as in sequence or GOP headers, is ignored.
 * The state survives seek and clear, which reset only userData.
 */
package com.google.android.exoplayer.extractor.ts;

import com.google.android.exoplayer.extractor.TrackOutput;
import com.google.android.exoplayer.util.Assertions;

/**
 * Consumes sample data for H.262 user data.
 */
public final class H262ReaderUserDataLimit extends ClosedCaptionBlockReader {

    /**
     * Each value is the fourth byte of its start code, as returned by getStartCode.
     */
    private static final int START_CODE_PICTURE = 0; //0x00000100
    private static final int START_CODE_SEQUENCE_HEADER = 179; //0x000001B3
    private static final int START_CODE_SEQUENCE_ERROR = 180; //0x000001B4
    private static final int START_CODE_EXTENSION = 181; //0x000001B5
    private static final int START_CODE_SEQUENCE_END = 183; //0x000001B7
    private static final int START_CODE_GROUP = 184; //0x000001B8
    private static final int START_CODE_USER_DATA = 178; //0x000001B2

    private static final int START_CODE_PREFIX_BYTE_SIZE = 3;
    private static final int START_CODE_BYTE_SIZE = 4;
    private static final int NAL_UNIT_BUFFER_CAPACITY = 128;
    private static final int UNIT_TYPE_USER_DATA = START_CODE_USER_DATA;

    /**
     * States held in status. STAT_UNKNOWN is also the starting value, so user data is dropped
     * until a sequence header, then its extension, then a picture start code have been seen.
     */
    private static final int  STAT_SEQUENCE_HEADER = 1;
    private static final int  STAT_SEQUENCE_EXTENTION = 2;
    private static final int  STAT_GOP = 3;
    private static final int  STAT_PICTURE_START = 4;
    private static final int  STAT_UNKNOWN = -1;
    private static final String TAG = "H262ReaderUserDataLimit";

    private final NalUnitTargetBuffer userData;
    private int status = -1;

    /**
     * @param output A {@link TrackOutput} for closed caption samples.
     */
    public H262ReaderUserDataLimit(TrackOutput output) {
        super(new UserDataReader(output));
        // The user-data code is given as the buffer's target type, matching the only type
        // startUnit ever starts.
        userData = new NalUnitTargetBuffer(START_CODE_USER_DATA, NAL_UNIT_BUFFER_CAPACITY);
        Assertions.checkNotNull(userData);
    }

    @Override
    protected void seekTargetBuffer() {
        userData.reset();
    }

    @Override
    protected void clearTargetBuffer() {
        userData.reset();
    }

    @Override
    protected void startUnit(int code) {
        boolean bSendTheUnitData = false;
        switch (code) {
            case START_CODE_PICTURE:
                // A picture is accepted only after the sequence extension, a GOP header or an
                // earlier picture. For example, a sequence header with no extension leaves status
                // at 1, and it stays at 1.
                if (status == STAT_SEQUENCE_EXTENTION || status == STAT_GOP || status == STAT_PICTURE_START) {
                    status = STAT_PICTURE_START;
                }
                break;
            case START_CODE_SEQUENCE_HEADER:
                status = STAT_SEQUENCE_HEADER;
                break;
            // An extension after a picture does not match here, so status stays at picture start
            // and user data after it still passes.
            case START_CODE_EXTENSION:
                if (status == STAT_SEQUENCE_HEADER) {
                    status = STAT_SEQUENCE_EXTENTION;
                }
                break;
            case START_CODE_SEQUENCE_END:
                status = STAT_UNKNOWN;
                break;
            case START_CODE_GROUP:
                if (status == STAT_SEQUENCE_EXTENTION || status == STAT_PICTURE_START) {
                    status = STAT_GOP;
                }
                break;
            // Status is left as it is, so every user-data unit after one picture is collected.
            case START_CODE_USER_DATA:
                if (status == STAT_PICTURE_START) {
                    bSendTheUnitData = true;
                }
                break;
            default:
                break;
        }
        if (bSendTheUnitData) {
            // The collection buffer is started only here, for user data in the picture state.
            userData.startNalUnit(UNIT_TYPE_USER_DATA);
        }
    }

    @Override
    protected void unitData(byte[] data, int offset, int limit) {
        userData.appendToNalUnit(data, offset, limit);
    }

    @SuppressWarnings("ReferenceEquality")
    @Override
    protected void endUnit(int trailingBytes, long pesTimeUs) {
        // True when a unit started by startUnit has just been completed; trailingBytes trims a
        // start-code prefix that was appended before the boundary was found.
        if (userData.endNalUnit(trailingBytes)) {
            // Each NAL unit has a 4 byte header with start code prefix and single byte type code.
            dataWrapper.reset(userData.nalData, userData.nalLength);
            // Skip start code prefix and type.
            dataWrapper.setPosition(START_CODE_BYTE_SIZE);
            // Unlike the H.264 path, the bytes are passed without unescaping; UserDataReader
            // decides whether they hold caption data.
            ccDataReader.consume(pesTimeUs, dataWrapper);
        }
     }

    @Override
    protected int getStartCode(byte[] dataArray, int offset) {
        // Example: for 00 00 01 B2 at offset it returns 0xB2, which is 178, the user-data code;
        // the mask keeps bytes above 127 positive.
        return  dataArray[offset + START_CODE_PREFIX_BYTE_SIZE]  & 0xFF;
    }
}
