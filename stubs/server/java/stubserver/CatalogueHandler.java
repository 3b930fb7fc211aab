// Stand-in for the catalogue (content sync) service that com.draratro.dtv.sonyselect talks to.
// It answers from stubs/server/data/catalogue: catalogue.json (accepted API keys, categories),
// metadata.json (channel metadata), lists/<id>.json (items of each list) and files/ (images, media).
// Endpoints below /select/: POST register, GET metadata, categories, lists/<id> (paged), items/<id>
// (item detail), info, files/<path> (GET/HEAD, byte ranges). Replies carry an ETag computed from the
// body, answer 304 to a matching If-None-Match and send Cache-Control max-age.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CatalogueHandler implements HttpHandler {
    static final String CONTEXT = "/select/";
    private static final int DEFAULT_MAX_AGE = 600;
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Path dir;

    CatalogueHandler(Path dataDir) {
        dir = dataDir.resolve("catalogue");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(CONTEXT.length());
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            if (path.equals("register")) {
                register(ex);
            } else if (!ex.getRequestMethod().equals("GET") && !ex.getRequestMethod().equals("HEAD")) {
                text(ex, 405, "method not allowed");
            } else if (path.equals("metadata")) {
                json(ex, readJson("metadata.json"), null, maxAge());
            } else if (path.equals("categories")) {
                categories(ex, query);
            } else if (path.startsWith("lists/")) {
                list(ex, path.substring("lists/".length()), query);
            } else if (path.startsWith("items/")) {
                item(ex, path.substring("items/".length()));
            } else if (path.equals("info")) {
                JsonObject info = new JsonObject();
                info.addProperty("x-geoip-cloudfront", "stand-in");
                // The cloudfront field is a fixed text, and a cc query parameter, when given,
                // overrides the country taken from Accept-Language.
                info.addProperty("x-geoip-country-code", query.getOrDefault("cc", country(ex)));
                json(ex, info, null, 0);
            } else if (path.startsWith("files/")) {
                file(ex, path.substring("files/".length()));
            } else {
                text(ex, 404, "not found");
            }
        } catch (JsonParseException | IllegalStateException e) {
            text(ex, 400, "bad request: " + e.getMessage());
        }
    }

    /** Checks the API key of the body and hands out the URLs of this client's catalogue. */
    private void register(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("POST")) {
            text(ex, 405, "method not allowed");
            return;
        }
        JsonObject body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonElement key = body.get("api-key");
        if (key == null || !catalogue().getAsJsonArray("apiKeys").contains(key)) {
            text(ex, 401, "invalid api-key");
            return;
        }
        String base = base(ex);
        String cc = country(ex);
        JsonObject root = new JsonObject();
        root.addProperty("categories", base + "categories?cc=" + cc);
        root.addProperty("metadata", base + "metadata");
        root.addProperty("info", base + "info?cc=" + cc);
        JsonObject push = new JsonObject();
        push.add("topics", new JsonArray());
        // Push info is fixed: an empty topic list and a shortpoll of 0.
        push.addProperty("shortpoll", 0);
        root.add("pushinfo", push);
        JsonObject location = new JsonObject();
        location.addProperty("x-geoip-country-code", cc);
        root.add("location", location);
        json(ex, root, null, 0);
    }

    /** The categories offered in the country given by the categories URL, each with its list link. */
    private void categories(HttpExchange ex, Map<String, String> query) throws IOException {
        String cc = query.getOrDefault("cc", country(ex));
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue().getAsJsonArray("categories")) {
            JsonObject category = e.getAsJsonObject().deepCopy();
            JsonArray countries = (JsonArray) category.remove("countries");
            if (countries != null && !countries.contains(new JsonPrimitive(cc))) {
                continue;
            }
            String id = category.remove("id").getAsString();
            category.add("_links", links("self", base(ex) + "lists/" + id));
            out.add(category);
        }
        JsonObject reply = new JsonObject();
        reply.add("categories", out);
        json(ex, reply, null, maxAge());
    }

    /** One page of a list; the ETag covers the whole list, so an unchanged first page means an unchanged list. */
    private void list(HttpExchange ex, String id, Map<String, String> query) throws IOException {
        JsonObject list = listFile(id);
        if (list == null) {
            text(ex, 404, "no such list");
            return;
        }
        int pageSize;
        int page;
        try {
            pageSize = Integer.parseInt(query.getOrDefault("page_size", "100"));
            page = Integer.parseInt(query.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            text(ex, 400, "bad paging");
            return;
        }
        if (pageSize < 1 || page < 1) {
            text(ex, 400, "bad paging");
            return;
        }
        String self = base(ex) + "lists/" + id;
        JsonArray all = list.getAsJsonArray("items");
        JsonArray items = new JsonArray();
        // With page_size 100 and page 2 the loop copies items 100 to 199, or fewer if the list
        // ends sooner; a page past the end gives an empty items array rather than an error.
        for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
            JsonObject item = all.get(i).getAsJsonObject().deepCopy();
            item.add("_links", links("self", base(ex) + "items/" + item.get("id").getAsString()));
            items.add(item);
        }
        JsonArray links = links("self", self);
        if (page * pageSize < all.size()) {
            links.addAll(links("next", self + "?page_size=" + pageSize + "&page=" + (page + 1)));
        }
        JsonObject reply = new JsonObject();
        reply.add("_links", links);
        reply.add("name", list.get("name"));
        reply.add("items", items);
        json(ex, reply, list + "/" + pageSize, list.has("maxAge") ? list.get("maxAge").getAsInt() : maxAge());
    }

    /** The detail of one item of any list, with its type as itemType. */
    private void item(HttpExchange ex, String id) throws IOException {
        try (var files = Files.list(dir.resolve("lists"))) {
            for (Path p : (Iterable<Path>) files.sorted()::iterator) {
                JsonObject list = listFile(p.getFileName().toString().replaceFirst("\\.json$", ""));
                for (JsonElement e : list.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject();
                    if (id.equals(item.get("id").getAsString())) {
                        JsonObject detail = item.deepCopy();
                        detail.add("itemType", item.get("type"));
                        detail.add("_links", links("self", base(ex) + "items/" + id));
                        json(ex, detail, null, maxAge());
                        return;
                    }
                }
            }
        }
        text(ex, 404, "no such item");
    }

    /** A file of the catalogue; HEAD gives its length, Range a part of it. */
    private void file(HttpExchange ex, String name) throws IOException {
        Path file = dir.resolve("files").resolve(URLDecoder.decode(name, StandardCharsets.UTF_8)).normalize();
        if (!file.startsWith(dir.resolve("files")) || !Files.isRegularFile(file)) {
            text(ex, 404, "not found");
            return;
        }
        byte[] data = Files.readAllBytes(file);
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        // A Range with several parts, or with no digits on either side of the dash, does not
        // match, and the whole file goes out with status 200.
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            // Traced on a 2000-byte file: bytes=-500 gives 1500 to 1999, bytes=100- gives 100 to
            // 1999, and bytes=100-5000 is cut to 100 to 1999.
            int from = m.group(1).isEmpty() ? Math.max(0, data.length - Integer.parseInt(m.group(2))) : Integer.parseInt(m.group(1));
            int to = m.group(1).isEmpty() || m.group(2).isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(m.group(2)));
            if (from >= data.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                text(ex, 416, "range not satisfiable");
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            data = Arrays.copyOfRange(data, from, to + 1);
            status = 206;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String type = Files.probeContentType(file);
        if (ex.getRequestMethod().equals("HEAD")) {
            if (type != null) ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        StandInServer.send(ex, status, type, data);
    }

    /**
     * Sends the JSON with relative "href"/"uri" values made absolute, an ETag over etagSource (or the
     * body) and max-age; 304 when If-None-Match names that ETag.
     */
    private void json(HttpExchange ex, JsonElement reply, String etagSource, int maxAge) throws IOException {
        resolve(reply, base(ex));
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        // The ETag is the SHA-1 of the source in hex with leading zeros dropped by BigInteger, so
        // it changes whenever the data files change and needs no stored state.
        String etag = '"' + sha1(etagSource != null ? etagSource : new String(body, StandardCharsets.UTF_8)) + '"';
        ex.getResponseHeaders().set("ETag", etag);
        if (maxAge > 0) {
            ex.getResponseHeaders().set("Cache-Control", "max-age=" + maxAge);
        }
        // If-None-Match is compared as one exact string, so a header that lists several ETags or
        // uses a weak W/ tag never gets a 304, although HTTP allows both forms.
        if (etag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) {
            ex.sendResponseHeaders(304, -1);
            ex.close();
            return;
        }
        StandInServer.send(ex, 200, "application/json; charset=utf-8", body);
    }

    private static void text(HttpExchange ex, int status, String message) throws IOException {
        StandInServer.send(ex, status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
    }

    private static void resolve(JsonElement e, String base) {
        if (e.isJsonArray()) {
            for (JsonElement child : e.getAsJsonArray()) resolve(child, base);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                JsonElement v = m.getValue();
                if ((m.getKey().equals("href") || m.getKey().equals("uri")) && v.isJsonPrimitive()
                        && !v.getAsString().contains("://")) {
                    m.setValue(new JsonPrimitive(base + v.getAsString()));
                } else {
                    resolve(v, base);
                }
            }
        }
    }

    private static JsonArray links(String rel, String href) {
        JsonObject link = new JsonObject();
        link.addProperty("rel", rel);
        link.addProperty("href", href);
        JsonArray links = new JsonArray();
        links.add(link);
        return links;
    }

    /** http://<host the client used>/select/ */
    private static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        return "http://" + host + CONTEXT;
    }

    /** The country of the client's Accept-Language (the stand-in for a geo-IP lookup), else the catalogue's default. */
    private String country(HttpExchange ex) throws IOException {
        String lang = ex.getRequestHeaders().getFirst("Accept-Language");
        if (lang != null) {
            // Only the first language tag counts: en-GB,en;q=0.9 gives GB, while a bare fr has no
            // region part and falls back to defaultCountry.
            String[] parts = lang.split("[,;]")[0].trim().split("[-_]");
            if (parts.length > 1 && parts[1].length() == 2) return parts[1].toUpperCase();
        }
        return catalogue().get("defaultCountry").getAsString();
    }

    private int maxAge() throws IOException {
        JsonObject c = catalogue();
        return c.has("maxAge") ? c.get("maxAge").getAsInt() : DEFAULT_MAX_AGE;
    }

    private JsonObject catalogue() throws IOException {
        return readJson("catalogue.json").getAsJsonObject();
    }

    private JsonObject listFile(String id) throws IOException {
        Path p = dir.resolve("lists").resolve(id + ".json").normalize();
        if (!p.startsWith(dir.resolve("lists")) || !Files.isRegularFile(p)) return null;
        return readJson(dir.relativize(p).toString()).getAsJsonObject();
    }

    private JsonElement readJson(String name) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(name)));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static String sha1(String s) {
        try {
            return new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
