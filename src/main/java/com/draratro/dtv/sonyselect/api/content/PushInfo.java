package com.draratro.dtv.sonyselect.api.content;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * PushInfo class wrapes topics and short pollingtime
 */
public class PushInfo {

    /**
     * topics
     */
    @SerializedName("topics")
    private List<String> mTopics;

    /**
     * polling time
     */
    @SerializedName("shortpoll")
    private int mShortpoll;

    /**
     * returns short polling time
     * @return int
     */
    public int getShortpoll() {
        // 0 when shortpoll is absent from the JSON.
        return mShortpoll;
    }

    /**
     * returns Topics
     * @return List of String
     */
    public List<String> getTopics() {
        // Null when topics is absent.
        return mTopics;
    }
}
