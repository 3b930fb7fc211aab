/*
 * Converts the server's category response into a ServerModel.Categories. On success the body is
 * decrypted with the supplied ResponseDAV, parsed with Gson and stamped with ETag, max-age and a
 * per-category order. On not-modified the cached ETag is verified and a bodiless model is
 * returned. On failures an error id is recorded on the WebConnection and a SyncException is
 * thrown. A null response returns null.
 */
package com.draratro.dtv.sonyselect.internal.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * {@link ServerModel.Categories} Handler from the server.
 *
 */
public class CategoriesResponseHandler {
    private static final String LOG_TAG = CategoriesResponseHandler.class.getCanonicalName();

    private final ResponseDAV mEncryption;

    public CategoriesResponseHandler(final ResponseDAV encryption) {
        mEncryption  = encryption;
    }

    public ServerModel.Categories handleResponse(final SelectResponse response, final WebConnection con, final String prevEtag) throws SyncException {
        final Gson gson = new Gson();
        ServerModel.Categories model = null;
        if(response != null){
            boolean error = false;
            // Set Error ID.
            if(  response.hasAnyErrorStatusCode() ){
                // The id is "2_" followed by the status code, for example "2_404"; "2_902" and
                // "2_903" below mark decryption and JSON parse failures instead.
                con.addConnectionErrorId("2_" + response.getStatusCode());
            }
            if (response.hasSuccessStatusCode()) {

                String resMessage = null;
                try {
                    resMessage = mEncryption.decryptMessage(response.getContent());
                } catch (SyncException e) {
                    Log.w(LOG_TAG,"Decryption failed! exception :"+ e.getClass().getSimpleName());
                    con.addConnectionErrorId("2_902");
                    // Decryption failure is wrapped in a SyncException with the message
                    // "RetryFromRegister", keeping the original exception as its cause.
                    throw new SyncException("RetryFromRegister", e);
                }
                try {
                    model = gson.fromJson(resMessage, ServerModel.Categories.class);
                } catch (JsonSyntaxException e) {
                    Log.w(LOG_TAG,"Json failed! exception :"+ e.getClass().getSimpleName());
                    con.addConnectionErrorId("2_903");
                    // A JSON syntax error is rethrown as the unchecked JsonSyntaxException rather
                    // than as a SyncException, after its error id is recorded.
                    throw e;
                }

                // Set the Header Etag and max-age
                model.setEtag(response.getEtagHeader());
                // 600 is passed as the default for max-age.
                model.setMaxAge(response.getMaxAgeHeader(600));
                // Orders start at 0 and follow the array order of the parsed JSON, so the third
                // category received gets order 2.
                int order = 0;
                // Number the categories in the order received
                for(final ServerModel.Category category : model.getCategories()){
                    category.setOrder(order++);
                }

                model.setModified(true);

            } else if (response.hasNotModifiedStatusCode()){
                // Using cached data.
                // not modified arrived from server. Then it is prevEtag == etag
                if (TextUtils.isEmpty(prevEtag)) {
                    Log.w(LOG_TAG,"not modified should not be returned..");
                    throw new SyncException("RetryFromRegister");
                }

                // A not-modified reply is accepted only when the request carried an ETag and the
                // response echoes the same value. A missing or different response ETag throws
                // "RetryFromRegister".
                final String responseEtag = response.getEtagHeader();
                if(!prevEtag.equals(responseEtag)){
                    Log.w(LOG_TAG,"Etag in the response is not matched with request.");
                    throw new SyncException("RetryFromRegister");
                }
                // Create NOT Modified Model
                model = new ServerModel.Categories();
                // The not-modified model carries no categories and no ETag; only max-age and the
                // false modified flag are set.
                model.setMaxAge(response.getMaxAgeHeader(600));
                model.setModified(false);
            } else {
                // Any status that is neither success nor not-modified falls into the chain below.
                // Not found, unauthorized and the retry-from-register code all throw
                // "RetryFromRegister". Other error statuses throw with the body and status code. A
                // status matching none of these returns null.
                error = true;
            }

            if (error) {
                if (response.hasNotFound()) {
                    Log.w(LOG_TAG,"No category existed with this link.");
                    throw new SyncException("RetryFromRegister");
                } else if (response.hasUnauthorized()) {
                    throw new SyncException("RetryFromRegister");
                } else if (response.hasRetryFromRegisterCode()) {
                    throw new SyncException("RetryFromRegister");
                } else if (response.hasAnyErrorStatusCode()) {
                    throw new SyncException(response.getContent(), response.getStatusCode());
                }
            }
        }
        getClass().getName();
        return model;
    }
}
