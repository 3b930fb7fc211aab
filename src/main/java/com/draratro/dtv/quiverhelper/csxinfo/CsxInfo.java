package com.draratro.dtv.quiverhelper.csxinfo;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * CSX library required any value.<br/>
 * {@link CsxInfo} provide CSX library required any value setting using JNI access. 
 *<br/>
 *<br/>
 *Created to manage the information of CSX library JNI wrapper class.
 */
public final class CsxInfo {
    private static final String DEFAULT_KEY_NAME = "MAIN";

    private static final String TAG = CsxInfo.class.getSimpleName();
    private static final String CHARSET_NAME = "UTF-8";
    /**
     * The key must be exactly 16 characters, or null. Its UTF-8 bytes serve as both the AES key
     * and the CBC IV, and both need 16 bytes. So 16 characters work only when each character
     * encodes to one byte.
     */
    private static final int PUBLIC_KEY_ENABLE_LENGTH = 16;
    /**
     * Size of the buffer the native code fills. 96 bytes is 6 AES blocks. After PKCS5 padding is
     * removed (1 to 16 bytes), the decrypted text is 80 to 95 bytes.
     */
    private static final int CSX_INFO_LENGTH = 96;

    private final String mPublicKey;

    /**
     * Constructor of CsxInfo.
     *
     * @param libraryName Library name.
     */
    public CsxInfo(String libraryName, String publicKey) {
        // The key is checked before the native library is loaded, so a bad key fails without
        // touching native code.
        if (publicKey != null && publicKey.length() != PUBLIC_KEY_ENABLE_LENGTH) {
            throw new IllegalArgumentException("Public key length is invalid.");
        }
        // The native methods are static and cannot be called until this library is loaded.
        System.loadLibrary(libraryName);
        mPublicKey = publicKey;
    }


    /**
     * Get FOD distribution URL.
     *
     * @return Distribution URL.
     */
    public String getDistributionURL() {
        return getDistributionURLInfo();
    }

    /**
     * Get FOD distribution certificate URL.
     *
     * @return Distribution certificate URL.
     */
    public String getDistributionCertURL() {
        return getDistributionCertURLInfo();
    }

    /**
     * Get Alog distribution URL.
     *
     * @return Distribution URL.
     */
    public String getActionLogConfigBaseURL() {
        return getActionLogConfigBaseURLInfo();
    }

    /**
     * Get Alog certificate URL.
     *
     * @return Distribution certificate URL.
     */
    public String getActionLogConfigCertURL() {
        return getActionLogConfigCertURLInfo();
    }

    /**
     * Get stored information.
     * 
     * @return StoredInfo.
     */
    public String getInfo() {
        return getInfo(DEFAULT_KEY_NAME);
    }

    /**
     * Get stored information.
     *
     * @param keyName Key Name(String)
     * @return StoredInfo.
     */
    public String getInfo(String keyName) {
        // A null key means nothing can be decrypted. The native call is skipped and "" is
        // returned.
        if (mPublicKey == null) {
            Log.e(TAG, "failed get csx info, because public key is empty.");
            return "";
        }
        byte[] encryptedInfo = new byte[CSX_INFO_LENGTH];
        // The native call writes its result into the caller's buffer in place.
        getCsxInfo(keyName, encryptedInfo);
        return decryptCsxInfo(encryptedInfo);
    }

    /**
     * Decrypts with AES/CBC/PKCS5Padding, using the key bytes as the IV as well. Returns "" on any
     * failure.
     */
    private String decryptCsxInfo(byte[] encrypted) {
        SecretKeySpec secretKey = new SecretKeySpec(mPublicKey.getBytes(Charset.forName(CHARSET_NAME)),
                "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(
                    mPublicKey.getBytes(Charset.forName(CHARSET_NAME))));
            byte[] resultByte = cipher.doFinal(encrypted);
            return new String(resultByte, CHARSET_NAME);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | InvalidAlgorithmParameterException | IllegalBlockSizeException
                | BadPaddingException | UnsupportedEncodingException e) {
            // Every failure ends in "", the same result as a missing key, so callers cannot tell
            // the cases apart.
            Log.e(TAG, "failed decrypt csx info: " + e);
        }
        return "";
    }

    //******************************
    // Native Method
    //------------------------------
    private static native String getDistributionURLInfo();
    private static native String getDistributionCertURLInfo();
    private static native String getActionLogConfigBaseURLInfo();
    private static native String getActionLogConfigCertURLInfo();
    private static native void getCsxInfo(String key, byte[] result);

}
