// Stand-in for the Photos Library API v1 (albums.list, albums.get, mediaItems.search) and for the
// photo bytes behind a media item's baseUrl. Albums and their photos come from
// stubs/server/data/photoslibrary/albums.json; photo files lie beside it. Page tokens are start indexes.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

final class PhotosLibraryHandler implements HttpHandler {
    static final String CONTEXT = "/photoslibrary/";

    private final Path dir;

    PhotosLibraryHandler(Path dataDir) {
        dir = dataDir.resolve("photoslibrary");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // Requests are answered whether or not they carry an access token, unlike the Photos
        // Library API, which requires an OAuth 2.0 bearer token.
        String path = exchange.getRequestURI().getPath().substring(CONTEXT.length());
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + CONTEXT + "media/";
        JsonArray albums = JsonParser.parseString(Files.readString(dir.resolve("albums.json"))).getAsJsonArray();
        if (path.startsWith("media/")) {
            // baseUrl + "=w<W>-h<H>": the size suffix is dropped, the file is sent as it is
            String name = path.substring("media/".length()).replaceFirst("=.*$", "");
            Path file = dir.resolve(name).normalize();
            if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
                StandInServer.send(exchange, 404, "text/plain", "not found".getBytes());
            } else {
                StandInServer.send(exchange, 200, Files.probeContentType(file), Files.readAllBytes(file));
            }
        } else if (path.equals("v1/albums")) {
            JsonArray list = new JsonArray();
            for (JsonElement a : albums) list.add(album(a.getAsJsonObject(), base));
            sendJson(exchange, page(list, "albums", query.get("pageToken"), query.get("pageSize")));
        } else if (path.startsWith("v1/albums/")) {
            JsonObject a = find(albums, path.substring("v1/albums/".length()));
            if (a == null) StandInServer.send(exchange, 404, "text/plain", "no such album".getBytes());
            else sendJson(exchange, album(a, base));
        } else if (path.equals("v1/mediaItems:search") && "POST".equals(exchange.getRequestMethod())) {
            JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject a = find(albums, body.has("albumId") ? body.get("albumId").getAsString() : "");
            JsonArray items = new JsonArray();
            if (a != null) {
                for (JsonElement e : a.getAsJsonArray("items")) {
                    JsonObject p = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("id", p.get("id").getAsString());
                    item.addProperty("mimeType", p.get("mimeType").getAsString());
                    item.addProperty("baseUrl", base + p.get("file").getAsString());
                    JsonObject meta = new JsonObject();
                    meta.addProperty("creationTime", p.get("creationTime").getAsString());
                    item.add("mediaMetadata", meta);
                    items.add(item);
                }
            }
            sendJson(exchange, page(items, "mediaItems", str(body, "pageToken"), str(body, "pageSize")));
        } else {
            // Errors here come back as a plain-text body, whereas Google APIs answer errors with a
            // JSON error object.
            StandInServer.send(exchange, 404, "text/plain", "not found".getBytes());
        }
    }

    private static JsonObject album(JsonObject a, String base) {
        JsonObject out = new JsonObject();
        JsonArray items = a.getAsJsonArray("items");
        out.addProperty("id", a.get("id").getAsString());
        out.addProperty("title", a.get("title").getAsString());
        if (items.size() > 0) {
            out.addProperty("coverPhotoBaseUrl", base + items.get(0).getAsJsonObject().get("file").getAsString());
        }
        out.addProperty("mediaItemsCount", String.valueOf(items.size()));
        return out;
    }

    /** One page of list: pageToken is the start index, pageSize the count (all when absent). */
    private static JsonObject page(JsonArray list, String key, String pageToken, String pageSize) {
        int start = pageToken == null || pageToken.isEmpty() ? 0 : Integer.parseInt(pageToken);
        // When pageSize is absent, the whole list comes back as one page, unlike the Photos
        // Library API, which falls back to a default page size and may return a nextPageToken.
        int size = pageSize == null || pageSize.isEmpty() ? list.size() : Integer.parseInt(pageSize);
        int end = Math.min(list.size(), start + size);
        JsonArray part = new JsonArray();
        for (int i = start; i < end; i++) part.add(list.get(i));
        JsonObject out = new JsonObject();
        out.add(key, part);
        if (end < list.size()) out.addProperty("nextPageToken", String.valueOf(end));
        return out;
    }

    private static JsonObject find(JsonArray albums, String id) {
        for (JsonElement a : albums) {
            if (a.getAsJsonObject().get("id").getAsString().equals(id)) return a.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void sendJson(HttpExchange exchange, JsonObject json) throws IOException {
        StandInServer.send(exchange, 200, "application/json", new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
    }
}
