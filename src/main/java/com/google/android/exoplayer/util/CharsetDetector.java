/*
 * Guesses the character encoding of bytes, a stream or a file with ICU's CharsetDetector and
 * returns a canonical Java charset name, or null. Every getName overload ends in
 * getName(InputStream, int). That method skips to the requested position, runs detection on the
 * rest, normalizes the name through Charset.forName and discards ISO-2022-KR and EUC-KR. Any
 * failure along the way, such as a short skip, an unreadable stream, no match, or an unknown or
 * rejected charset, yields null rather than an exception.
 */
package com.google.android.exoplayer.util;

import android.util.Log;

import com.ibm.icu.text.CharsetMatch;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class CharsetDetector {

    private static final String TAG = "CharsetDetector";

    /**
     * Detected charsets in this list are reported as no result.
     */
    private static final Charset[] REJECT_CHARSETS = {Charset.forName("ISO-2022-KR"), Charset.forName("EUC-KR")};

    public static String getName(byte[] buf) {
        return getName(buf, 0);
    }

    public static String getName(InputStream inputStream) {
        return getName(inputStream, 0);
    }

    public static String getName(byte[] buf, int position) {
        ByteArrayInputStream inputStream = null;
        String charsetName = null;
        try {
            // The position is applied by skipping within the stream, so a position past the end of
            // the array makes the skip fall short and the result null.
            inputStream = new ByteArrayInputStream(buf);
            charsetName = getName(inputStream, position);

        } catch (Exception e) {
            Log.w(TAG, "CATCH Exception: getName(byte[], int): " + e);
        } finally {
            closeInputStream(inputStream);
        }
        return charsetName;
    }

    public static String getName(File inputFile) {
        FileInputStream inputStream = null;
        BufferedInputStream bufferedStream = null;
        String charsetName = null;
        try {
            inputStream = new FileInputStream(inputFile);
            // Buffered so the stream supports mark and reset, which ICU's detector needs to read
            // its sample and rewind.
            bufferedStream = new BufferedInputStream(inputStream);
            charsetName = getName(bufferedStream, 0);

        } catch (Exception e) {
            Log.w(TAG, "CATCH Exception: getName(File): " + e);
        } finally {
            // Both streams are closed; any close error is only logged.
            closeInputStream(inputStream);
            closeInputStream(bufferedStream);
        }
        return charsetName;
    }

    public static void closeInputStream(InputStream stream) {
        try {
            if (stream != null)
                stream.close();
        } catch (IOException e) {
            Log.d(TAG, "CATCH Exception: closeInputStream: " + e);
        }
    }

    private static String detectAndGetName(InputStream inputStream) {
        com.ibm.icu.text.CharsetDetector detector = new com.ibm.icu.text.CharsetDetector();
        String charsetName = null;
        try {
            detector.setText(inputStream);
            CharsetMatch match = detector.detect();
            if (match != null) {
                charsetName = match.getName();
                Log.i(TAG, "detectName = " + charsetName);
            }
        } catch (Exception e) {
            Log.w(TAG, "CATCH Exception: detectAndGetName(): " + e);
        }

        return charsetName;
    }

    /**
     * Returns the canonical name from Charset.forName, so aliases map to a single name. Returns
     * null for an unknown name or a rejected charset.
     */
    private static String checkCharset(String detectName) {
        String charsetName = null;

        try {
            Charset charset = Charset.forName(detectName);
            charsetName = charset.name();
            for (Charset rejectCharset : REJECT_CHARSETS) {
                if (rejectCharset.equals(charset)) {
                    return null;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "CATCH Exception: checkCharset(" + detectName + "): " + e);
        }

        return charsetName;
    }

    public static String getName(InputStream inputStream, int position) {
        long skipLong = position;
        String charsetName = null;
        String detectName = null;
        try {

            // skip can return fewer bytes than asked at the end of data; that case is treated as
            // failure and turned into null by the catch below.
            long skipped = inputStream.skip(skipLong);
            if (skipped != skipLong) {
                Log.w(TAG, "getName(): Not just skipped. position=" + position + ", skipped=" + skipped);
                throw new IOException();
            }

            detectName = detectAndGetName(inputStream);
            if (detectName != null) {
                charsetName = checkCharset(detectName);
            }
        } catch (Exception e) {
            Log.w(TAG, "CATCH Exception: getName(InputStream, int): " + e);
            charsetName = null;
        }
        return charsetName;
    }
}
