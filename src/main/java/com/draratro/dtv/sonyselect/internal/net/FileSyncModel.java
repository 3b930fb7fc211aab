/*
 * Gson-mapped holder with a string under "call" and two raw JsonElement trees under "data" and
 * "response". The data field has no accessor here, so it is reached only through Gson
 * serialization and deserialization.
 */
package com.draratro.dtv.sonyselect.internal.net;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class FileSyncModel {
    private static final String CALL = "call";
    private static final String RESPONSE = "response";
    private static final String DATA = "data";

    @SerializedName(CALL)
    private String mCall;

    @SerializedName(DATA)
    private JsonElement mData;

    @SerializedName(RESPONSE)
    private JsonElement mResponse;

    /**
     * @return the mCall
     */
    public String getCall() {
        return mCall;
    }

    /**
     * @return the mResponse
     */
    public JsonElement getResponse() {
        return mResponse;
    }

    /**
     * @param call the mCall to set
     */
    public void setCall(final String call) {
        this.mCall = call;
    }

    /**
     * @param response the mResponse to set
     */
    public void setResponse(final JsonElement response) {
        this.mResponse = response;
    }
}
