/*
 * Converts an item detail response into ServerModel.ItemDetail, recording "4_"-prefixed error ids
 * on the connection. On success the body is decrypted, parsed with Gson, and kept both as parsed
 * fields and as raw JSON. On not-modified the previous ETag is verified. Failures throw
 * SyncException whose message is a retry hint, mostly with the status code.
 */
package com.draratro.dtv.sonyselect.internal.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Item Detail Handler from the server.
 *
 */
public class ItemResponseHandler {

    private static final String LOG_TAG = ItemResponseHandler.class.getCanonicalName();

    private final ResponseDAV mEncryption;

    public ItemResponseHandler(final ResponseDAV encryption){
        mEncryption = encryption;
    }

    public ServerModel.ItemDetail handleResponse(final SelectResponse response, final WebConnection connection,  final String prevEtag) throws SyncException{

        final Gson gson = new Gson();
        // The method starts from an empty ItemDetail, so a null response returns an empty model
        // rather than null.
        ServerModel.ItemDetail itemDetail  = new ServerModel.ItemDetail();
        if (response != null) {
            // Set Error ID.
            if( response.hasAnyErrorStatusCode()  ){
                connection.addConnectionErrorId("4_" + response.getStatusCode());
            }
            boolean error = false;
            if (response.hasSuccessStatusCode()) {
                String decryptedMessage = null;

                // A success without a body returns at once, so unlike the other success paths it
                // never gets ETag, modified flag or max-age.
                if (!response.hasContent()) {
                    return itemDetail;
                }
                try {
                    decryptedMessage = mEncryption.decryptMessage(response.getContent());
                } catch (SyncException e) {
                    Log.w(LOG_TAG,"decrypt Item message exception : " +  e.getClass().getSimpleName());
                    final String msgLog = "Decryption failed! msg : " + e.getMessage();
                    connection.addConnectionErrorId("4_902");
                    throw new SyncException("RetryFromRegister", e);
                }

                final String responseEtag = response.getEtagHeader();
                try{
                    itemDetail = gson.fromJson(decryptedMessage, ServerModel.ItemDetail.class);
                    // The decrypted JSON text is stored on the model alongside the fields Gson
                    // parsed from it.
                    itemDetail.setJsonItem(decryptedMessage);

                }catch(JsonSyntaxException e){
                    Log.w(LOG_TAG,"Json perse exception : " +  e.getClass().getSimpleName());

                    final String msgLog = "Json perse exception msg : " + e.getMessage();
                    connection.addConnectionErrorId("4_903");
                    throw e;
                }
                // ETag and modified are set after parsing, because fromJson replaced the
                // itemDetail object.
                itemDetail.setEtag(responseEtag);
                itemDetail.setModified(true);
            } else if (response.hasNotModifiedStatusCode()) {
                if (TextUtils.isEmpty(prevEtag)) {
                    Log.w(LOG_TAG,"not modified should not be returned..");
                    throw new SyncException("RetryFromRegister");
                }

                final String responseEtag = response.getEtagHeader();
                if(!prevEtag.equals(responseEtag)){
                    Log.w(LOG_TAG,"Etag in the response is not matched with request.");
                    throw new SyncException("RetryFromRegister");
                }
                // Only modified=false is set here; no ETag is stored, and max-age is filled in
                // after the branches.
                itemDetail.setModified(false);
            } else {
                error = true;
            }

            if (error) {
                // The first matching test wins. Not found throws "RetryFromCategories".
                // Unauthorized, bad request, forbidden and the retry-from-register code throw
                // "RetryFromRegister". All of these carry the status code, while other error
                // statuses carry the body.
                if (response.hasNotFound()) {
                    // 404
                    Log.w(LOG_TAG,"This Url is not valid. stat : " + response.getStatusCode());
                    throw new SyncException("RetryFromCategories", response.getStatusCode());
                } else if(response.hasUnauthorized()){
                    Log.w(LOG_TAG,"Unauthorized error. stat : " + response.getStatusCode());
                    throw new SyncException("RetryFromRegister", response.getStatusCode());
                } else if(response.hasBadRequest()){
                    Log.w(LOG_TAG,"BadRequest error. stat : " + response.getStatusCode());
                    throw new SyncException("RetryFromRegister", response.getStatusCode());
                } else if(response.hasForbidden()){
                    Log.w(LOG_TAG,"Forbidden error. stat : " + response.getStatusCode());
                    throw new SyncException("RetryFromRegister", response.getStatusCode());
                } else if(response.hasRetryFromRegisterCode()){
                    Log.w(LOG_TAG,"Needs retry from register error. stat : " + response.getStatusCode());
                    throw new SyncException("RetryFromRegister", response.getStatusCode());
                } else if(response.hasAnyErrorStatusCode()){
                    Log.w(LOG_TAG,"Other error. stat : " + response.getStatusCode());
                    throw new SyncException(response.getContent(), response.getStatusCode());
                }
                // A status matched by no branch returns here, skipping max-age. Only the
                // success-with-body and not-modified paths reach the max-age step, which passes
                // 600 as the default.
                return itemDetail;
            }

            // Set max-age from the response header.
            itemDetail.setMaxAge(response.getMaxAgeHeader(600));

        }

        return itemDetail;
    }

}
