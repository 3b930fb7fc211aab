/*
 * Collects caption entries from video user data, queues them by presentation time, and later hands
 * them to a listener as EIA-608 byte triples or CEA-708 service blocks. supplyClosedCaptionData
 * checks a cc_data header, copies its three-byte entries into a CcPacket and adds it to a sorted
 * TreeSet. processParseClosedCaption then drains every packet whose pts is at or before the
 * playback position. enable must run first, since it sets captionNumber and currentFormat; without
 * a format, drained packets are dropped. The 708 path keeps state in ServiceDataCollect and the
 * 608 path in CaptionChannelBuilder, both across packets until clear or disable.
 */
package com.google.android.exoplayer.text.cc;

import android.util.Log;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.ByteArrayBuffer;
import com.google.android.exoplayer.util.ParsableByteArray;

import java.nio.ByteBuffer;
import java.util.TreeSet;

public final class ClosedCaptionParser {

    private static final String TAG = "ClosedCaptionParser";

    // EIA-608 field types
    public static int FIELD_1 = CaptionChannelBuilder.FIELD_1;
    public static int FIELD_2 = CaptionChannelBuilder.FIELD_2;

    // Closed Caption channel number, the valid channel number of EA-608 is
    // from 1 to 4,
    // and CEA-708 is from 1 to 63. Default value is 0, which means no valid
    // channel.
    private static final int MIN_CHANNEL_NUMBER = 1;
    private static final int MAX_CHANNEL_NUMBER = 4;
    /**
     * Used only by enable, to range-check the number parsed from a 708 track id.
     */
    private static final int MIN_SERVICE_NUMBER = 1;
    private static final int MAX_SERVICE_NUMBER = 63;

    // ATCS user data messages defines.
    private static final int USER_DATA_MINIMUM_BYTE_SIZE = 5;

    /**
     * Compared in isSeiMessage against the first unsigned byte and the following unsigned short of
     * the payload.
     */
    private static final int COUNTRY_CODE = 0x00B5;
    private static final int PROVIDER_CODE = 0x0031;
    // 'GA94' in ASCII
    private static final int USER_ID = 0x47413934;
    // ATSC user data type code, 0x03 is CaptionData
    private static final int USER_DATA_TYPE_CODE = 0x03;

    // 'CC_data()' defines
    private static final int CCDATA_CHECK_MASK = 0x40;
    /**
     * Applied to byte 0 of cc_data: bit 0x40 must be set, and the low five bits give the entry
     * count (0 to 31).
     */
    private static final int CCDATA_CHECK_DATA = 0x40;
    private static final int CC_COUNT_MASK = 0x1F;
    /**
     * Each entry's first byte must have 0x80 set, or the whole supply is discarded.
     */
    private static final int CC_COUNT_CHECK_MASK = 0x80;
    /**
     * Initial capacity of the 608 emit buffer; 31 entries of three bytes need 93.
     */
    private static final int CCDATA_MAX_SIZE = 96;

    // Closed Caption defines
    private static final int CCVALID_MASK = 0x04;
    /**
     * The low two bits of an entry's first byte are its type: 2 and 3 go to the 708 collector, and
     * the 608 path compares it with FIELD_1 or FIELD_2.
     */
    private static final int CCTYPE_MASK = 0x03;
    private static final int ODD_PARITY_CHECK = 0x01;
    private static final int DTVCC_PACKET_DATA = 0x02;
    private static final int DTVCC_PACKET_HEADER = 0x03;

    // Closed Caption channel number
    private static final int CAPTION_CHANNEL_1 = 0x01;
    private static final int CAPTION_CHANNEL_2 = 0x02;
    private static final int CAPTION_CHANNEL_3 = 0x03;
    private static final int CAPTION_CHANNEL_4 = 0x04;

    // EIA-608 data
    private static final int CC608_MAX_CODE = 0x7F;
    private static final int CC608_PADDING_DATA = 0x00;

    // DTVCC defines
    private static final int PAYLOAD_TYPE_CC = 0x04;
    private static final int SEI_MESSAGE_USER_DATA_MINIMUM_BYTE_SIZE = 8;

    // Return values of ServiceDataCollect.addCcData and
    // ServiceDataCollect.restart
    private static final int COLLECT_FINISH = 2;
    private static final int COLLECT_ERROR = 3;


    /* package */int captionNumber = 0;

    private final CcEmitDataListener ccEmitDataListener;

    /**
     * A packet that compares equal to one already queued is not added, as TreeSet.add keeps only
     * one of equal elements.
     */
    private TreeSet<CcPacket> ccPackets;
    private CaptionChannelBuilder parseCaptionChannel = new CaptionChannelBuilder();
    private ServiceDataCollect parseServiceDataCollect;

    MediaFormat currentFormat;

    public static interface CcEmitDataListener {
        public void onDataEia608(byte[] data);
        public void onDataCea708(byte[] data);
    }

    /**
     * parseCaptionChannel is already built by its field initializer. The listener may be null, and
     * every emit checks for that.
     */
    public ClosedCaptionParser(CcEmitDataListener listener) {
        Assertions.checkNotNull(parseCaptionChannel);
        parseServiceDataCollect = new ServiceDataCollect();
        Assertions.checkNotNull(parseServiceDataCollect);

        ccPackets = new TreeSet<CcPacket>();
        ccEmitDataListener = listener;
    }

    /**
     * Expects trackId "cc-N": "cc-3" with the 608 MIME type parses 3, which lies in 1..4 and is
     * accepted. A missing part, a non-numeric N, an unknown MIME type or an out-of-range N makes
     * an exception. The catch logs it and fails the argument check again, and captionNumber and
     * currentFormat are left unchanged.
     */
    public void enable(MediaFormat format) {
        Assertions.checkArgument(null != format);
        Assertions.checkArgument(null != format.mimeType);
        Assertions.checkArgument(null != format.trackId);

        /****************************************************************
        * mimeType = mimeType, trackId = "cc-" + channel
        ****************************************************************/
        try {
            boolean checkResult = false;
            int number = Integer.parseInt(format.trackId.split("-")[1]);
            if (format.mimeType.equals("application/vnd.svp-eia-608")) {
                checkResult = (number >= MIN_CHANNEL_NUMBER && number <= MAX_CHANNEL_NUMBER);
            } else if (format.mimeType.equals("application/vnd.svp-cea-708")) {
                checkResult = (number >= MIN_SERVICE_NUMBER && number <= MAX_SERVICE_NUMBER);
            } else {
                checkResult = false;
            }

            Assertions.checkArgument(checkResult);
            captionNumber = number;
            currentFormat = format;
        } catch (Exception e) {
            Log.e(TAG, "CATCH Exception: enable(): " + e);
            Assertions.checkArgument(false);
        }
    }

    /**
     * After this, parseCcPacket discards drained packets until enable sets a format again.
     */
    public void disable() {
        // clear all ap, ntsc and dtvcc buffer
        clear();
        // clear some variables
        captionNumber = 0;
        currentFormat = null;
    }

    /**
     * Clear all buffer
     */
    public void clear() {
        ccPackets.clear();
        parseCaptionChannel.clear();
        parseServiceDataCollect.clear();
    }

    /**
     * Returns whether this parser can parse media in the specified format.
     *
     * @param format    The format in question.
     * @return Returns true if this parser can parse media in the specified format, false otherwise.
     */
    public boolean canParse(MediaFormat format) {
        Assertions.checkArgument(null != format);
        Assertions.checkArgument(null != format.mimeType);

        // Only the MIME type is checked here; the track number is validated in enable.
        return format.mimeType.equals("application/vnd.svp-eia-608")
                || format.mimeType.equals("application/vnd.svp-cea-708");
    }

    /**
     * Add closed caption data
     *
     * @param buffer    The ATSC user_data bytes source
     * @param pts       The closed caption presentation time stamp
     */
    public void supplyClosedCaptionData(ByteBuffer buffer, long pts) {
        // Reads by absolute index, so the buffer's position is unchanged. Byte 0 holds the flags
        // and count, byte 1 is skipped, and entries start at byte 2. For example, byte 0 = 0x43
        // passes the 0x40 check and gives count 3, so bytes 2..10 are copied. A buffer shorter
        // than that throws IndexOutOfBoundsException, and the packet is dropped.
        Assertions.checkArgument(null != buffer);
        Assertions.checkArgument(0 <= pts);

        byte[] data = null;
        byte temp = 0;
        int ccCount = 0;
        try {
            // CC_data()
            temp = buffer.get(0);
            if ((temp & CCDATA_CHECK_MASK) != CCDATA_CHECK_DATA) {
                return; // 'check_bit' and 'reverved' must be 0x40
            }

            ccCount = temp & CC_COUNT_MASK;
            if (ccCount == 0) {
                return; // there isn't any closed caption data
            }

            data = new byte[3 * ccCount];
            Assertions.checkNotNull(data);
            for (int i = 0; i < 3 * ccCount; i += 3) {
                // below 3 bytes, i.e. per cc_type
                temp = buffer.get(2 + i);
                if ((temp & CC_COUNT_CHECK_MASK) != CC_COUNT_CHECK_MASK) {
                    return; // only support or check 'CC_DATA()'
                }
                data[0 + i] = temp;
                data[1 + i] = buffer.get(3 + i);
                data[2 + i] = buffer.get(4 + i);
            }
        } catch (IndexOutOfBoundsException e) {
            Log.w(TAG, "CATCH Exception: supplyClosedCaptionData(): " + e);
            return; // No thing
        }

        // Keeps the count and pts, so that processParseClosedCaption can order and decode the
        // packet later.
        CcPacket packet = new CcPacket(data, ccCount, pts);
        Assertions.checkNotNull(packet);
        ccPackets.add(packet);
    }

    /**
     * Process all closed caption parse and dispatch to relative renderer
     * @param positionUs The current playback position
     */
    public void processParseClosedCaption(long positionUs) {
        Assertions.checkArgument(0 <= positionUs);

        // Due packets are dispatched in the set's order; those later than positionUs stay queued
        // for a later call.
        while (!ccPackets.isEmpty() && ccPackets.first().pts <= positionUs) {
            parseCcPacket(ccPackets.pollFirst());
        }
    }

    private void parseCcPacket(CcPacket ccPacket) {
        // The packet has already been removed from the queue, so it is lost rather than requeued.
        if (null == currentFormat) {
            return;
        }

        if (currentFormat.mimeType.equals("application/vnd.svp-cea-708")) {
            processCea708(ccPacket);
        } else if (currentFormat.mimeType.equals("application/vnd.svp-eia-608")) {
            processEia608(ccPacket);
        }
    }

    /**
     * Each entry of type 2 or 3 is fed to the collector. After every add, all complete service
     * blocks are walked, and the blocks whose number equals captionNumber are copied out and
     * emitted. restart is then called so collection can continue with the next entry. Either step
     * returning COLLECT_ERROR sends null to the listener and moves on to the next entry.
     */
    private void processCea708(CcPacket ccPacket) {
        byte temp = 0;
        boolean valid = false;
        int type = 0xFF;
        int data1 = 0;
        int data2 = 0;
        byte[] bytes = ccPacket.bytes;
        for (int i = 0; i < ccPacket.ccCount; i++) {
            // CC_data(0, 3, 6 ...)
            try {
                temp = bytes[0 + i * 3];
                valid = (temp & CCVALID_MASK) != 0;
                type = temp & CCTYPE_MASK;
                // Masking with 0xFF turns bytes of 0x80 and above into 128..255 instead of
                // negative ints.
                data1 = bytes[1 + i * 3] & 0xFF;
                data2 = bytes[2 + i * 3] & 0xFF;
            } catch (IndexOutOfBoundsException e) {
                Log.w(TAG, "CATCH Exception: processCea708(): " + e);
                // Drops the partly collected service data, so the next packet starts collecting
                // afresh.
                parseServiceDataCollect.clear();
                break;
            }

            if (type == DTVCC_PACKET_DATA || type == DTVCC_PACKET_HEADER) {
                int collectResult =
                                parseServiceDataCollect.addCcData(valid, type, data1, data2);
                if (collectResult == COLLECT_ERROR) {
                    Log.w(TAG, "processCea708: Sequence Number error with addCcData()");
                    if (null != ccEmitDataListener) {
                        // A null payload tells the listener that the packet sequence broke.
                        ccEmitDataListener.onDataCea708(null);
                    }
                    continue;
                }
                parseServiceDataCollect.processServiceBlockHead();
                byte[] buffer = parseServiceDataCollect.getBuffer();
                int position = parseServiceDataCollect.getServiceBlockPosition();
                // A position of 0 means processServiceBlockHead found no further block in the
                // collected buffer.
                while (position > 0) {
                    int srcPos = position;
                    int destPos = 0;
                    int channel = parseServiceDataCollect.getServiceBlockNumber();
                    if (captionNumber == channel) {
                        int size = parseServiceDataCollect.getServiceBlockSize();

                        // Zero-size blocks are skipped, as are all blocks when no listener is set.
                        if (size > 0 && null != ccEmitDataListener) {
                            byte[] currentData = new byte[size];

                            System.arraycopy(buffer, srcPos, currentData, destPos, size);
                            ccEmitDataListener.onDataCea708(currentData);
                        }
                    }
                    parseServiceDataCollect.processServiceBlockHead();
                    position = parseServiceDataCollect.getServiceBlockPosition();
                }

                // If collection is finished, it should restart collect
                // data when next packet has comming
                // If not, it should happen error
                collectResult = parseServiceDataCollect.restart();
                if (collectResult == COLLECT_ERROR) {
                    Log.w(TAG, "processCea708: Sequence Number error with restart()");
                    if (null != ccEmitDataListener) {
                        ccEmitDataListener.onDataCea708(null);
                    }
                    continue;
                }
            }
        }
    }

    /**
     * Gathers the matching entries of one packet into a single buffer and emits it at most once
     * per packet. Entries whose valid bit is clear, or whose field does not match captionNumber,
     * are ignored. The matching entries still pass through the builder even when they are not
     * emitted.
     */
    private void processEia608(CcPacket ccPacket) {
        byte temp = 0;
        boolean valid = false;
        int type = 0xFF;
        int data1 = 0;
        int data2 = 0;
        ByteArrayBuffer emitDataBuffer = new ByteArrayBuffer(CCDATA_MAX_SIZE);
        byte[] bytes = ccPacket.bytes;
        for (int i = 0; i < ccPacket.ccCount; i++) {
            // CC_data(0, 3, 6 ...)
            try {
                temp = bytes[0 + i * 3];
                valid = (temp & CCVALID_MASK) != 0;
                type = temp & CCTYPE_MASK;
                data1 = bytes[1 + i * 3];
                data2 = bytes[2 + i * 3];
            } catch (IndexOutOfBoundsException e) {
                Log.w(TAG, "CATCH Exception: processEia608(): " + e);
                parseCaptionChannel.clear();
                break;
            }

            // Channels 1 and 2 take only FIELD_1 entries, and channels 3 and 4 only FIELD_2; for
            // example, captionNumber 3 keeps a valid entry only if its type equals FIELD_2.
            if ((((captionNumber == CAPTION_CHANNEL_1 || captionNumber == CAPTION_CHANNEL_2) && type == FIELD_1) || ((captionNumber == CAPTION_CHANNEL_3 || captionNumber == CAPTION_CHANNEL_4) && type == FIELD_2))
                    && valid) {

                // check parity; codes failing it are replaced by CC608_MAX_CODE
                data1 = eia608CheckParity(data1) ? (data1 & CC608_MAX_CODE) : CC608_MAX_CODE;
                data2 = eia608CheckParity(data2) ? (data2 & CC608_MAX_CODE) : CC608_MAX_CODE;

                // Parse codes into captions
                parseCaptionChannel.addCcData(type, data1, data2);
                // Only entries after which the builder reports our channel are appended, so
                // entries of the other channel in the same field are filtered out.
                if (parseCaptionChannel.getChannel() == captionNumber) {
                    emitDataBuffer.append(type);
                    emitDataBuffer.append(data1);
                    emitDataBuffer.append(data2);
                }
            }
        }
        // Nothing is emitted when no entry passed the checks.
        if (emitDataBuffer.length() > 0) {
            if (null != ccEmitDataListener) {
                ccEmitDataListener.onDataEia608(emitDataBuffer.buffer());
            }
        }
    }

    /**
     * Sums the table entries for the low and high nibbles, and fails only when that sum is even
     * and data is non-zero, so 0 always passes. For example, 0x80 gives 0 + 1 = 1 and passes,
     * while 0x03 gives 0 + 0 = 0 and fails.
     */
    private boolean eia608CheckParity(int data) {
        final int parity_table[] = { 0, 1, 1, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0, 1, 1, 0 };
        int ones = parity_table[data & 0xf] + parity_table[(data & 0xf0) >> 4];
        // Error checking for parity error
        if (0 == (ones & 1) && 0 != data) {
            Log.w(TAG, "Parity Error (" + Integer.toHexString(data) + ")");
            return false;
        }
        return true;
    }

    /**
     * Checks for at least 8 bytes, then peeks one country byte, a two-byte provider code, a
     * four-byte user id and a one-byte type. It restores the read position, so the caller can
     * parse the payload afterwards.
     */
    public static boolean isSeiMessage(int payloadType, int payloadSize, ParsableByteArray payload) {
        if (null != payload && payloadType == PAYLOAD_TYPE_CC
                && payloadSize >= SEI_MESSAGE_USER_DATA_MINIMUM_BYTE_SIZE
                && payload.bytesLeft() >= payloadSize) {
            int position = payload.getPosition();
            int countryCode = payload.readUnsignedByte();
            int providerCode = payload.readUnsignedShort();
            int userIdentifier = payload.readInt();
            int userDataTypeCode = payload.readUnsignedByte();
            payload.setPosition(position);
            return countryCode == COUNTRY_CODE && providerCode == PROVIDER_CODE
                    && userIdentifier == USER_ID && userDataTypeCode == USER_DATA_TYPE_CODE;
        }
        return false;
    }

    /**
     * Same peek as isSeiMessage, without the country and provider fields, so 5 bytes are enough.
     */
    public static boolean isUserDataMessage(ParsableByteArray payload) {
        if (null != payload && payload.bytesLeft() >= USER_DATA_MINIMUM_BYTE_SIZE) {
            int position = payload.getPosition();
            int userIdentifier = payload.readInt();
            int userDataTypeCode = payload.readUnsignedByte();
            payload.setPosition(position);
            return userIdentifier == USER_ID && userDataTypeCode == USER_DATA_TYPE_CODE;
        }
        return false;
    }
}
