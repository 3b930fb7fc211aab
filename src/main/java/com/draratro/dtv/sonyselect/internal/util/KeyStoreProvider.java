/*
 * Keeps three values encrypted in SharedPreferences: an API key string, a client key byte array
 * and a root data string. Encryption uses one AES key held in the Android KeyStore under a fixed
 * alias. Each value has its own preferences file, which also holds the IV from that value's latest
 * encryption. The store methods encrypt, save the IV and then write the Base64 ciphertext; the get
 * methods read the ciphertext and that IV back and decrypt. The constructor picks the storage,
 * migrating the three files to device-protected storage when the BuildConfig flag asks for it,
 * then loads the key store and creates the key if absent. Failures are logged and become null or
 * empty results rather than exceptions.
 */
package com.draratro.dtv.sonyselect.internal.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class KeyStoreProvider {
    private static final String LOG_TAG = KeyStoreProvider.class.getSimpleName();
    /**
     * Used both to open the key store and to generate the key, so the key material lives in the
     * platform key store.
     */
    private static final String KEY_PROVIDER = "AndroidKeyStore";

    /**
     * PREFNAME_ROOT, PREFNAME_CLIENTKEY and PREFNAME_APIKEY are file names, while the PREF_ keys
     * below are entries inside those files.
     */
    private static final String PREFNAME_CLIENTKEY = "ClientKey";
    private static final String PREFNAME_APIKEY = "ApiKey";
    private static final String PREFNAME_ROOT = "Root";

    /**
     * The only alias used: every encrypt and decrypt call looks up this same key.
     */
    private static final String KEY_ALIAS = "erabu key";
    private static final String PREF_CLIENTKEY = "ClientKey";
    private static final String PREF_APIKEY = "ApiKey";
    /**
     * Written into each of the three files, so each value's IV sits beside its own ciphertext.
     */
    private static final String PREF_IV = "iv";
    private static final String PREF_ROOTDATA = "RootDataKey";

    private KeyStore mKeyStore;
    /**
     * Either the device-protected context or the caller's context; every preference read and write
     * goes through it, so all values stay in whichever storage the constructor chose.
     */
    private final Context mContext;

    public KeyStoreProvider(Context context) {

        // Same flag ContextUtil checks, so clear() targets the same storage as instances of this
        // class.
        if (AppBuildConfig.getInstance(context).isDeviceProtectedStorageContext()) {
            mContext = context.createDeviceProtectedStorageContext();
            // Moves the files out of the default storage before any read, so values written before
            // the switch remain readable.
            mContext.moveSharedPreferencesFrom(context, PREFNAME_APIKEY);
            mContext.moveSharedPreferencesFrom(context, PREFNAME_CLIENTKEY);
            mContext.moveSharedPreferencesFrom(context, PREFNAME_ROOT);
        } else {
            mContext = context;
        }

        try {
            mKeyStore = KeyStore.getInstance(KEY_PROVIDER);
            // The AndroidKeyStore must be loaded before it is queried; it takes no input stream,
            // hence null.
            mKeyStore.load(null);
            // Reached only after a successful load; if any step above throws, no key is created.
            createNewKey();
        } catch  (KeyStoreException e) {
            Log.e(LOG_TAG, "KeyStoreProvider KeyStoreException");
            String log = e.toString();
        } catch  (NoSuchAlgorithmException e) {
            Log.e(LOG_TAG, "KeyStoreProvider NoSuchAlgorithmException");
            String log = e.toString();
        }  catch  (CertificateException e) {
            Log.e(LOG_TAG, "KeyStoreProvider CertificateException");
            String log = e.toString();
        }  catch  (IOException e) {
            Log.e(LOG_TAG, "KeyStoreProvider IOException");
            String log = e.toString();
        }
    }

    /**
     * Clear all data is stored in SharedPreferences. This method does not remove a key.
     * @param context a context
     */
    public static void clear(Context context) {
        // Exactly the three files that hold ciphertexts and their IVs.
        ArrayList<String> prefNameList =
                new ArrayList<>(Arrays.asList(PREFNAME_ROOT, PREFNAME_CLIENTKEY, PREFNAME_APIKEY));
        // Resolves the same storage as the constructor but moves no files.
        context = ContextUtil.getStorageContext(context);
        for (String prefName : prefNameList) {
            // commit writes synchronously, so the data is gone when this returns; with the IVs
            // cleared too, the get methods then return null or an empty array.
            context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    private void createNewKey() {
        try {
            // An existing key is reused across instances and app runs; replacing it would leave
            // earlier ciphertexts undecryptable.
            if (!mKeyStore.containsAlias(KEY_ALIAS)) {
                // Create new key if needed
                KeyGenerator generator;
                try {
                    generator = KeyGenerator.getInstance(
                            KeyProperties.KEY_ALGORITHM_AES, KEY_PROVIDER);
                    // The key store only authorizes the block mode and padding set here, so the
                    // transformation strings in the encrypt and decrypt methods must name the same
                    // CTR mode and no padding; the key can be used without user authentication.
                    generator.init(new KeyGenParameterSpec.Builder(
                            KEY_ALIAS,
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
                            )
                            .setBlockModes(KeyProperties.BLOCK_MODE_CTR)
                            .setUserAuthenticationRequired(false)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .build()
                    );
                    // Stores the new key under the alias; the returned key object is not needed
                    // because later calls fetch it from the key store.
                    generator.generateKey();
                } catch (NoSuchAlgorithmException e) {
                    Log.e(LOG_TAG, "createNewKey NoSuchAlgorithmException");
                    String log = e.toString();
                }  catch (InvalidAlgorithmParameterException e) {
                    Log.e(LOG_TAG, "createNewKey InvalidAlgorithmParameterException");
                    String log = e.toString();
                } catch (NoSuchProviderException e) {
                    Log.e(LOG_TAG, "createNewKey NoSuchProviderException");
                    String log = e.toString();
                }
            }
        }catch (KeyStoreException e){
            Log.e(LOG_TAG, "createNewKey KeyStoreException");
            String log = e.toString();
        }
    }

    /**
     * Decrypts Base64 ciphertext with the IV saved in the prefName file. It returns an empty
     * array, never null, when there is no key entry, when data is null, or when any listed
     * exception occurs.
     */
    private byte[] decryptByte(String data, String prefName) {
        byte[] decByte = new byte[0];

        try {
            // getEntry returns null when the alias is absent, for example after key generation
            // failed.
            KeyStore.Entry entry = mKeyStore.getEntry(KEY_ALIAS, null);

            // A null data value means the entry was never stored or was cleared.
            if (entry == null || data == null) {
                return decByte;
            }

            KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry) entry;
            SecretKey secretKey = secretKeyEntry.getSecretKey();

            byte[] cipherData =  Base64.decode(data, Base64.DEFAULT);
            final Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES
                    + "/" + KeyProperties.BLOCK_MODE_CTR + "/" + KeyProperties.ENCRYPTION_PADDING_NONE);
            //IVをSharedPreferencesから取得
            byte[] iv = Base64.decode(getPrefIV(prefName), Base64.DEFAULT);

            // The IV must be the one saved by the encryption that produced this ciphertext; CTR
            // decryption with another IV gives wrong bytes without raising an exception.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            // With CTR and no padding the output is as long as the input, so 32 ciphertext bytes
            // give 32 plain bytes.
            decByte = cipher.doFinal(cipherData);
        } catch (NoSuchAlgorithmException e) {
            Log.e(LOG_TAG, "decryptByte Exception");
            String log = e.toString();
        } catch (UnrecoverableEntryException e) {
            Log.e(LOG_TAG, "decryptByte Exception");
            String log = e.toString();
        } catch (KeyStoreException e) {
            Log.e(LOG_TAG, "decryptByte Exception");
            String log = e.toString();
        } catch (InvalidKeyException e) {
            Log.e(LOG_TAG, "decryptByte Exception");
            String log = e.toString();
        } catch (InvalidAlgorithmParameterException e) {
            Log.e(LOG_TAG, "decryptByte Exception");
            String log = e.toString();
        } catch (NoSuchPaddingException e) {
            Log.e(LOG_TAG, "decryptByte Exception");
            String log = e.toString();
        } catch (IllegalBlockSizeException e) {
            Log.e(LOG_TAG, "decryptByte Exception");
            String log = e.toString();
        } catch (BadPaddingException e) {
            Log.e(LOG_TAG, "decryptByte Exception");
            String log = e.toString();
        }

        return decByte;
    }

    /**
     * Same steps as decryptByte, but decodes the result as a UTF-8 string and returns null when
     * the key or data is missing or decryption fails.
     */
    private String decryptString(String data, String prefName) {

        String decString = null;

        try {
            KeyStore.Entry entry = mKeyStore.getEntry(KEY_ALIAS, null);

            if (entry == null || data == null) {
                return null;
            }

            KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry) entry;
            SecretKey secretKey = secretKeyEntry.getSecretKey();

            byte[] cipherData =  Base64.decode(data, Base64.DEFAULT);
            final Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES
                    + "/" + KeyProperties.BLOCK_MODE_CTR + "/" + KeyProperties.ENCRYPTION_PADDING_NONE);
            //IVをSharedPreferencesから取得
            byte[] iv = Base64.decode(getPrefIV(prefName), Base64.DEFAULT);

            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] byteData = cipher.doFinal(cipherData);
            // UTF-8 mirrors the encoding used by encryptString.
            decString = new String(byteData, "UTF-8");
        } catch (NoSuchAlgorithmException e) {
            Log.e(LOG_TAG, "decryptString Exception");
            String log = e.toString();
        } catch (UnsupportedEncodingException e) {
            Log.e(LOG_TAG, "decryptString Exception");
            String log = e.toString();
        } catch (UnrecoverableEntryException e) {
            Log.e(LOG_TAG, "decryptString Exception");
            String log = e.toString();
        } catch (KeyStoreException e) {
            Log.e(LOG_TAG, "decryptString Exception");
            String log = e.toString();
        } catch (InvalidKeyException e) {
            Log.e(LOG_TAG, "decryptString Exception");
            String log = e.toString();
        } catch (NoSuchPaddingException e) {
            Log.e(LOG_TAG, "decryptString Exception");
            String log = e.toString();
        } catch (IllegalBlockSizeException e) {
            Log.e(LOG_TAG, "decryptString Exception");
            String log = e.toString();
        } catch (BadPaddingException e) {
            Log.e(LOG_TAG, "decryptString Exception");
            String log = e.toString();
        } catch (InvalidAlgorithmParameterException e) {
            Log.e(LOG_TAG, "decryptString Exception");
            String log = e.toString();
        }
        return decString;
    }

    /**
     * Encrypts the bytes and saves the resulting IV into the prefName file before returning the
     * Base64 ciphertext; returns null on any listed failure.
     */
    private String encryptByte(byte[] data, String prefName) {

        String encString = null;

        try {
            SecretKey secretKey = (SecretKey) mKeyStore.getKey(KEY_ALIAS, null);
            Cipher cipher =Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES
                    + "/" + KeyProperties.BLOCK_MODE_CTR + "/" + KeyProperties.ENCRYPTION_PADDING_NONE);
            // No IV is passed: the key store key requires randomized encryption, so the cipher
            // makes a fresh IV on every call and it has to be read back with getIV.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] cipherByte = cipher.doFinal(data);

            //IVをSharedPreferencesに保存
            byte[] iv = cipher.getIV();
            // If no IV is available, nothing is saved and the method returns null.
            if (iv != null) {
                // Saving the IV overwrites the one from the previous encryption for this file; the
                // caller writes the matching ciphertext afterwards.
                setPrefIV(Base64.encodeToString(iv, Base64.DEFAULT), prefName);
                // Base64.DEFAULT inserts line breaks, which Base64.decode with DEFAULT accepts
                // when decrypting.
                encString = Base64.encodeToString(cipherByte, Base64.DEFAULT);
            }

        } catch (NoSuchAlgorithmException e) {
            Log.e(LOG_TAG, "etc Exception");
            String log = e.toString();

        } catch (NoSuchPaddingException e) {
            Log.e(LOG_TAG, "etc Exception");
            String log = e.toString();
        } catch (KeyStoreException e) {
            Log.e(LOG_TAG, "etc Exception");
            String log = e.toString();
        } catch (IllegalBlockSizeException e) {
            Log.e(LOG_TAG, "createNewKey IllegalBlockSizeException");
            String log = e.toString();
        } catch (BadPaddingException e) {
            Log.e(LOG_TAG, "createNewKey BadPaddingException");
            String log = e.toString();
        } catch (InvalidKeyException e) {
            Log.e(LOG_TAG, "createNewKey InvalidKeyException");
            String log = e.toString();
        } catch (UnrecoverableEntryException e) {
            Log.e(LOG_TAG, "createNewKey UnrecoverableEntryException");
            String log = e.toString();
        }
        return encString;

    }

    /**
     * Same as encryptByte, after encoding the string as UTF-8.
     */
    private String encryptString(String data, String prefName) {

        String encString = null;

        try {
            SecretKey secretKey = (SecretKey) mKeyStore.getKey(KEY_ALIAS, null);
            Cipher cipher =Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES
                    + "/" + KeyProperties.BLOCK_MODE_CTR + "/" + KeyProperties.ENCRYPTION_PADDING_NONE);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] cipherByte = cipher.doFinal(data.getBytes("UTF-8"));

            //IVをSharedPreferencesに保存
            byte[] iv = cipher.getIV();
            if (iv != null) {
                setPrefIV(Base64.encodeToString(iv, Base64.DEFAULT), prefName);
                encString = Base64.encodeToString(cipherByte, Base64.DEFAULT);
            }

        } catch (NoSuchAlgorithmException e) {
            Log.e(LOG_TAG, "etc Exception");
            String log = e.toString();

        } catch (NoSuchPaddingException e) {
            Log.e(LOG_TAG, "etc Exception");
            String log = e.toString();
        } catch (KeyStoreException e) {
            Log.e(LOG_TAG, "etc Exception");
            String log = e.toString();
        } catch (IllegalBlockSizeException e) {
            Log.e(LOG_TAG, "createNewKey IllegalBlockSizeException");
            String log = e.toString();
        } catch (BadPaddingException e) {
            Log.e(LOG_TAG, "createNewKey BadPaddingException");
            String log = e.toString();
        } catch (UnsupportedEncodingException e) {
            Log.e(LOG_TAG, "createNewKey UnsupportedEncodingException");
            String log = e.toString();
        } catch (InvalidKeyException e) {
            Log.e(LOG_TAG, "createNewKey InvalidKeyException");
            String log = e.toString();
        } catch (UnrecoverableEntryException e) {
            Log.e(LOG_TAG, "createNewKey UnrecoverableEntryException");
            String log = e.toString();
        }
        return encString;

    }

    /**
     * Reads the ciphertext from the ApiKey file and decrypts it with the IV stored in that same
     * file; returns null if nothing was stored.
     */
    public String getApiKey() {
        SharedPreferences pref = mContext.getSharedPreferences(PREFNAME_APIKEY, Context.MODE_PRIVATE);
        String enc = pref.getString(PREF_APIKEY, null);
        return decryptString(enc, PREFNAME_APIKEY);
    }

    /**
     * Returns an empty array, not null, when no client key is stored.
     */
    public byte[] getClientKey() {
        SharedPreferences pref = mContext.getSharedPreferences(PREFNAME_CLIENTKEY, Context.MODE_PRIVATE);
        String enc =  pref.getString(PREF_CLIENTKEY, null);
        return decryptByte(enc, PREFNAME_CLIENTKEY);
    }

    /**
     * Each file holds only the IV from its most recent encryption.
     */
    public String getPrefIV(String prefName) {
        SharedPreferences pref = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(PREF_IV, null);
    }

    /**
     * Returns null when no root data has been stored.
     */
    public String getUpdateRootData() {
        SharedPreferences pref = mContext.getSharedPreferences(PREFNAME_ROOT, Context.MODE_PRIVATE);
        String enc = pref.getString(PREF_ROOTDATA, null);
        return decryptString(enc, PREFNAME_ROOT);
    }

    /**
     * apply writes to disk asynchronously, but later reads through the same SharedPreferences see
     * the value at once.
     */
    public void setPrefIV(String data, String prefName) {
        SharedPreferences pref = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREF_IV, data);
        editor.apply();
    }

    /**
     * Encryption saves the new IV first; if it fails, enc is null, and putString with null removes
     * any earlier value.
     */
    public void storeApiKey(String data) {
        String enc = encryptString(data, PREFNAME_APIKEY);
        SharedPreferences pref = mContext.getSharedPreferences(PREFNAME_APIKEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREF_APIKEY, enc);
        editor.apply();
    }

    /**
     * Same steps as storeApiKey, writing to the ClientKey file.
     */
    public void storeClientKey(byte[] data) {
        String enc = encryptByte(data, PREFNAME_CLIENTKEY);
        SharedPreferences pref = mContext.getSharedPreferences(PREFNAME_CLIENTKEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREF_CLIENTKEY, enc);
        editor.apply();
    }

    /**
     * Same steps as storeApiKey, writing to the Root file.
     */
    public void storeRootData(String data) {
        String enc = encryptString(data, PREFNAME_ROOT);
        SharedPreferences pref = mContext.getSharedPreferences(PREFNAME_ROOT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREF_ROOTDATA, enc);
        editor.apply();
    }

}
