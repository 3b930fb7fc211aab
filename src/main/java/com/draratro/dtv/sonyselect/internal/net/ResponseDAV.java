/*
 * Keeps the decryption state for one server application id. The constructor recovers an RSA
 * private key by AES-decrypting the supplied PKCS#8 bytes with a key derived by PBKDF2 from
 * keyBase joined with that id. getResponseDAV caches one instance per id in a shared map. Calls
 * must come in order: decryptRegisterMessage uses the builtin key, updateServerPublicKey and
 * updateClientKey then load the keys that decryptMessage needs, and updateClientToken stores the
 * token read by getToken. When no builtin key is available, every decrypt method returns its input
 * unchanged and updateClientKey does nothing.
 */
package com.draratro.dtv.sonyselect.internal.net;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.jose4j.jwe.JsonWebEncryption;
import org.jose4j.jwk.JsonWebKey;
import org.jose4j.jws.JsonWebSignature;
import org.jose4j.lang.JoseException;

/**
 * this class gets the encrypted key as constructor parameter, performing the decryption as defined.
 */
public final class ResponseDAV {

    /**
     * Iteration count used for the PBKDF2 key derivation.
     */
    private static final int PBEKEYSPEC_ITERAT_CNT = 1000;

    /**
     * The salt value known in advance by the content provider and by the consumer application
     */
    private static byte[] salt = "SALT_PLACEHOLDER".getBytes(Charset.defaultCharset());

    /**
     * The iv value known in advance by the content provider and by the consumer application
     */
    private static byte[] iv = "gbj37sNG3hsdfn2A".getBytes(Charset.defaultCharset());

    /**
     * Prefix that decryptKey joins with the server application id to form the PBKDF2 password, so
     * each id gets a different AES key.
     */
    private static String keyBase = "KEY_BASE_PLACEHOLDER";

    /**
     * Null until updateClientToken is called; getToken only returns what was last stored here.
     */
    private String mClientToken;

    /**
     * Null when the encrypted key was empty or failed to decrypt; a null value turns
     * decryptMessage, decryptRegisterMessage and updateClientKey into pass-throughs.
     */
    private PrivateKey mBuiltinPriv;

    /**
     * Set by updateClientKey and used by decryptMessage to open the outer JWE layer.
     */
    private JsonWebKey mClientActiveKey;

    /**
     * Set by updateServerPublicKey and used by decryptMessage to verify the inner JWS signature.
     */
    private JsonWebKey mServerPublicKey;

    /**
     * Guards both the lazy creation of instances and every lookup in it.
     */
    private static final Object MAP_LOCK = new Object();
    private static Map<String, ResponseDAV> instances = null;

    /**
     * Instantiate DAV obj using the encrypted builtin private key
     *
     * @param aEncrBuiltPrivKey encrypted builtin private key
     * @param aServerApId       Server application id of this client
     */
    private ResponseDAV(final byte[] aEncrBuiltPrivKey, final String aServerApId) {
        // An empty array means no builtin key, not an error.
        if (aEncrBuiltPrivKey.length == 0) {
            this.mBuiltinPriv = null;
        } else {
            try {
                this.mBuiltinPriv = decryptKey(aEncrBuiltPrivKey, aServerApId);
            } catch (NoSuchAlgorithmException | InvalidKeySpecException | NoSuchPaddingException | InvalidKeyException
                    | IllegalBlockSizeException | InvalidAlgorithmParameterException | BadPaddingException ex) {
                // Any crypto failure is only printed; the instance is still built and cached, with
                // a null key.
                ex.printStackTrace();
                this.mBuiltinPriv = null;
            }
        }
    }

    /**
     * Derives the AES key from keyBase plus aServerApId, decrypts in CBC mode with PKCS5 padding
     * and the fixed iv, and parses the plaintext as a PKCS#8 RSA private key.
     */
    private PrivateKey decryptKey(final byte[] aEncrBuiltPrivKey, final String aServerApId) throws NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException,
            InvalidAlgorithmParameterException, BadPaddingException {

        SecretKey aes = getkey((keyBase + aServerApId).toCharArray());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aes, new IvParameterSpec(iv));
        byte[] destKeyBytes = cipher.doFinal(aEncrBuiltPrivKey);
        PKCS8EncodedKeySpec pkcs8 = new PKCS8EncodedKeySpec(destKeyBytes);
        // Throws InvalidKeySpecException when the decrypted bytes are not a valid PKCS#8 RSA key,
        // for example after a wrong application id.
        return KeyFactory.getInstance("RSA").generatePrivate(pkcs8);
    }

    public static ResponseDAV getResponseDAV(final byte[] aEncrBuiltPrivKey, final String aServerApId) {

        synchronized (MAP_LOCK) {
            if (null == instances) {
                instances = new HashMap<>();
            }

            // The first call for an id wins: later calls get the cached instance and their key
            // bytes are ignored, even if the first construction left the key null.
            if (!instances.containsKey(aServerApId)) {
                ResponseDAV responseDAV = new ResponseDAV(aEncrBuiltPrivKey, aServerApId);
                instances.put(aServerApId, responseDAV);
            }
            return instances.get(aServerApId);
        }
    }

    /**
     * PBKDF2 with HMAC-SHA1, the class salt and 1000 iterations yields 128 bits, a 16-byte AES-128
     * key; it is rewrapped as an AES SecretKeySpec so Cipher accepts it.
     */
    private SecretKey getkey(char... aPwdChars) throws NoSuchAlgorithmException, InvalidKeySpecException {
        SecretKey tmp = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(aPwdChars, salt, PBEKEYSPEC_ITERAT_CNT, 128));
        return new SecretKeySpec(tmp.getEncoded(), "AES");
    }

    /**
     * Unwraps two layers: the JWE is decrypted with the client key, and its payload is parsed as a
     * compact JWS that must verify against the server public key.
     */
    public String decryptMessage(final String aEncryptedMessage) throws SyncException {
        if (mBuiltinPriv == null) {
            return aEncryptedMessage;
        }

        JsonWebEncryption jwe = new JsonWebEncryption();
        try {
            jwe.setCompactSerialization(aEncryptedMessage);
            jwe.setKey(mClientActiveKey.getKey());
            final String payload = jwe.getPayload();
            JsonWebSignature jws = new JsonWebSignature();
            jws.setCompactSerialization(payload);
            jws.setKey(mServerPublicKey.getKey());

            // A bad signature raises SyncException instead of returning an unverified payload.
            if (jws.verifySignature()) {
                return jws.getPayload();
            } else {
                throw new SyncException("Failed to validate message");
            }
        } catch (JoseException ex) {
            throw new SyncException("Failed to decrypt message", ex);
        }
    }

    /**
     * Only one JWE layer, decrypted with the builtin private key; nothing is signature-checked
     * here.
     */
    public String decryptRegisterMessage(final String aEncryptedMessage) throws SyncException {
        if (mBuiltinPriv == null) {
            return aEncryptedMessage;
        }

        try {
            // -------- Decryption --------
            // Create JWE object
            JsonWebEncryption jwe = new JsonWebEncryption();

            // Set decryption key (e.g. private key) on the JWE
            jwe.setKey(mBuiltinPriv);

            // Set serialized encrypted JWE on the JWE
            jwe.setCompactSerialization(aEncryptedMessage);
            return jwe.getPayload();
        } catch (JoseException ex) {
            throw new SyncException("Failed to decrypt register message", ex);
        }
    }

    public String getToken() {
        return mClientToken;
    }

    public void updateClientKey(final String aClientKey) throws SyncException {
        if (mBuiltinPriv == null) {
            return;
        }

        try {
            // -------- Decryption --------
            // Create JWE object
            JsonWebEncryption jwe = new JsonWebEncryption();

            // Set decryption key (e.g. private key) on the JWE
            jwe.setKey(mBuiltinPriv);

            // Set serialized encrypted JWE on the JWE
            jwe.setCompactSerialization(aClientKey);
            // The decrypted payload must be JWK JSON; jose4j parses it into the key that
            // decryptMessage uses.
            mClientActiveKey = JsonWebKey.Factory.newJwk(jwe.getPayload());
        } catch (JoseException ex) {
            throw new SyncException("Failed to update client key", ex);
        }
    }

    public void updateClientToken(final String aClientToken) {
        mClientToken = aClientToken;
    }

    public void updateServerPublicKey(final JsonWebKey aServerPublicKey) {
        mServerPublicKey = aServerPublicKey;
    }
}
