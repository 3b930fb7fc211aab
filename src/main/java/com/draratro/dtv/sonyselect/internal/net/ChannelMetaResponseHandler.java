/*
 * Wraps a channel metadata response into ServerModel.ChannelMetas holding the metadata as an
 * unparsed string. A JSON content type is taken as plain text, and any other content type is
 * decrypted first. Error ids are prefixed "7_", and every retry hint thrown here is
 * "RetryFromChannelMeta".
 */
package com.draratro.dtv.sonyselect.internal.net;

import android.text.TextUtils;
import android.util.Log;

/**
 * Channel Meta Handler from the server.
 *
 */
public class ChannelMetaResponseHandler {

    private static final String LOG_TAG = ChannelMetaResponseHandler.class.getCanonicalName();

    private final ResponseDAV mEncryption;

    public ChannelMetaResponseHandler(final ResponseDAV encryption){
        mEncryption = encryption;
    }

    public ServerModel.ChannelMetas handleResponse(final SelectResponse response,final WebConnection connection, final String prevEtag) throws SyncException{
        ServerModel.ChannelMetas model = new ServerModel.ChannelMetas();
        if( response != null){
            boolean error = false;
            // Set Error ID.
            if( response.hasAnyErrorStatusCode()  ){
                connection.addConnectionErrorId("7_" + response.getStatusCode());
            }

            if (response.hasSuccessStatusCode()) {
                final String contentType = response.getContentTypeHeader();
                String responseMessage = null;
                // With no Content-Type header the body is neither read nor decrypted. The metadata
                // string then stays null, while ETag and the modified flag are still set.
                if (null != contentType) {
                    // This is a substring test, so a header such as "application/json;
                    // charset=utf-8" also counts as plain JSON and skips decryption.
                    if (contentType.contains("application/json")) {
                        responseMessage =  response.getContent();
                    } else {
                        try {
                            responseMessage = mEncryption.decryptMessage(response.getContent());
                        } catch (SyncException e) {
                            Log.w(LOG_TAG,"decrypt ChannelMeta exception : " +  e.getClass().getSimpleName());
                            connection.addConnectionErrorId("7_902");
                            // Decryption failure records "7_902" and rethrows with the cause
                            // attached.
                            throw new SyncException("RetryFromChannelMeta", e);
                        }
                    }
                }

                // Save Header Info.
                model.setEtag(response.getEtagHeader());
                model.setStrMetaData(responseMessage);
                model.setModified(true);
            } else if (response.hasNotModifiedStatusCode()){
                if (TextUtils.isEmpty(prevEtag)) {
                    Log.w(LOG_TAG,"not modified should not be returned..");
                    throw new SyncException("RetryFromChannelMeta");
                }

                final String responseEtag = response.getEtagHeader();
                if(!prevEtag.equals(responseEtag)){
                    Log.w(LOG_TAG,"Etag in the response is not matched with request.");
                    throw new SyncException("RetryFromChannelMeta");
                }

                // A fresh model carrying only modified=false is returned; no ETag or metadata is
                // set on this path. It is reached only after the request ETag is confirmed present
                // and equal to the response's.
                model = new ServerModel.ChannelMetas();
                model.setModified(false);
            } else {
                error = true;
            }

            if (error) {
                if (response.hasNotFound()) {
                    // 404
                    Log.w(LOG_TAG,"No channel meta existed with NotFound.");
                    // Not found keeps the status code on the exception, and other error statuses
                    // carry the body instead. A status matched by none of the branches returns the
                    // empty model created at the start.
                    throw new SyncException("RetryFromChannelMeta", response.getStatusCode());
                } else if(response.hasAnyErrorStatusCode()){
                    Log.w(LOG_TAG,"No channel meta existed with this link. code " + response.getStatusCode());
                    throw new SyncException(response.getContent(), response.getStatusCode());
                }
            }
        }

        getClass().getName();
        return model;
    }

}
