package com.google.android.exoplayer.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads text line by line from a byte range in a given charset. It splits on CR, LF or CRLF, each
 * encoded at that charset's code-unit width. Only bytes in [position, limit) of data are read.
 */
public class DecodableCharacterByteArray {

    private static final String TAG = "DecodableCharacterByteArray";
    /**
     * Length of the longest mark checked here, the four-byte UTF-32 ones, so a header this long is
     * enough for getBOMLength.
     */
    public static final int MAXIMUM_BOM_LENGTH = 4;

    private static final byte[] BYTE_ORDER_MARK_UTF32BE = {0x00, 0x00, (byte) 0xfe, (byte) 0xff};
    private static final byte[] BYTE_ORDER_MARK_UTF16BE = {(byte) 0xfe, (byte) 0xff};
    private static final byte[] BYTE_ORDER_MARK_UTF32LE = {(byte) 0xff, (byte) 0xfe, 0x00, 0x00};
    private static final byte[] BYTE_ORDER_MARK_UTF16LE = {(byte) 0xff, (byte) 0xfe};
    private static final byte[] BYTE_ORDER_MARK_UTF8 = {(byte) 0xef, (byte) 0xbb, (byte) 0xbf};

    private static final Charset CHARSET_UTF32BE = Charset.forName("UTF-32BE");
    private static final Charset CHARSET_UTF16BE = Charset.forName("UTF-16BE");
    private static final Charset CHARSET_UTF32LE = Charset.forName("UTF-32LE");
    private static final Charset CHARSET_UTF16LE = Charset.forName("UTF-16LE");
    private static final Charset CHARSET_UTF8 = Charset.forName("UTF-8");
    private static final Charset CHARSET_IBM420 = Charset.forName("IBM420");
    private static final Charset CHARSET_IBM424 = Charset.forName("IBM424");

    private static final byte[] CRCODE_ASCII = {0x0d};
    private static final byte[] LFCODE_ASCII = {0x0a};
    private static final byte[] CRCODE_IBM420_IBM424 = {0x0d};
    /**
     * IBM420 and IBM424 are single-byte code pages whose line feed is 0x25 rather than 0x0a, so
     * they need their own pair.
     */
    private static final byte[] LFCODE_IBM420_IBM424 = {0x25};
    private static final byte[] CRCODE_UTF32BE = {0x00, 0x00, 0x00, 0x0d};
    private static final byte[] LFCODE_UTF32BE = {0x00, 0x00, 0x00, 0x0a};
    private static final byte[] CRCODE_UTF16BE = {0x00, 0x0d};
    private static final byte[] LFCODE_UTF16BE = {0x00, 0x0a};
    private static final byte[] CRCODE_UTF32LE = {0x0d, 0x00, 0x00, 0x00};
    private static final byte[] LFCODE_UTF32LE = {0x0a, 0x00, 0x00, 0x00};
    private static final byte[] CRCODE_UTF16LE = {0x0d, 0x00};
    private static final byte[] LFCODE_UTF16LE = {0x0a, 0x00};

    private final Charset charset;
    private final byte[] data;
    private int position;
    private int limit;
    /**
     * Set by every readLine call. readString uses it to tell whether the last line ended with a
     * terminator.
     */
    private LineEndType lineEndType;

    private enum LineEndType {
        LINE_END_WITHOUT_CRLF,
        LINE_END_WITH_CR,
        LINE_END_WITH_LF,
        LINE_END_WITH_CRLF,
    }

    public DecodableCharacterByteArray(byte[] data, int position, int limit, String charset)
            throws UnsupportedEncodingException {
        // position is not checked against limit. If it lies past limit, byteLeft is negative and
        // readLine returns null at once.
        Assertions.checkArgument(data != null && 0 <= limit && limit <= data.length &&
                0 <= position && position <= data.length && charset != null);

        // getCharset returns null for unknown names instead of throwing, so they are reported here
        // as the checked exception.
        Charset charsetObj = getCharset(charset);
        if(charsetObj == null){
            throw new UnsupportedEncodingException(charset + "is not supported.");
        }

        this.data = data;
        this.position = position;
        this.limit = limit;
        this.charset =charsetObj;
    }

    /**
     * Decode a character array into a character string, make the read position set to the end of
     * the line end code and return the character string.
     *
     * @return A character string corresponding to up to the next CR, LF or CRLF.
     *  If null, no more characters to decode.
     */
    public String readLine() {
        // Also covers a position past limit, where byteLeft is negative.
        if(byteLeft() <= 0) {
            lineEndType = LineEndType.LINE_END_WITHOUT_CRLF;
            return null;
        }

        String line;
        // The charset selects the code-unit width of CR/LF and its byte order. UTF-8 and any other
        // charset not listed fall to the one-byte ASCII codes.
        if(charset.equals(CHARSET_UTF32BE)) {
            line = readLineInternal(CRCODE_UTF32BE, LFCODE_UTF32BE, false);
        } else if(charset.equals(CHARSET_UTF16BE)) {
            line = readLineInternal(CRCODE_UTF16BE, LFCODE_UTF16BE, false);
        } else if(charset.equals(CHARSET_UTF32LE)) {
            line = readLineInternal(CRCODE_UTF32LE, LFCODE_UTF32LE, true);
        } else if(charset.equals(CHARSET_UTF16LE)) {
            line = readLineInternal(CRCODE_UTF16LE, LFCODE_UTF16LE, true);
        } else if(isIBMStyleCharset(charset)) {
            // For one-byte codes the byte order flag makes no difference; true just picks the
            // forward comparison.
            line = readLineInternal(CRCODE_IBM420_IBM424, LFCODE_IBM420_IBM424, true);
        } else {
            line = readLineInternal(CRCODE_ASCII, LFCODE_ASCII, true);
        }
        return line;
    }

    /**
     * Decode a character array into a character string, make the read position set to the end of
     * the line end code and return the character string.
     * A line end without the CR/LF code is not returned as a string.
     *
     * @return A character string corresponding to up to the next CR, LF or CRLF.
     *  If null, no more characters to decode or a line end without the CR/LF code.
     */
    public String readString() {
        String line = readLine();
        // A final line without a terminator is dropped here. readLine has still moved position
        // past it, so that text is consumed; save getPosition() first to read it again.
        if(lineEndType == LineEndType.LINE_END_WITHOUT_CRLF) {
            return null;
        }
        return line;
    }

    /**
     * Set the decode start byte position for this decoder.
     *
     * @param position The the decode start position index for the data
     */
    public void setPosition(int position) {
        Assertions.checkArgument(0 <= position && position <= data.length);
        this.position = position;
    }

    /**
     * Returns the decode start byte position for this decoder.
     *
     * @return The the decode start position index for the data
     */
    public int getPosition() {
        return position;
    }

    /**
     * Returns the number of bytes left to decode.
     *
     * @return The number of bytes between the decode start position and the limit
     */
    public int byteLeft() {
        return limit - position;
    }

    /**
     * Get length of the byte order mark in charset.
     *
     * @param header Byte array to check byte order mark.
     * @param charset Name of the decoding charset.
     *
     * @return Length of byte order mark, or 0 if byte order mark does not exist.
     */
    public static int getBOMLength(byte[] header, String charset) throws UnsupportedEncodingException {
        // A header shorter than the mark compares false and yields 0.
        Assertions.checkArgument(header != null && charset != null);

        Charset charsetObj = getCharset(charset);
        if(charsetObj == null){
            throw new UnsupportedEncodingException(charset + "is not supported.");
        }

        int length = 0;
        // Each mark is tested only for its own charset, so the UTF-16LE mark is never taken as the
        // start of the UTF-32LE one. Results are 3 for UTF-8, 2 for UTF-16 and 4 for UTF-32.
        if(charsetObj.equals(CHARSET_UTF8) && compareByteArray(header, 0, BYTE_ORDER_MARK_UTF8)) {
            length = BYTE_ORDER_MARK_UTF8.length;
        } else if(charsetObj.equals(CHARSET_UTF16BE) && compareByteArray(header, 0, BYTE_ORDER_MARK_UTF16BE)) {
            length = BYTE_ORDER_MARK_UTF16BE.length;
        } else if(charsetObj.equals(CHARSET_UTF16LE) && compareByteArray(header, 0, BYTE_ORDER_MARK_UTF16LE)) {
            length = BYTE_ORDER_MARK_UTF16LE.length;
        } else if(charsetObj.equals(CHARSET_UTF32BE) && compareByteArray(header, 0, BYTE_ORDER_MARK_UTF32BE)) {
            length = BYTE_ORDER_MARK_UTF32BE.length;
        } else if(charsetObj.equals(CHARSET_UTF32LE) && compareByteArray(header, 0, BYTE_ORDER_MARK_UTF32LE)) {
            length = BYTE_ORDER_MARK_UTF32LE.length;
        }

        return length;
    }

    /**
     * Returns null instead of throwing for illegal or unsupported names, so every caller must
     * check for null.
     */
    private static Charset getCharset(String charsetName){
        Charset charset = null;
        try{
            charset = Charset.forName(charsetName);
        }catch(Exception e){
            Log.w(TAG, "CATCH Exception: getCharset(): " + e);
            Log.w(TAG, "charset=" + charsetName);
        }
        return charset;
    }

    private boolean isIBMStyleCharset(Charset charset){
        if(charset.equals(CHARSET_IBM424)
                || charset.equals(CHARSET_IBM420)){
            return true;
        }

        return false;
    }

    /**
     * Only the array lengths are compared, not the offset; callers here always pass offset 0.
     */
    private static boolean compareByteArray(byte[] srcArray, int offset, byte[] dstArray) {
        if(dstArray.length > srcArray.length) {
            return false;
        }
        return compareByteArraySequentialOrder(srcArray, offset, dstArray);
    }

    private static boolean compareByteArraySequentialOrder(byte[] srcArray, int offset, byte[] dstArray) {
        boolean ret = true;
        for(int i = 0; i < dstArray.length; i++) {
            if(srcArray[offset + i] != dstArray[i]) {
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * Compares from the last byte backwards and gives the same answer as a forward comparison. For
     * big-endian codes the byte holding the character is tested first, so most mismatches stop
     * after one byte.
     */
    private static boolean compareByteArrayReverseOrder(byte[] srcArray, int offset, byte[] dstArray) {
        boolean ret = true;
        for(int i = 0; i < dstArray.length; i++) {
            if(srcArray[offset + dstArray.length - 1 - i] != dstArray[dstArray.length - 1- i]) {
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * Scans one code unit at a time from position, testing CR before LF at each unit. A trailing
     * run shorter than one unit is never examined.
     */
    private String readLineInternal(byte[] crCode, byte[] lfCode, boolean isLittleEndian) {
        boolean hasCR = false;
        boolean hasLF = false;
        int pos = position;
        // The step is crCode.length, which equals lfCode.length for every pair used here. It is
        // therefore the code-unit size: 1, 2 or 4 bytes.
        while (pos + crCode.length <= limit) {
            if(isLittleEndian) {
                hasCR = compareByteArraySequentialOrder(data, pos, crCode);
            } else {
                hasCR = compareByteArrayReverseOrder(data, pos, crCode);
            }
            if(hasCR) {
                break;
            }
            if(isLittleEndian) {
                hasLF = compareByteArraySequentialOrder(data, pos, lfCode);
            } else {
                hasLF = compareByteArrayReverseOrder(data, pos, lfCode);
            }
            if(hasLF) {
                break;
            }
            pos += crCode.length;
        }
        // The returned text excludes the terminator. For "ab\r\n" in ASCII it is "ab", and
        // position moves by 4.
        String line = new String(data, position, pos - position, charset);
        if (hasCR) {
            boolean hasCRLF = false;
            // The LF after a CR must fit before limit; a CR at the very end is reported as a lone
            // CR.
            if (pos + crCode.length + lfCode.length <= limit) {
                if (isLittleEndian) {
                    hasCRLF = compareByteArraySequentialOrder(data, pos + crCode.length, lfCode);
                } else {
                    hasCRLF = compareByteArrayReverseOrder(data, pos + crCode.length, lfCode);
                }
            }
            if (hasCRLF) {
                position = pos + crCode.length + lfCode.length;
                lineEndType = LineEndType.LINE_END_WITH_CRLF;
            } else {
                position = pos + crCode.length;
                lineEndType = LineEndType.LINE_END_WITH_CR;
            }
        } else if(hasLF) {
            position = pos + lfCode.length;
            lineEndType = LineEndType.LINE_END_WITH_LF;
        } else {
            position = pos;
            lineEndType = LineEndType.LINE_END_WITHOUT_CRLF;
        }

        // If less than one code unit remains after the terminator, limit is pulled back to
        // position. byteLeft then becomes 0 and the next readLine returns null, e.g. UTF-16 data
        // with one stray byte left. The change to limit is permanent.
        if(position + crCode.length > limit) {
            limit = position;
        }

        return line;
    }
}
