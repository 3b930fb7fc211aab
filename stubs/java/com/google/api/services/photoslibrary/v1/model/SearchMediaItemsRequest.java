package com.google.api.services.photoslibrary.v1.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/** Stand-in for the Photos Library API v1 model class (see PhotosLibrary): body of mediaItems.search. */
public final class SearchMediaItemsRequest extends GenericJson {
    @Key private String albumId;
    @Key private String pageToken;
    @Key private Integer pageSize;

    public SearchMediaItemsRequest setAlbumId(String albumId) { this.albumId = albumId; return this; }
    public SearchMediaItemsRequest setPageToken(String pageToken) { this.pageToken = pageToken; return this; }
    public SearchMediaItemsRequest setPageSize(Integer pageSize) { this.pageSize = pageSize; return this; }
}
