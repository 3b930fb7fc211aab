package com.google.api.services.photoslibrary.v1.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;
import java.util.List;

/** Stand-in for the Photos Library API v1 model class (see PhotosLibrary): a page of albums. */
public final class ListAlbumsResponse extends GenericJson {
    @Key private List<Album> albums;
    @Key private String nextPageToken;

    public List<Album> getAlbums() { return albums; }
    public String getNextPageToken() { return nextPageToken; }
}
