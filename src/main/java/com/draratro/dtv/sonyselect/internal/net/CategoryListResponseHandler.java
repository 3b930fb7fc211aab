/*
 * Converts the response for a category's item list into ServerModel.Items, recording "3_"-prefixed
 * error ids on the connection. On success the body is decrypted, parsed with Gson and stamped with
 * ETag, max-age and modified. On not-modified the request ETag is verified and a single "self"
 * link is synthesized. Failures throw SyncException with a retry hint.
 */
package com.draratro.dtv.sonyselect.internal.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * Category List Handler from the server.
 *
 */
public class CategoryListResponseHandler {

    private static final String LOG_TAG = CategoryListResponseHandler.class.getCanonicalName();

    private final ResponseDAV mEncryption;

    public CategoryListResponseHandler(final ResponseDAV encryption){
        mEncryption = encryption;
    }

    public ServerModel.Items handleResponse(final SelectResponse response, final WebConnection connection,  final String requestEtag) throws SyncException{

        final Gson gson = new Gson();
        // The method starts from an empty Items rather than null. As a result, a null response, a
        // success without a body, and a status matched by no branch all return an empty model.
        ServerModel.Items items = new ServerModel.Items();
        if (response != null) {
            // Set Error ID.
            if( response.hasAnyErrorStatusCode()  ){
                connection.addConnectionErrorId("3_" + response.getStatusCode());
            }

            boolean error = false;
            if (response.hasSuccessStatusCode()) {
                // A success with no body skips decryption and leaves ETag, modified flag and
                // max-age unset.
                if (response.hasContent()) {
                    final String responseEtag = response.getEtagHeader();

                    String decryptedMessage = null;
                    try {
                        decryptedMessage = mEncryption.decryptMessage(response.getContent());
                    } catch (SyncException e) {
                        Log.w(LOG_TAG,"Decryption failed! exception : " + e.getClass().getSimpleName());
                        final String msgLog = "msg :" + e.getMessage();
                        connection.addConnectionErrorId("3_902");
                        // Decryption failure maps to "RetryFromRegister" with the cause attached,
                        // after recording "3_902".
                        throw new SyncException("RetryFromRegister", e);
                    }
                    try{
                        items = gson.fromJson(decryptedMessage, ServerModel.Items.class);
                    }catch(JsonSyntaxException e){
                        Log.w(LOG_TAG,"Json failed!");
                        final String msgLog = "msg :" + e.getMessage();
                        connection.addConnectionErrorId("3_903");
                        throw e;
                    }
                    // These values are applied only after parsing, because fromJson replaces the
                    // items object and anything set earlier would be lost.
                    items.setEtag(responseEtag);
                    items.setModified(true);
                    items.setMaxAge(response.getMaxAgeHeader(600));
                }

            } else if (response.hasNotModifiedStatusCode()) {
                if (TextUtils.isEmpty(requestEtag)) {
                    Log.w(LOG_TAG,"not modified should not be returned..");
                    // Unlike the decryption failure, a bad not-modified reply throws
                    // "RetryFromCategories" rather than "RetryFromRegister". The same applies when
                    // the request had no ETag or the echoed ETag differs.
                    throw new SyncException("RetryFromCategories");
                }

                final String responseEtag = response.getEtagHeader();
                if(!requestEtag.equals(responseEtag)){
                    Log.w( LOG_TAG,"Etag in the response is not matched with request.");
                    throw new SyncException("RetryFromCategories");
                }

                // No contents in this case. then set "self" link.
                items.setModified(false);
                items.setMaxAge(response.getMaxAgeHeader(600));
                // A not-modified reply has no body to supply links, so the model gets exactly one
                // link with rel "self" and href set to the request URL.
                items.setLinks(new ArrayList<ServerModel.JsonLink>() );
                final ServerModel.JsonLink correctLink = new ServerModel.JsonLink();
                correctLink.setRel("self");
                correctLink.setHref(response.getRequestUrl());
                items.getLinks().add(correctLink);

            } else {
                error = true;
            }

            // The first matching test wins. Not found throws "RetryFromCategories". Unauthorized
            // and the retry-from-register code throw "RetryFromRegister". Other error statuses
            // throw with body and status code, and an unmatched status returns the empty model.
            if (error) {
                if (response.hasNotFound()) {
                    Log.w(LOG_TAG,"This Url is not valid.");
                    throw new SyncException("RetryFromCategories");
                } else if(response.hasUnauthorized()){
                    Log.w( LOG_TAG,"Unauthorized error. code : " + response.getStatusCode());
                    throw new SyncException("RetryFromRegister");
                } else if(response.hasRetryFromRegisterCode()){
                    Log.w(LOG_TAG,"Needs retry from register error. code : " + response.getStatusCode());
                    throw new SyncException("RetryFromRegister");
                } else if(response.hasAnyErrorStatusCode()){
                    Log.w(LOG_TAG,"Other error error. code : " + response.getStatusCode());
                    throw new SyncException(response.getContent(), response.getStatusCode());
                }
            }

        }

        getClass().getName();
        return items;
    }

}
