package com.google.api.services.photoslibrary.v1.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/** Stand-in for the Photos Library API v1 model class (see PhotosLibrary): an album. */
public final class Album extends GenericJson {
    @Key private String id;
    @Key private String title;
    @Key private String coverPhotoBaseUrl;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getCoverPhotoBaseUrl() { return coverPhotoBaseUrl; }
}
