package com.google.api.services.photoslibrary.v1.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/** Stand-in for the Photos Library API v1 model class (see PhotosLibrary): a media item's metadata. */
public final class MediaMetadata extends GenericJson {
    /** RFC 3339 time the item was taken. */
    @Key private String creationTime;

    public String getCreationTime() { return creationTime; }
}
