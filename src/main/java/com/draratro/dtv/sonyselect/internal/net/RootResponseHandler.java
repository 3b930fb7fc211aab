/*
 * Turns the register call's response into a ServerModel.Root and loads the keys and token it
 * carries into the ResponseDAV. A success status has its body decrypted by decryptRegisterMessage
 * and parsed by a Gson that reads JsonWebKey fields through JwkDeserializer. Error statuses become
 * SyncExceptions, several with the message "RetryFromRegister", and failures record an id such as
 * "1_<status>" or "1_90x" on the WebConnection. Keys are then stored in order: server public key,
 * client key, token.
 */
package com.draratro.dtv.sonyselect.internal.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.draratro.dtv.sonyselect.internal.util.JwkDeserializer;
import com.draratro.dtv.sonyselect.internal.util.Utils;

import org.jose4j.jwk.JsonWebKey;

public class RootResponseHandler {

    private static final String LOG_TAG = RootResponseHandler.class.getName();

    private final ResponseDAV mEncryption;

    public RootResponseHandler(ResponseDAV aEncryption) {
        this.mEncryption = aEncryption;
    }

    /**
     * Returns null without throwing when the response is null or has no content.
     */
    public ServerModel.Root handleResponse(SelectResponse aResponse, WebConnection aWebConn) throws SyncException {
        WebConnection webConnection = aWebConn;
        SelectResponse response = aResponse;
        ServerModel.Root root = null;
        String jsonString;

        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(JsonWebKey.class, new JwkDeserializer());
        Gson customGson = builder.create();
        if (response != null && response.hasContent()) {
            final String responseLog = "Response Body : " + response.getContent();
            // Recorded before the status dispatch, so every error status leaves an id; for example
            // a 500 records "1_500" and then throws "RetryFromRegister".
            if (response.hasAnyErrorStatusCode()) {
                webConnection.addConnectionErrorId("1_" + response.getStatusCode());
            }
            // Get the All the server Keys
            if (response.hasSuccessStatusCode()) {
                try {
                    jsonString = mEncryption.decryptRegisterMessage(response.getContent());
                } catch (SyncException e) {
                    Log.w(LOG_TAG, "decrypt register message exception : " + e.getClass().getSimpleName());

                    final String errorMsg = "exception on decryption of register!" + e.getMessage();
                    webConnection.addConnectionErrorId("1_902");
                    // A decryption failure is turned into a retry signal for the caller, with the
                    // cause kept.
                    throw new SyncException("RetryFromRegister", e);
                }
                try {
                    root = customGson.fromJson(jsonString, ServerModel.Root.class);
                    // Keeps the decrypted JSON text on the model.
                    root.setJsonString(jsonString);
                } catch (JsonSyntaxException jse) {
                    Log.w(LOG_TAG, "Json syntax exception : " + jse.getClass().getSimpleName());
                    webConnection.addConnectionErrorId("1_903");
                    // Rethrown unchecked, so it escapes as JsonSyntaxException and not as
                    // SyncException.
                    throw jse;
                }
            } else if (response.hasInternalSeverError()) {
                //500 server error
                Log.w(LOG_TAG, "Server Error stat: " + response.getStatusCode());
                throw new SyncException("RetryFromRegister");
            } else if (response.hasUnauthorized()) {
                //401 Unauthorized
                Log.w(LOG_TAG, "Server Error stat: " + response.getStatusCode());
                // For a 401 the response body itself becomes the exception message.
                throw new SyncException(response.getContent());
            } else if (response.hasAnyErrorStatusCode()) {
                Log.w(LOG_TAG, "Server Error stat: " + response.getStatusCode());
                // Other error statuses keep both the body and the status code.
                throw new SyncException(response.getContent(), response.getStatusCode());
            }
        }

        // The server key is stored before the client key is decrypted, so if updateClientKey fails
        // the new server key stays while the token is not updated.
        try {
            if (root != null && root.getServerKey() != null) {
                mEncryption.updateServerPublicKey(root.getServerKey());
            }
            if (root != null && !Utils.isNullOrEmpty(root.getClientKey())) {
                //update client key
                mEncryption.updateClientKey(root.getClientKey());

            }
            if (root != null && !Utils.isNullOrEmpty(root.getEncryptionToken())) {
                //and finally token
                mEncryption.updateClientToken(root.getEncryptionToken());
            }
        } catch (SyncException e) {
            Log.w(LOG_TAG, "exception on register keys storeage! : " + e.getClass().getSimpleName());
            final String msg = "exception msg : " + e.getMessage();
            // Key storage failures record "1_901" and are rethrown as "RetryFromRegister".
            webConnection.addConnectionErrorId("1_901");
            throw new SyncException("RetryFromRegister", e);
        }
        return root;
    }
}
