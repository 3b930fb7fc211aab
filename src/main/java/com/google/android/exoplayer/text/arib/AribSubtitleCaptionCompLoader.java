/*
 * Loads the native ARIB subtitle library on a short-lived background thread. Before preparing the
 * library, it decrypts a bundled font asset into app-private storage and passes the font directory
 * to the native side. setContext must be called before load for the font step to run. The context
 * is held only weakly, so if it has been collected, the font step is skipped and native
 * preparation runs without a path. isLoaded reports a flag that is set at the end of that
 * background work, and the wrapper's getInstance returns null until then.
 */
package com.google.android.exoplayer.text.arib;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AribSubtitleCaptionCompLoader {

    private static final String TAG = "AribSubtitleCaptionCompLoader";
    private static final String loadLibraryName = "AribSubtitleJNI";
    private static boolean isLoadedLib;
    /**
     * A weak reference, so this static field does not keep an activity or other context alive.
     */
    private static WeakReference<Context> mContext = null;

    private static final String FONT_FILE_PATH = "arib_fonts";
    private static final String B62_FONT_FILE_PATH = "B62_morisawa";
    private static final String FONT_FILE_NAME = "srgr_arib.ttf";
    /**
     * Set only after the copy step completes; it stays null if decryption throws, which skips the
     * native font path call in load.
     */
    private static String APK_FONT_PATH;

    /**
     * Bytes to read in a single copy when
     * decoding <code>srgr_arib.dat</code>.
     */
    private static final int READ_CACHE_SIZE = 4096;

    /**
     * Constant value returned when no more
     * bytes to read while decoding <code>srgr_arib.dat</code>.
     */
    private static final int EOS = -1;

    public static void setContext(Context context) {
        mContext = new WeakReference<Context>(context);
    }

    /**
     * The target file is filesDir/arib_fonts/B62_morisawa/srgr_arib.ttf. Decryption runs only if
     * that file is missing or has zero length, so a completed copy is reused on later loads. A
     * failed mkdirs is only logged; opening the output file in the decrypt step then throws, and
     * that exception is logged here.
     */
    private static void copyFontToPath(Context context) {
        try {
            Log.d(TAG, "Started FontFile copy.");
            File apkAribFontDir = context.getFilesDir();
            File aribFontDir = new File(apkAribFontDir, FONT_FILE_PATH);
            File b62FontDir = new File(aribFontDir, B62_FONT_FILE_PATH);
            if (!b62FontDir.exists()) {
                if (b62FontDir.mkdirs()) {
                    Log.d(TAG, "mkdir success!(" + b62FontDir.toString() + ")");
                } else {
                    Log.d(TAG, "mkdir fail...(" + b62FontDir.toString() + ")");
                }
            }
            File aribFontFile = new File(b62FontDir, FONT_FILE_NAME);
            if (!aribFontFile.exists() || aribFontFile.length() <= 0) {
                decryptFontFile(context, aribFontFile);
            }
            // The path given to native code is the arib_fonts directory, two levels above the font
            // file, not the directory that holds the file.
            APK_FONT_PATH = aribFontDir.getAbsolutePath();
            Log.d(TAG, "Finished FontFile copy.");
        } catch (IOException e) {
            Log.d(TAG, "copyFontToPath:exception:" + e);
            e.printStackTrace();
        }
    }
    /**
	 * @return Instance of <code>Cipher</code>
	 * 		generated decrypting key used for decode 
	 * 		<code>srgr_arib.dat</code>.
     */
    private static Cipher create()
	throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException {
		String soKey 		= "";
		String soKeyBuffer 	= "";
		// Builds the key and IV hex strings from one 64-character string. The key takes the
		// characters at even positions 0, 2 through 62, and the IV takes the odd positions from 63
		// down to 1. Each result is 32 hex characters, which decode to 16 bytes, giving an AES-128
		// key.
		for (int index = 0; index < 64; index += 2) {
			soKey       += "97788CB1B80020FDF6BFB1BE8C1C04836E3DFBE5392C8D963D2671FDC8C41617".charAt( index );
			soKeyBuffer += "97788CB1B80020FDF6BFB1BE8C1C04836E3DFBE5392C8D963D2671FDC8C41617".charAt( 64 - index - 1);
		}
        // PKCS5 padding is stripped as the stream is read, so the decrypted file is 1 to 16 bytes
        // shorter than the asset.
        final Cipher cipher  = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(
            Cipher.DECRYPT_MODE,
            new SecretKeySpec(decodeHex(soKey), "AES"),
            new IvParameterSpec(decodeHex(soKeyBuffer))
        );
		return cipher;
	}

    /**
     * Decrypt and save font file form assets directory.
     *
     * @param context Instance of <code>Context</code>.
     * @param file    <code>File</code> data saving decrypted finally.
     * @throws IOException IOException
     */
    private static void decryptFontFile(Context context, File file) throws IOException {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        CipherInputStream cipherInputStream = null;
        try {
            inputStream = context.getAssets().open("font/srgr_arib.dat");
            outputStream = new FileOutputStream(file);
            final byte[] cache = new byte[READ_CACHE_SIZE];

            final Cipher cipher = create();
            cipherInputStream = new CipherInputStream(inputStream, cipher);

            // Each read may return fewer than 4096 bytes, so only the first size bytes of the
            // cache are written.
            for (int size; (size = cipherInputStream.read(cache)) != EOS; ) {
                outputStream.write(cache, 0, size);
            }

            cipherInputStream.close();
            inputStream.close();
            outputStream.flush();
            outputStream.close();
        } catch (final IOException
                | NoSuchAlgorithmException
                | NoSuchPaddingException
                | InvalidKeyException
                | InvalidAlgorithmParameterException e) {
            // Deleting the partial file matters: copyFontToPath retries only when the file is
            // missing or empty, so a truncated file left behind would be reused. Every failure,
            // including cipher setup, surfaces as a bare IOException with no cause attached.
            Log.d(TAG, "decryptFontFile:exception:" + e);
            e.printStackTrace();
            Util.closeQuietly(cipherInputStream);
            Util.closeQuietly(inputStream);
            Util.closeQuietly(outputStream);
            if (file.exists()) {
                file.delete();
            }
            throw new IOException();
        }
    }

    /**
	 * Decode hex-stringified-value into byte array.
     * @param stringHex Stringified value of hex.
     * @return Decoded byte array.
     */
	private static byte[] decodeHex(String stringHex) {
        // Each pair of characters becomes one byte, for example "7F" becomes 127 and "FF" becomes
        // 255, which the cast turns into -1. Integer division ignores an odd trailing character,
        // and a non-hex pair throws NumberFormatException.
        int size = stringHex.length() / 2;
        byte[] decodedHex = new byte[size];
        for (int i = 0; i < size; i++) {
            decodedHex[i] = (byte) Integer.parseInt(stringHex.substring(2 * i, 2 * (i + 1)), 16);
        }
        return decodedHex;
	}

   	public static boolean isLoaded() {
        return isLoadedLib;
    }

    protected static void load() {
        // The guard checks only the flag set at the end of a successful load, so a failed load
        // leaves it false and a later call tries again.
        if (isLoadedLib) {
            Log.d(TAG, loadLibraryName + " already Loaded.");
            return;
        }
        Log.d(TAG, loadLibraryName + " Loading...");

        // The thread exists for this one task; quitting its looper after the runnable lets it
        // finish.
        HandlerThread handlerThread = new HandlerThread("AribSubtitleCaptionCompWrapperLoader");
        handlerThread.start();

        final Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The library must be loaded before the native useApkAribFontPath and prepare
                    // calls, which would otherwise throw UnsatisfiedLinkError, the one error
                    // caught below.
                    System.loadLibrary(loadLibraryName);
                    if (mContext != null && mContext.get() != null) {
                        copyFontToPath(mContext.get());
                    }
                    if (!TextUtils.isEmpty(APK_FONT_PATH)) {
                        AribSubtitleCaptionCompWrapper.useApkAribFontPath(APK_FONT_PATH);
                    }
                    AribSubtitleCaptionCompWrapper.prepare();
                    // Set only after prepare returns, so the wrapper hands out an instance only
                    // once native setup has run.
                    isLoadedLib = true;
                    Log.d(TAG, loadLibraryName + " Loaded!!");
                } catch (UnsatisfiedLinkError e) {
                    Log.e(TAG, e.toString());
                    Log.e(TAG, "System.loadLibrary(" + loadLibraryName + ") failed.");
                    isLoadedLib = false;
                }
                handler.getLooper().quit();
            }
        });
    }

}
