package com.google.api.services.photoslibrary.v1.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;
import java.util.List;

/** Stand-in for the Photos Library API v1 model class (see PhotosLibrary): a page of media items. */
public final class SearchMediaItemsResponse extends GenericJson {
    @Key private List<MediaItem> mediaItems;
    @Key private String nextPageToken;

    public List<MediaItem> getMediaItems() { return mediaItems; }
    public String getNextPageToken() { return nextPageToken; }
}
