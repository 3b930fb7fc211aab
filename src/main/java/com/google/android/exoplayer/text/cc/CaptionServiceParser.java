/*
 * Scans MPEG-2 transport stream buffers for one program, finds its caption service descriptors and
 * reports the language of each caption service. The buffers are plain 188-byte TS or 192-byte TTS
 * packets. parse() locates packet boundaries by sync bytes, and parseSection() decodes each packet
 * header, tracks a continuity counter per PID and hands the payload to whichever TsPayloadReader
 * is registered for that PID. Readers register one another as tables reveal PIDs: PAT leads to PMT
 * and PSIP, PSIP's VCT supplies the source id and its MGT leads to the EIT PID. PMT and EIT
 * sections feed readCsd(), which stores results under "Secondary" and "Primary" respectively. A
 * Primary descriptor sets mIsEnd, which halts all further parsing, and getLanguage() consults
 * Primary before Secondary.
 */
package com.google.android.exoplayer.text.cc;

import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.Util;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Parser for Closed Caption Service Info.
 */
public final class CaptionServiceParser {
    private static final String TAG = "CaptionServiceParser";

    /**
     * Maps PID to the reader for that PID's sections; payloads on PIDs with no entry are ignored,
     * so the set of PIDs parsed grows only as tables are decoded.
     */
    private final SparseArray<TsPayloadReader> mTsPayloadReaders;
    /**
     * Last 4-bit continuity counter seen per PID, used by parseSection() to detect lost or
     * repeated packets.
     */
    private final SparseIntArray mContinuityCounters;

    private static final int UNKNOWN_SOURCE_ID = Integer.MIN_VALUE;
    private int mProgramNumber;
    /**
     * Source id of the program's virtual channel, set by readVct(); while it is Integer.MIN_VALUE
     * no 16-bit EIT source id can equal it, so every EIT section is skipped.
     */
    private int mSourceId;
    /**
     * Set once a Primary descriptor is stored; parse(), readCsd() and the EIT event loop all
     * return early while it is true.
     */
    private boolean mIsEnd;

    /**
     * At most two entries, keyed "Primary" or "Secondary"; a later descriptor with the same key
     * replaces the earlier one.
     */
    private final HashMap<String, CaptionServiceInfo> mCaptionServiceInfos;

    /**
     * Byte offset of the sync byte within a packet: 0 for TS, 4 for TTS because of the 4-byte
     * prefix.
     */
    private int mSyncByteOffset;
    private int mPacketSize;
    /**
     * Offset of the first whole packet in the buffer last passed to parse(), found by
     * searchPacketAlignment().
     */
    private int mPacketAlignment;

    private static final int UNKNOWN_VERSION_NUMBER = Integer.MIN_VALUE;
    public static final int UNKNOWN_PROGRAM_NUMBER = Integer.MIN_VALUE;
    /**
     * The caption type is a boolean, so getLanguage() treats true as CEA-708 and false as EIA-608.
     */
    public static final boolean CEA708_DIGITAL_CC = true;
    public static final boolean EIA608_DIGITAL_CC = !CEA708_DIGITAL_CC;
    private static final int UNKNOWN_TABLE_ID = Integer.MIN_VALUE;
    private static final int UNKNOWN_VARIOUS_ID = Integer.MIN_VALUE;
    private static final String CAPTION_SERVICE_INFO_KEY_PRIMARY = "Primary";
    private static final String CAPTION_SERVICE_INFO_KEY_SECONDARY = "Secondary";

    private static final int DESCRIPTOR_TAG_CAPTION_SERVICE = 0x86;

    /**
     * Table ids compared against the first byte of each section; the MGT table type 0x0100 marks
     * the entry that carries the EIT PID.
     */
    private static final int TABLE_ID_PAT = 0x00;
    private static final int TABLE_ID_PMT = 0x02;
    private static final int TABLE_ID_MGT = 0xC7;
    private static final int TABLE_ID_TVCT = 0xC8;
    private static final int TABLE_ID_CVCT = 0xC9;
    private static final int TABLE_ID_EIT = 0xCB;
    private static final int TABLE_TYPE_EIT0 = 0x0100;
    private static final int TS_PAT_PID = 0x0000;
    private static final int TS_PSIP_PID = 0x1FFB;
    /** The size of an MPEG-2 TS packet in bytes. */
    private static final int TS_PACKET_SIZE = 188;
    /** The size of a TTS packet (TS packet with a 4-byte prefix) in bytes. */
    private static final int TTS_PACKET_SIZE = 192;
    private static final int TS_SYNC_BYTE_OFFSET = 0;
    private static final int TTS_SYNC_BYTE_OFFSET = 4;
    /** The first byte of each TS packet is the sync byte. */
    private static final int TS_SYNC_BYTE = 0x47;

    /** CRC initialization value. */
    private static final int INITIAL_CRC_VALUE = 0xFFFFFFFF;

    private static final String UNDETERMINED = "und";
    private static final Map<String, String> ISO_6392B_TO_T_MAP;

    /**
     * Replacement map of ISO 639-2 bibliographic ISO-639-2 Language Codes with terminologic ones.
     */
    static {
        // Keys are bibliographic codes and values terminologic codes, so convertLanguageCode()
        // replaces, for example, "ger" with "deu".
        Map<String, String> map = new HashMap<>();
        map.put("alb", "sqi");
        map.put("arm", "hye");
        map.put("baq", "eus");
        map.put("bur", "mya");
        map.put("chi", "zho");
        map.put("cze", "ces");
        map.put("dut", "nld");
        map.put("fre", "fra");
        map.put("geo", "kat");
        map.put("ger", "deu");
        map.put("gre", "ell");
        map.put("ice", "isl");
        map.put("mac", "mkd");
        map.put("may", "msa");
        map.put("mao", "mri");
        map.put("per", "fas");
        map.put("rum", "ron");
        map.put("slo", "slk");
        map.put("tib", "bod");
        map.put("wel", "cym");
        ISO_6392B_TO_T_MAP = Collections.unmodifiableMap(map);
    }

    /**
     * Creates a CaptionServiceParser.
     *
     * @param programNumber Program number.
     * @param type The mime type.
     */
    public CaptionServiceParser(int programNumber,String type) {
        mProgramNumber = programNumber;
        // Stays unknown until a VCT entry matches mProgramNumber.
        mSourceId = UNKNOWN_SOURCE_ID;
        mIsEnd = false;
        mContinuityCounters = new SparseIntArray();
        mCaptionServiceInfos = new HashMap<String, CaptionServiceInfo>();
        mTsPayloadReaders = new SparseArray<TsPayloadReader>();
        // Only the PAT PID is read at first; every other reader is registered later from decoded
        // table contents.
        mTsPayloadReaders.put(TS_PAT_PID, new PatReader());
        // Any mime type other than the two recognised ones fails the argument check, so the packet
        // size and sync offset are always set when construction succeeds.
        setTsPacketInfo(type);
    }

    private void setTsPacketInfo(String type) {
        mPacketAlignment = 0;
        if ("video/mp2ts".equals(type)) {
            mSyncByteOffset = TS_SYNC_BYTE_OFFSET;
            mPacketSize = TS_PACKET_SIZE;
        } else if ("video/vnd.mtk-mp2tts".equals(type)) {
            mSyncByteOffset = TTS_SYNC_BYTE_OFFSET;
            mPacketSize = TTS_PACKET_SIZE;
        } else {
            Assertions.checkArgument(false);
        }
    }

    /**
     * Returns true at the first start i whose sync position i + offset holds 0x47 and whose next
     * four positions one packet apart also hold 0x47, and records i as mPacketAlignment. Requiring
     * five sync bytes avoids false matches on a stray 0x47 byte.
     */
    private boolean searchPacketAlignment(final byte[] data) {
        boolean result = false;
        int offset = mSyncByteOffset;
        int size = mPacketSize;
        // Limits i so that the fifth sync byte stays inside the buffer. For a 1000-byte TS buffer,
        // max = 1000 - 940 + 1 = 61, and the last index checked is 60 + 4 * 188 = 812. A buffer
        // shorter than five packets gives max <= 0, so the method returns false.
        int max = data.length - (size * 5) + 1;
        for (int i = 0; i < max; i++) {
            int index = i + offset;
            if (data[index] == TS_SYNC_BYTE) {
                result = true;
                for (int j = 1; j < 5; j++) {
                    if (data[index+(j*size)] != TS_SYNC_BYTE) {
                        result = false;
                        break;
                    }
                }
                if (result) {
                    mPacketAlignment = i;
                    break;
                }
            }
        }

        return result;
    }

    protected static int readUnsignedByte(byte[] data, int index) {
        return data[index] & 0xFF;
    }

    /**
     * Big-endian: the first byte becomes the high 8 bits, so bytes 0x1F 0xFB yield 0x1FFB.
     */
    protected static int readUnsignedShort(byte[] data, int index) {
        int result = 0;
        result = (data[index] & 0xFF) << 8;
        result |= (data[index+1] & 0xFF);
        return result;
    }

    /**
     * Assembled in a long so that values at or above 0x80000000 stay positive.
     */
    protected static long readUnsignedInt(byte[] data, int index) {
        long result = 0;
        result = ((long)(data[index] & 0xFF)) << 24;
        result += ((long)(data[index+1] & 0xFF)) << 16;
        result += ((long)(data[index+2] & 0xFF)) << 8;
        result += (long)(data[index+3] & 0xFF);
        return result;
    }

    protected static boolean readBit(byte[] data, int index, int mask) {
        boolean result = false;
        result = ((data[index] & mask) != 0);
        return result;
    }

    private class PatReader extends TsPayloadReader {
        PatReader() {
            super();
        }

        @Override
        public void consume(byte[] data, int startOfSectionPosition, int endOfPacketPosition,
                boolean startOfPacket) {
            // On success sectionPosition is 5, just past the transport stream id, version and
            // section number bytes, at the first program entry.
            if (readSectionData(data, startOfSectionPosition, endOfPacketPosition, startOfPacket,
                    TABLE_ID_PAT)) {
                // Read programs.
                int programCount = (sectionLength - sectionPosition - 4) / 4;
                for (int i = 0; i < programCount; i++) {
                    int programNumber = readUnsignedShort(sectionData, sectionPosition);
                    if (mProgramNumber == programNumber) {
                        // Existing readers are kept rather than replaced, so a repeated PAT does
                        // not discard section data or saved versions.
                        if (mTsPayloadReaders.get(TS_PSIP_PID) == null) {
                            mTsPayloadReaders.put(TS_PSIP_PID, new PsipReader());
                        }
                        // The low 13 bits of the second half of the entry form the PMT PID.
                        int programMapPid = readUnsignedShort(sectionData, sectionPosition + 2)
                                & 0x1FFF;
                        if (mTsPayloadReaders.get(programMapPid) == null) {
                            mTsPayloadReaders.put(programMapPid, new PmtReader());
                        }
                        break;
                    }
                    sectionPosition += 4;
                }
            }
        }
    }

    private class PmtReader extends TsPayloadReader {
        PmtReader() {
            super();
        }

        @Override
        public void consume(byte[] data, int startOfSectionPosition, int endOfPacketPosition,
                boolean startOfPacket) {
            if (readSectionData(data, startOfSectionPosition, endOfPacketPosition, startOfPacket,
                    TABLE_ID_PMT)) {
                // For a PMT the id after the header is the program number, so PMTs of other
                // programs are ignored.
                if (variousId != mProgramNumber) {
                    return;
                }
                // sectionPosition now points at the 2-byte PCR PID; the next 2 bytes hold a 12-bit
                // length of the program-level descriptors, and the 4 bytes together are skipped.
                int descriptorsLength = readUnsignedShort(sectionData, sectionPosition + 2)
                        & 0xFFF;
                sectionPosition += 4;
                // Read descriptors.
                readCsd(descriptorsLength, sectionData, sectionPosition,
                        CAPTION_SERVICE_INFO_KEY_SECONDARY);
                sectionPosition += descriptorsLength;

                // Read elementary streams.
                final int entrySize = 5;
                // Each elementary stream entry has 5 fixed bytes with its descriptor length in
                // bytes 3 and 4. The loop runs while bytes remain before the 4-byte CRC.
                while (sectionLength - sectionPosition - 4 > 0) {
                    // Read descriptors.
                    descriptorsLength = readUnsignedShort(sectionData, sectionPosition + 3) & 0xFFF;
                    sectionPosition += entrySize;
                    readCsd(descriptorsLength, sectionData, sectionPosition,
                            CAPTION_SERVICE_INFO_KEY_SECONDARY);
                    sectionPosition += descriptorsLength;
                }
            }
        }
    }

    private class PsipReader extends TsPayloadReader {
        /**
         * Table ids accepted by readSectionHeader(); sections with other ids on the PSIP PID are
         * skipped.
         */
        private int[] tableIds;

        PsipReader() {
            super();

            // Only VCT sections are read until the program's source id is known.
            filterVct();
        }

        /**
         * Adds the MGT once the source id is known, because the EIT reader is useless until EIT
         * sections can be matched against mSourceId.
         */
        private void filterAll() {
            tableIds = new int[] {TABLE_ID_MGT, TABLE_ID_TVCT,
                    TABLE_ID_CVCT};
        }

        private void filterVct() {
            tableIds = new int[] {TABLE_ID_TVCT, TABLE_ID_CVCT};
        }

        @Override
        public void consume(byte[] data, int startOfSectionPosition, int endOfPacketPosition,
                boolean startOfPacket) {
            if (readSectionData(data, startOfSectionPosition, endOfPacketPosition, startOfPacket,
                    tableIds)) {
                switch (tableId) {
                    case TABLE_ID_MGT:
                        readMgt();
                        break;
                    case TABLE_ID_CVCT:
                    case TABLE_ID_TVCT:
                        readVct();
                        break;
                }
            }
        }

        private void readVct() {
            // The byte after the 5-byte section header is skipped, and the next byte gives the
            // channel count.
            int numChannelsInSection = readUnsignedByte(sectionData, sectionPosition + 1);
            sectionPosition += 2;
            // Each channel entry is 32 fixed bytes plus its descriptors: program number at +24,
            // source id at +28 and a 10-bit descriptor length at +30.
            for (int i = 0; i < numChannelsInSection; i++) {
                int programNumber = readUnsignedShort(sectionData, sectionPosition + 24);
                if (mProgramNumber == programNumber) {
                    mSourceId = readUnsignedShort(sectionData, sectionPosition + 28);
                    // Later PSIP sections are then filtered with the MGT included; the loop stops
                    // at the matching channel.
                    filterAll();
                    break;
                }
                int descriptorsLength = readUnsignedShort(sectionData, sectionPosition + 30)
                        & 0x3FF;
                sectionPosition += 32;
                sectionPosition += descriptorsLength;
            }
        }

        private void readMgt() {
            // tablesDefined is the 16-bit count at +1, after the first body byte.
            int tablesDefined = readUnsignedShort(sectionData, sectionPosition + 1);
            sectionPosition += 3;
            // Each MGT entry is 11 fixed bytes: table type at +0, PID (low 13 bits) at +2 and a
            // 12-bit descriptor length at +9.
            for (int i = 0; i < tablesDefined; i++) {
                int tableType = readUnsignedShort(sectionData, sectionPosition);
                // Only the type 0x0100 entry registers a reader, and only if none exists yet for
                // its PID.
                if (tableType == TABLE_TYPE_EIT0) {
                    int tableTypePid = readUnsignedShort(sectionData, sectionPosition + 2) & 0x1FFF;
                    if (mTsPayloadReaders.get(tableTypePid) == null) {
                        mTsPayloadReaders.put(tableTypePid, new EitReader());
                    }
                }
                int descriptorsLength = readUnsignedShort(sectionData, sectionPosition + 9)
                        & 0xFFF;
                sectionPosition += 11;
                sectionPosition += descriptorsLength;
            }
        }
    }

    private class EitReader extends TsPayloadReader {
        EitReader() {
            super();
        }

        @Override
        public void consume(byte[] data, int startOfSectionPosition, int endOfPacketPosition,
                boolean startOfPacket) {
            if (readSectionData(data, startOfSectionPosition, endOfPacketPosition, startOfPacket,
                    TABLE_ID_EIT)) {
                int eitSourceId = variousId;
                // variousId is the EIT's source id; sections for other virtual channels are
                // ignored.
                if (mSourceId != eitSourceId) {
                    return;
                }
                // As with the VCT, one body byte is skipped before the event count.
                int numEventsInSection = readUnsignedByte(sectionData, sectionPosition + 1);
                sectionPosition += 2;
                for (int i = 0; i < numEventsInSection; i++) {
                    if (mIsEnd) {
                        return;
                    }

                    // Each event has 10 fixed bytes with the title length at +9, followed by the
                    // title and then a 2-byte, 12-bit descriptor length.
                    int titleLength = readUnsignedByte(sectionData, sectionPosition + 9);
                    sectionPosition += 10;
                    sectionPosition += titleLength;

                    // Read descriptors.
                    int descriptorsLength = readUnsignedShort(sectionData, sectionPosition) & 0xFFF;
                    sectionPosition += 2;
                    // A caption service descriptor found here is stored as Primary and sets
                    // mIsEnd, which stops this loop at its next check.
                    readCsd(descriptorsLength, sectionData, sectionPosition,
                            CAPTION_SERVICE_INFO_KEY_PRIMARY);
                    sectionPosition += descriptorsLength;
                }
            }
        }
    }

    /**
     * Gathers one PSI section at a time, possibly across several packets, verifies its CRC and
     * filters out versions already handled, before the subclass decodes the body through
     * sectionData and sectionPosition.
     */
    private abstract class TsPayloadReader {
        int tableId;
        /**
         * The 16-bit id that follows the 3-byte header; its meaning depends on the table, such as
         * the program number for a PMT or the source id for an EIT.
         */
        int variousId;
        /**
         * Byte count after the 3-byte header, including the 4-byte CRC; it is also the size of
         * sectionData.
         */
        int sectionLength;
        /**
         * CRC of the 3-byte header, used as the seed for the body's CRC so the check covers the
         * whole section.
         */
        int crc;
        int sectionBytesRead;
        byte[] sectionData;
        int sectionPosition;
        /**
         * Last version seen, keyed by table id, various id and section number.
         */
        final SparseIntArray versionNumber;

        TsPayloadReader() {
            versionNumber = new SparseIntArray();
            resetSectionInfo();
        }

        /**
         * Allocates a fresh buffer for each new section but keeps versionNumber, so versions
         * survive from one section to the next.
         */
        private void resetSectionInfo(int sectionLength, int crc, int tableId) {
            this.sectionLength = sectionLength;
            this.crc = crc;
            this.tableId = tableId;
            sectionBytesRead = 0;
            sectionData = new byte[sectionLength];
            sectionPosition = 0;
            variousId = UNKNOWN_VARIOUS_ID;
        }

        /**
         * Also clears the saved versions, so after a discontinuity every section is decoded again
         * even if its version was seen before.
         */
        private void resetSectionInfo() {
            versionNumber.clear();
            resetSectionInfo(0, INITIAL_CRC_VALUE, UNKNOWN_TABLE_ID);
        }

        /**
         * Called when a discontinuity is detected in the stream.
         */
        public void seek() {
            // Reset all section info.
            resetSectionInfo();
        }

        /**
         * Called with the payload of a TS packet.
         *
         * @param data Packet data.
         * @param startOfSectionPosition Position at which data starts.
         * @param endOfPacketPosition Position at which data ends.
         * @param startOfPacket True if this packet indicates the beginning of a section.
         */
        public abstract void consume(byte[] data, int startOfSectionPosition,
                int endOfPacketPosition, boolean startOfPacket);

        /**
         * Returns true only when a complete, CRC-valid section of an accepted table id with an
         * unseen version has been gathered. It returns false while bytes are still missing, on CRC
         * failure, on a repeated version or on an unwanted table id.
         */
        boolean readSectionData(byte[] data, int startOfSectionPosition, int endOfPacketPosition,
                boolean startOfPacket, int... tableIds) {
            if (startOfPacket) {
                // read pointer
                int pointerField = readUnsignedByte(data, startOfSectionPosition);
                startOfSectionPosition += pointerField + 1;

                // If the table id is rejected, the reader's earlier section state is left
                // unchanged.
                if (!readSectionHeader(data, startOfSectionPosition, tableIds)) {
                    return false;
                }
                startOfSectionPosition += 3;
            }

            int payloadSize = endOfPacketPosition - startOfSectionPosition;
            // Caps the copy at the bytes still missing, so packet stuffing after the section end
            // is not copied.
            int bytesToRead = Math.min(payloadSize, sectionLength - sectionBytesRead);
            // Zero happens when no section is in progress (length 0 after a reset) or the current
            // one is already complete, so continuation packets are ignored until the next section
            // start.
            if (bytesToRead == 0) {
                return false;
            }

            System.arraycopy(data, startOfSectionPosition, sectionData, sectionBytesRead,
                    bytesToRead);
            sectionBytesRead += bytesToRead;
            if (sectionBytesRead < sectionLength) {
                return false;
            }

            // The running CRC over header, body and the trailing CRC field comes out zero for an
            // intact section, so any nonzero result drops the section.
            if (Util.crc(sectionData, 0, sectionLength, crc) != 0) {
                return false;
            }

            variousId = readUnsignedShort(sectionData, sectionPosition);

            // Packs the key as table id in the top 8 bits, various id in the middle 16 bits and
            // section number in the low 8 bits. For example, PMT 0x02, program 1 and section 0
            // give 0x02000100.
            int versionKey = (tableId << 24) | (variousId << 8)
                    | readUnsignedByte(sectionData, sectionPosition + 3);
            int savedVersionNumber = versionNumber.get(versionKey, UNKNOWN_VERSION_NUMBER);
            // Keeps the 5 version bits in place, shifted left by one; the value is only compared,
            // never decoded.
            int newVersionNumber = (readUnsignedByte(sectionData, sectionPosition + 2) & 0x3E);
            // A section whose version equals the last one saved for this table id, various id and
            // section number is reported as not new. Each section version is therefore handled
            // once, until seek() clears the saved versions.
            if (savedVersionNumber == newVersionNumber) {
                return false;
            } else {
                versionNumber.put(versionKey, newVersionNumber);
            }

            // Skips the id, the version byte and the section number bytes so the subclass starts
            // at the table body.
            sectionPosition += 5;
            return true;
        }

        /**
         * An empty or null id list accepts any table. On a match, the 12-bit section length and
         * the header CRC are taken and a new section is started.
         */
        private boolean readSectionHeader(byte[] data, int startOfHeaderPosition, int... tableIds) {
            // table_id(8)
            int tableIdField = readUnsignedByte(data, startOfHeaderPosition);
            if (tableIds != null && tableIds.length != 0) {
                boolean match = false;
                for (int id : tableIds) {
                    if (id == tableIdField) {
                        match = true;
                        break;
                    }
                }
                if (!match) {
                    return false;
                }
            }

            // section_length(12)
            int sectionLengthField = readUnsignedShort(data, startOfHeaderPosition + 1) & 0xFFF;
            int crcField = Util
                    .crc(data, startOfHeaderPosition, startOfHeaderPosition + 3, INITIAL_CRC_VALUE);
            resetSectionInfo(sectionLengthField, crcField, tableIdField);
            return true;
        }
    }

    /**
     * Scan a transport stream section to find a Caption Service Descriptor (CSD), and if it is
     * present update the internal caption state appropriately.
     *
     * @param length Length of section data.
     * @param data Section data.
     * @param offset Offest of section data.
     * @param key Key String.
     */
    private void readCsd(int length, byte[] data, int offset, String key) {
        final int endPosition = offset + length;
        int position = offset;
        // Each descriptor is a tag byte, a length byte and a body; descriptors with other tags are
        // skipped by their length.
        while (position < endPosition) {
            if (mIsEnd) {
                return;
            }

            int tag = readUnsignedByte(data, position);
            int itemLength = readUnsignedByte(data, position + 1);
            position += 2;
            switch (tag) {
                case DESCRIPTOR_TAG_CAPTION_SERVICE:
                    // The low 5 bits give the service count, and each service takes 6 bytes.
                    int numberOfServices = readUnsignedByte(data, position) & 0x1F;
                    CaptionServiceInfo captionServiceInfo
                            = new CaptionServiceInfo(numberOfServices);
                    position++;
                    final int entrySize = 6;
                    for (int svcNum = 0; svcNum < numberOfServices; svcNum++) {
                        // The first 3 bytes of a service are its language code, decoded as UTF-8.
                        String language = new String(data, position, entrySize / 2,
                                Charset.forName("UTF-8"));
                        position += entrySize / 2;
                        boolean digitalCC = readBit(data, position, 0x80);
                        int captionServiceNumber = 0;
                        boolean line21Field = false;
                        if (digitalCC) {
                            captionServiceNumber = readUnsignedByte(data, position) & 0x3F;
                        } else {
                            line21Field = readBit(data, position, 0x01);
                        }
                        position += 1;
                        // Both flags come from the first of the last 2 bytes of the entry, and
                        // both bytes are skipped.
                        boolean easyReader = ((readUnsignedByte(data, position) & 0x80) != 0);
                        boolean wideAspectRatio = ((readUnsignedByte(data, position) & 0x40) != 0);
                        position += 2;
                        captionServiceInfo.setCaptionService(svcNum, language, digitalCC, line21Field,
                                captionServiceNumber, easyReader, wideAspectRatio);
                    }
                    mCaptionServiceInfos.put(key, captionServiceInfo);
                    // An EIT descriptor (Primary) ends all parsing, while a PMT descriptor
                    // (Secondary) lets scanning go on in search of a Primary one.
                    if (CAPTION_SERVICE_INFO_KEY_PRIMARY.equals(key)) {
                        mIsEnd = true;
                    }
                    Log.v(TAG, "found CSD(" + key + ")");
                    break;
                default:
                    position += itemLength;
                    break;
            }
        }
    }

    /**
     * Parse data in TS packet.
     *
     * @param data Packet data.
     */
    public void parse(final byte[] data) {
        // Each call aligns afresh; bytes after the last whole packet are dropped and are not
        // joined with the next buffer.
        Assertions.checkArgument(data != null);
        // Without a program number nothing can be matched in the PAT, so the buffer is ignored.
        if (mProgramNumber == UNKNOWN_PROGRAM_NUMBER) {
            return;
        }

        if (!searchPacketAlignment(data)) {
            return;
        }

        int offset = mPacketAlignment;
        // For example, a 1000-byte TS buffer aligned at 12 gives (1000 - 12) / 188 = 5 packets,
        // and the trailing 48 bytes are dropped.
        int packetCount = (data.length-offset)/mPacketSize;
        if (packetCount <= 0) {
            return;
        }

        for (int i = 0; i < packetCount; i++) {
            if (mIsEnd) {
                return;
            }

            // The position points at the sync byte, and the end is one packet size beyond the
            // packet start. For TTS this skips the 4-byte prefix and leaves a 188-byte span.
            int position = (i*mPacketSize)+offset+mSyncByteOffset;
            parseSection(data, position, position+mPacketSize-mSyncByteOffset);
        }
    }

    /**
     * Parse section data in TS packet.
     *
     * @param packet Packet data.
     * @param startOfSectionPosition Position at which data starts.
     * @param endOfPacketPosition Position at which data ends.
     */
    private void parseSection(final byte[] packet, int startOfSectionPosition,
            int endOfPacketPosition) {
        // Exceptions from any reader, such as out-of-range indexes from bad length fields, are
        // logged and only this packet is lost.
        try {
            // 1byte
            int position = startOfSectionPosition;
            int syncByte = readUnsignedByte(packet, position);
            if (syncByte != TS_SYNC_BYTE) {
                return;
            }

            // 2bytes
            position = startOfSectionPosition + 1;
            if (readBit(packet, position, 0x80)) {
                // Error indicator
                return;
            }
            // The payload unit start bit tells the reader whether a pointer field and a new
            // section begin in this packet.
            boolean startOfSection = readBit(packet, position, 0x40);
            int pid = readUnsignedShort(packet, position) & 0x1FFF;

            // 1byte
            position = startOfSectionPosition + 3;
            boolean adaptationField = readBit(packet, position, 0x20);
            boolean payload = readBit(packet, position, 0x10);
            int continuityCounter = readUnsignedByte(packet, position) & 0xF;
            // An unseen PID defaults to counter - 1, so its first packet is never treated as a
            // discontinuity. Counters wrap after 15: 15 followed by 0 is in order, while a
            // repeated counter counts as a discontinuity.
            int previousContinuityCounter = mContinuityCounters.get(pid, continuityCounter-1);
            mContinuityCounters.put(pid, continuityCounter);
            boolean discontinuityDetected = (continuityCounter != (previousContinuityCounter+1)%16);

            position = startOfSectionPosition + 4;
            if (adaptationField) {
                // 1byte
                position += readUnsignedByte(packet, position) + 1;
            }

            if (payload) {
                TsPayloadReader tsPayloadReader = mTsPayloadReaders.get(pid);
                if (tsPayloadReader != null) {
                    // Resetting discards any partly gathered section and the saved versions before
                    // this payload is read.
                    if (discontinuityDetected) {
                        // Discontinuity detected.
                        tsPayloadReader.seek();
                    }
                    tsPayloadReader.consume(packet, position, endOfPacketPosition, startOfSection);
                }
            }
        } catch (Exception ex) {
            Log.w(TAG, "CATCH Exception: parseSection(): " + ex);
        }
    }

    /**
     * Returns the language of the given closed caption in the current program.
     *
     * @param type CEA708_DIGITAL_CC or EIA608_DIGITAL_CC.
     * @param number CEA708_DIGITAL_CC: 1 to 63, EIA608_DIGITAL_CC: 1 to 4.
     * @return BCP47 language tag of the number closed caption.
     * If the specified number closed caption does not exist, "und" is returned.
     * For EIA608_DIGITAL_CC, "und" is always returned.
     */
    public String getLanguage(boolean type, int number) {
        String result = UNDETERMINED;

        if (type == CEA708_DIGITAL_CC) {
            Assertions.checkArgument(CaptionServiceInfo.SERVICE_NUMBER_START <= number
                    && number <= CaptionServiceInfo.SERVICE_NUMBER_END);
        } else {
            Assertions.checkArgument(CaptionServiceInfo.CLOSED_CAPTION_NUMBER_START <= number
                    && number <= CaptionServiceInfo.CLOSED_CAPTION_NUMBER_END);
            return result;
        }

        String[] keys = {
            CAPTION_SERVICE_INFO_KEY_PRIMARY,
            CAPTION_SERVICE_INFO_KEY_SECONDARY
        };
        // Primary is checked first; the first key present decides the result, so a Secondary entry
        // is not tried when Primary lacks the service and the result is "und".
        for (String key : keys) {
            if (mCaptionServiceInfos.containsKey(key)) {
                CaptionServiceInfo captionServiceInfo = mCaptionServiceInfos.get(key);
                result = captionServiceInfo.getLanguage(type, number);
                break;
            }
        }

        return result;
    }

    /**
     * Closed Caption information.
     */
    private class CaptionServiceInfo {
        static final int CLOSED_CAPTION_NUMBER_START = 1;
        static final int CLOSED_CAPTION_NUMBER_END = 4;
        static final int SERVICE_NUMBER_START = 1;
        static final int SERVICE_NUMBER_END = 63;

        private static final int CC1 = 1;
        private static final int CC2 = 2;
        private static final int CC3 = 3;
        private static final int CC4 = 4;

        private static final boolean LINE21FIELD_CLOSED_CAPTION_NUMBER_12 = false;
        private static final boolean LINE21FIELD_CLOSED_CAPTION_NUMBER_34 = true;

        /**
         * One slot per service counted in the descriptor, filled in order by setCaptionService();
         * a slot left null is skipped by the lookups.
         */
        private final CaptionService[] mCaptionServiceArray;

        private class CaptionService {
            private String language;
            private boolean digitalCc;
            private boolean line21Field;
            private int serviceNumber;
            private boolean easyReader;
            private boolean wideAspectRatio;

            CaptionService(String language, boolean digitalCc, boolean line21Field,
                    int serviceNum, boolean easyReader, boolean wideAspectRatio) {
                this.language = language;
                this.digitalCc = digitalCc;
                this.line21Field = line21Field;
                this.serviceNumber = serviceNum;
                this.easyReader = easyReader;
                this.wideAspectRatio = wideAspectRatio;
            }
        }

        /**
         * Creates a CaptionServiceInfo.
         *
         * @param number Number of service.
         */
        CaptionServiceInfo(int number) {
            mCaptionServiceArray = new CaptionService[number];
        }

        /**
         * Sets data to CaptionService.
         *
         * @param index Index of mCaptionServiceArray.
         * @param language Language.
         * @param digitalCc Digital CC.
         * @param line21Field Line 21 Field.
         * @param number Service number.
         * @param easyReader Easy Reader.
         * @param wideAspectRatio Wide Aspect Ratio.
         */
        void setCaptionService(int index, String language, boolean digitalCc, boolean line21Field,
                int number, boolean easyReader, boolean wideAspectRatio) {
            mCaptionServiceArray[index] = new CaptionService(language, digitalCc, line21Field,
                    number, easyReader, wideAspectRatio);
        }

        /**
         * Returns the language of this closed caption.
         *
         * @param digitalCc Digital CC or Line 21 Field.
         * @param number Closed Caption number.
         * @return BCP47 language tag of this closed caption.
         */
        String getLanguage(boolean digitalCc, int number) {
            String language = null;

            if (digitalCc) {
                language = getLanguageCea708(number);
            } else {
                language = getLanguageEia608(number);
            }
            // Codes not in the map, including "und", are returned unchanged.
            return convertLanguageCode(language);
        }

        private String convertLanguageCode(String code) {
            String result = code;

            if (ISO_6392B_TO_T_MAP.containsKey(code)) {
                result = ISO_6392B_TO_T_MAP.get(code);
            }

            return result;
        }

        /**
         * Returns the language of the first digital entry whose service number matches, or "und"
         * if there is none.
         */
        private String getLanguageCea708(int number) {
            String language = UNDETERMINED;
            for (int i = 0; i < mCaptionServiceArray.length; i++) {
                CaptionService captionService = mCaptionServiceArray[i];
                if (captionService != null) {
                    if (captionService.digitalCc) {
                        if (captionService.serviceNumber == number) {
                            language = captionService.language;
                            break;
                        }
                    }
                }
            }
            return language;
        }

        private String getLanguageEia608(int number) {
            String language = UNDETERMINED;
            for (int i = 0; i < mCaptionServiceArray.length; i++) {
                CaptionService captionService = mCaptionServiceArray[i];
                if (captionService != null) {
                    if (!captionService.digitalCc) {
                        if (((number == CC1) || (number == CC2)) &&
                                (captionService.line21Field == LINE21FIELD_CLOSED_CAPTION_NUMBER_12)) {
                            language = captionService.language;
                            break;
                        } else if (((number == CC3) || (number == CC4)) &&
                                (captionService.line21Field == LINE21FIELD_CLOSED_CAPTION_NUMBER_34)) {
                            language = captionService.language;
                            break;
                        }
                    }
                }
            }
            return language;
        }
    }
}
