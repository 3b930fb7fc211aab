/*
 * Parses an info response with Gson, without decryption. A success with a body returns the model.
 * An error status throws SyncException with body and status code. A null response, an empty body
 * or any other status returns null.
 */
package com.draratro.dtv.sonyselect.internal.net;

import com.google.gson.Gson;

/**
 * {@link ServerModel.Info} Handler.
 *
 */
public class InfoResponseHandler {

    public InfoResponseHandler(){
    }

    public ServerModel.Info handleResponse(final SelectResponse response) throws SyncException {
        final Gson gson = new Gson();
        ServerModel.Info model = null;
        if(response != null  && response.hasContent()){
            getClass().getName();
            final String msgLog = "Response Body : " + response.getContent();
            if( response.hasSuccessStatusCode() ){
                model = gson.fromJson(response.getContent(), ServerModel.Info.class);
            } else if( response.hasAnyErrorStatusCode() ){
                throw new SyncException(response.getContent(), response.getStatusCode());
            }
        }
        getClass().getName();
        return model;
    }
}
