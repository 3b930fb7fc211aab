package com.draratro.csx.quiver.core.messagedigest;

/**
 * Hex encoding of digests.
 */
public final class HexUtil {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /**
     * @return the bytes as lower-case hex, two characters per byte.
     */
    public static String encodeHexString(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0x0f];
            out[2 * i + 1] = DIGITS[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    private HexUtil() { }
}
