/*
 * Assembles DTVCC caption packets from successive cc_data pairs and then splits a finished packet
 * into service blocks. addCcData starts a packet on a valid header pair, appends the bytes of the
 * pairs that follow, and reports COLLECT_FINISH when the next header or an invalid pair ends it.
 * Once finished, the caller reads the bytes with getBuffer and getBufferSize. It then calls
 * processServiceBlockHead repeatedly and reads the block getters after each call. restart drops
 * the packet and, if a header closed it, starts the next packet from that saved header.
 */
package com.google.android.exoplayer.text.cc;

import android.util.Log;

import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.ByteArrayBuffer;

class ServiceDataCollect {
    static final String TAG = "ServiceDataCollect";

    /**
     * Results of addCcData and restart; COLLECT_FINISH persists across addCcData calls until
     * restart or clear resets it.
     */
    public static final int COLLECT_NODATA = 0;
    public static final int COLLECT_CONTINUE = 1;
    public static final int COLLECT_FINISH = 2;
    public static final int COLLECT_ERROR = 3;

    /**
     * cc_type values: a header pair starts a packet, and a data pair continues one.
     */
    public static final int DTVCC_PACKET_DATA = 0x02;
    public static final int DTVCC_PACKET_HEADER = 0x03;

    private static final int DTVCC_PACKET_HEADER_POSITION = 0;
    private static final int DTVCC_PACKET_SIZE_SCALE_FACTOR = 2;
    private static final int PACKET_CODE_MAX = 64;

    /**
     * Initial capacity of the packet buffer, in bytes.
     */
    private static final int MAX_ALLOCATED_SIZE = 1200;

    private static final int SEQUENCE_NUMBER_MASK = 0xC0;
    private static final int PACKET_SIZE_CODE_MASK = 0x3F;
    private static final int SEQUENCE_NUMBER_SHIFT_BIT = 6;

    /**
     * Sentinel for beforeSequenceNumber when there is no previous packet to compare against.
     */
    private static final int NO_DATA = -1;

    private static final int SERVICE_NUMBER_MASK = 0xe0;
    private static final int SERVICE_NUMBER_SHIFT_BIT = 5;
    private static final int SERVICE_BLOCK_SIZE_MASK = 0x1f;
    private static final int EXTENDED_SERVICE_NUMBER_MASK = 0x3F;
    private static final int DTVCC_EXTENDED_SERVICE_NUMBER = 7;

    private int status = COLLECT_NODATA;
    private boolean dtvCcPacking = false;
    private boolean ccValid = false;
    private int ccType = 0;
    private int ccData1 = 0;
    private int ccData2 = 0;
    private int beforeSequenceNumber = NO_DATA;
    private int serviceNumber = 0;
    private int serviceBlockSize = 0;
    private int serviceBlockPos = 0;
    /**
     * Buffer index of the next service block header; 0 means none has been read, so parsing starts
     * after the packet header byte.
     */
    private int serviceBlockHeaderOffset = 0;

    ByteArrayBuffer dtvCcPacket;

    public ServiceDataCollect() {
        dtvCcPacket = Assertions.checkNotNull(new ByteArrayBuffer(MAX_ALLOCATED_SIZE));
    }

    public int addCcData(boolean ccValid, int ccType, int ccData1, int ccData2) {
        if (status == COLLECT_FINISH) {
            return COLLECT_FINISH;
        }
        if (ccValid) {
            if (ccType == DTVCC_PACKET_HEADER) {
                // A header while packing closes the current packet; dtvCcPacking stays true so
                // restart knows a saved header is waiting.
                if (dtvCcPacking) {
                    // Keep the new header so that restart() can begin the next packet with it
                    this.ccValid = ccValid;
                    this.ccType = ccType;
                    this.ccData1 = ccData1;
                    this.ccData2 = ccData2;
                    status = COLLECT_FINISH;
                } else {
                    dtvCcPacking = true;
                    dtvCcPacket.append(ccData1);
                    dtvCcPacket.append(ccData2);
                    status = COLLECT_CONTINUE;
                    // Only the zero result is used here, which signals a sequence break; clear()
                    // then discards the partial packet and resets the sequence tracking.
                    int packetSize = getPacketSizeInternal();
                    if (packetSize == 0) {
                        clear();
                        return COLLECT_ERROR;
                    }
                }
            } else if (dtvCcPacking) {
                dtvCcPacket.append(ccData1);
                dtvCcPacket.append(ccData2);
            }
        } else if ((ccType == DTVCC_PACKET_HEADER) || (ccType == DTVCC_PACKET_DATA)) { /* Not Valid */
            // An invalid header or data pair ends the packet; clearing dtvCcPacking means restart
            // has no header to replay.
            if (dtvCcPacking) {
                dtvCcPacking = false;
                status = COLLECT_FINISH;
            }
        }
        return status;
    }

    public byte[] getBuffer() {
        return dtvCcPacket.buffer();
    }

    public int getBufferSize() {
        return dtvCcPacket.length();
    }

    /**
     * Does nothing unless a packet is finished; re-entering addCcData with the saved header
     * requires dtvCcPacking to be false, or it would be treated as a second header.
     */
    public int restart() {
        if (status == COLLECT_FINISH) {
            dtvCcPacket.clear();
            status = COLLECT_NODATA;
            serviceBlockHeaderOffset = 0;
            if (dtvCcPacking) {
                dtvCcPacking = false;
                return addCcData(ccValid, ccType, ccData1, ccData2);
            } else {
                return status;
            }
        } else {
            return status;
        }
    }

    public void clear() {
        dtvCcPacket.clear();
        status = COLLECT_NODATA;
        dtvCcPacking = false;
        ccValid = false;
        ccType = 0;
        ccData1 = 0;
        ccData2 = 0;
        serviceBlockHeaderOffset = 0;
        beforeSequenceNumber = NO_DATA;
    }

    // Returns 0 when the packet sequence number does not follow the previous one
    private int getPacketSizeInternal() {
        int bufferSize = dtvCcPacket.length();
        if (bufferSize > 0) {
            int dtvccPacketHeader = dtvCcPacket.byteAt(DTVCC_PACKET_HEADER_POSITION);
            int curSequenceNumber = (dtvccPacketHeader & SEQUENCE_NUMBER_MASK) >> SEQUENCE_NUMBER_SHIFT_BIT;
            if (beforeSequenceNumber < 0) {
                beforeSequenceNumber = curSequenceNumber;
            } else {
                if (curSequenceNumber == ((beforeSequenceNumber + 1) & 3)) {
                    beforeSequenceNumber = curSequenceNumber;
                } else {
                    beforeSequenceNumber = NO_DATA;
                    return 0;
                }
            }
            int calculatedPacketSize = dtvccPacketHeader & PACKET_SIZE_CODE_MASK;
            if (calculatedPacketSize == 0) {
                calculatedPacketSize = PACKET_CODE_MAX;
            }
            calculatedPacketSize = (calculatedPacketSize * DTVCC_PACKET_SIZE_SCALE_FACTOR) - 1;
            return calculatedPacketSize;
        } else {
            return 0;
        }
    }

    /**
     * Reads the block header byte: top three bits are the service number, and the low five bits
     * are the data length. For example, 0x23 at position 1 gives service 1 with size 3, data at 2,
     * and the next header at 5.
     */
    public void processServiceBlockHead() {
        int blockPosition = serviceBlockHeaderOffset;
        serviceBlockPos = 0;
        serviceNumber = 0;
        serviceBlockSize = 0;

        if (blockPosition == 0) {
            blockPosition = 1;
        }
        try {
            int blockHead = dtvCcPacket.byteAt(blockPosition++);
            int blockServiceNumber = (blockHead & SERVICE_NUMBER_MASK) >> SERVICE_NUMBER_SHIFT_BIT;
            int blockSize = (blockHead & SERVICE_BLOCK_SIZE_MASK);

            // Service 7 with a non-zero size takes its real number from the low six bits of the
            // following byte.
            if (blockServiceNumber == DTVCC_EXTENDED_SERVICE_NUMBER && blockSize != 0) {
                blockServiceNumber = dtvCcPacket.byteAt(blockPosition++) & EXTENDED_SERVICE_NUMBER_MASK;
            }
            int dataPosition = blockPosition;
            blockPosition += blockSize;
            // A block running past the buffer yields position -1 and leaves the offset unchanged,
            // so number and size stay 0.
            if (blockPosition > getBufferSize()) {
                serviceBlockPos = -1;
            } else {
                serviceBlockPos = dataPosition;
                serviceBlockHeaderOffset = blockPosition;
                serviceNumber = blockServiceNumber;
                serviceBlockSize = blockSize;
            }
        } catch (IndexOutOfBoundsException e) {
            Log.w(TAG, "CATCH Exception: processServiceBlockHead(): " + e);
            // A header read past the buffer end is likewise reported as position -1 rather than
            // thrown.
            serviceBlockPos = -1;
            return;
        }
    }

    /**
     * Data start of the last parsed block, or -1 when the last parse failed.
     */
    public int getServiceBlockPosition() {
        return serviceBlockPos;
    }
    public int getServiceBlockSize() {
        return serviceBlockSize;
    }
    public int getServiceBlockNumber() {
        return serviceNumber;
    }
}
