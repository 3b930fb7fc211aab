package com.google.api.services.photoslibrary.v1;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.json.JsonHttpContent;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.services.photoslibrary.v1.model.Album;
import com.google.api.services.photoslibrary.v1.model.ListAlbumsResponse;
import com.google.api.services.photoslibrary.v1.model.SearchMediaItemsRequest;
import com.google.api.services.photoslibrary.v1.model.SearchMediaItemsResponse;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Photos Library API v1 discovery client (google-api-services-photoslibrary, which
 * no registry serves), with the calls the app makes: albums.list, albums.get and
 * mediaItems.search. Built over the Google HTTP client: the credential given to the Builder
 * authorizes each request; responses are parsed into the model classes.
 * The default root URL is the service's; the app sets its root URL from a resource (the stand-in server).
 */
public class PhotosLibrary {

    public static final String DEFAULT_ROOT_URL = "https://photoslibrary.googleapis.com/";

    private final HttpRequestFactory requestFactory;
    private final JsonFactory jsonFactory;
    private final String rootUrl;
    private final String applicationName;

    PhotosLibrary(Builder builder) {
        requestFactory = builder.transport.createRequestFactory(builder.initializer);
        jsonFactory = builder.jsonFactory;
        rootUrl = builder.rootUrl;
        applicationName = builder.applicationName;
    }

    public Albums albums() {
        return new Albums();
    }

    public MediaItems mediaItems() {
        return new MediaItems();
    }

    /** One API call: method, path under the root URL, query parameters and optional JSON body. */
    public abstract class Request<T> {
        private final String method;
        private final String path;
        private final Object content;
        private final Class<T> responseClass;
        final Map<String, Object> query = new LinkedHashMap<>();

        Request(String method, String path, Object content, Class<T> responseClass) {
            this.method = method;
            this.path = path;
            this.content = content;
            this.responseClass = responseClass;
        }

        public T execute() throws IOException {
            GenericUrl url = new GenericUrl(rootUrl + path);
            for (Map.Entry<String, Object> e : query.entrySet()) {
                if (e.getValue() != null) url.put(e.getKey(), e.getValue());
            }
            HttpContent body = content == null ? null : new JsonHttpContent(jsonFactory, content);
            HttpRequest request = requestFactory.buildRequest(method, url, body);
            request.setParser(new JsonObjectParser(jsonFactory));
            if (applicationName != null) request.getHeaders().setUserAgent(applicationName);
            // A status other than 2xx fails here with the HTTP client's HttpResponseException,
            // whereas the generated Photos Library client throws GoogleJsonResponseException, a
            // subclass that carries the parsed JSON error details.
            return request.execute().parseAs(responseClass);
        }
    }

    public class Albums {
        public List list() {
            return new List();
        }

        public Get get(String albumId) {
            return new Get(albumId);
        }

        public class List extends Request<ListAlbumsResponse> {
            List() {
                super("GET", "v1/albums", null, ListAlbumsResponse.class);
            }

            public List setPageSize(Integer pageSize) {
                query.put("pageSize", pageSize);
                return this;
            }

            public List setPageToken(String pageToken) {
                query.put("pageToken", pageToken);
                return this;
            }
        }

        public class Get extends Request<Album> {
            Get(String albumId) {
                super("GET", "v1/albums/" + albumId, null, Album.class);
            }
        }
    }

    public class MediaItems {
        public Search search(SearchMediaItemsRequest content) {
            return new Search(content);
        }

        public class Search extends Request<SearchMediaItemsResponse> {
            Search(SearchMediaItemsRequest content) {
                super("POST", "v1/mediaItems:search", content, SearchMediaItemsResponse.class);
            }
        }
    }

    public static final class Builder {
        final HttpTransport transport;
        final JsonFactory jsonFactory;
        final HttpRequestInitializer initializer;
        String rootUrl = DEFAULT_ROOT_URL;
        String applicationName;

        public Builder(HttpTransport transport, JsonFactory jsonFactory, HttpRequestInitializer initializer) {
            this.transport = transport;
            this.jsonFactory = jsonFactory;
            this.initializer = initializer;
        }

        public Builder setApplicationName(String applicationName) {
            this.applicationName = applicationName;
            return this;
        }

        public Builder setRootUrl(String rootUrl) {
            this.rootUrl = rootUrl;
            return this;
        }

        public PhotosLibrary build() {
            return new PhotosLibrary(this);
        }
    }
}
