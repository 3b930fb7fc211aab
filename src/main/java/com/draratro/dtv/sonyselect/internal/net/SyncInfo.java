/*
 * Carries one list's stored state (etag, URL, name, tracking name and display order), with its
 * images and tags set after construction.
 */
package com.draratro.dtv.sonyselect.internal.net;

import com.draratro.dtv.sonyselect.api.content.ItemBase;

import java.util.List;

/**
 * What the database holds of one synced list, keyed by the list's URL.
 */
public class SyncInfo {
    private final String mEtag;
    private final String mUrl;
    private final boolean mNeedSync;
    private final String mName;
    private final String mTrackingName;
    private final long mOrder;
    private List<ItemBase.Image> mImages;
    private List<String> mTags;

    /**
     * key becomes the URL, title becomes the name and displayOrder becomes the order.
     */
    public SyncInfo(String eTag, String key, boolean needSync, String title, String trackingName, long displayOrder) {
        mEtag = eTag;
        mUrl = key;
        mNeedSync = needSync;
        mName = title;
        mTrackingName = trackingName;
        mOrder = displayOrder;
    }

    public String getEtag() {
        return mEtag;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getName() {
        return mName;
    }

    public String getTrackingName() {
        return mTrackingName;
    }

    public long getOrder() {
        return mOrder;
    }

    /**
     * Null until setTags is called; the list is kept as it was passed.
     */
    public List<String> getTags() {
        return mTags;
    }

    public void setImages(List<ItemBase.Image> images) {
        mImages = images;
    }

    public void setTags(List<String> tags) {
        mTags = tags;
    }
}
