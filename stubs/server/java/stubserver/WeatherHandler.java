// Stand-in for the weather proxy's web APIs (weatherproxy/net/WeatherService and LocationService), under
// /weather/ (see the app's weather_base_url and location_base_url):
//   location/                         the geo-IP lookup: data/location/geoip.json as it is
//   locations?country=C[&parent=ID]   one level of the location tree of data/location/C.tsv
//   cities?country=C&latitude=..&longitude=..   the city nearest to the coordinates
//   forecasts?country=C&city=ID       today's and this hour's forecast from data/weather/forecasts.tsv
// Other paths are files under data/weather (icons).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class WeatherHandler implements HttpHandler {
    private static final long HOUR = 3600;
    private static final long DAY = 24 * HOUR;
    private static final int MAX_AGE = 600;

    private final StandInServer server;

    WeatherHandler(StandInServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String body;
        switch (path) {
            case "/weather/location/":
                body = Files.readString(server.dataDir.resolve("location/geoip.json")).trim();
                break;
            case "/weather/locations":
                body = locations(query.get("country"), query.get("parent"));
                break;
            case "/weather/cities":
                body = cities(query.get("country"), query.get("latitude"), query.get("longitude"));
                break;
            case "/weather/forecasts":
                body = forecasts(exchange, query.get("country"), query.get("city"));
                if (body != null) exchange.getResponseHeaders().set("Cache-Control", "max-age=" + MAX_AGE);
                break;
            default:
                server.serveFile(exchange);
                return;
        }
        if (body == null) {
            StandInServer.send(exchange, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
        } else {
            StandInServer.send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The children of parent (the root level without it); next tells whether they have children of their own. */
    private String locations(String country, String parent) throws IOException {
        List<String[]> nodes = table(location(country));
        if (nodes == null || (parent != null && find(nodes, parent) == null)) return null;
        // Root nodes are the rows whose parent column (index 1) is empty.
        String key = parent == null ? "" : parent;
        StringBuilder list = new StringBuilder();
        boolean next = false;
        for (String[] node : nodes) {
            if (!node[1].equals(key)) continue;
            if (list.length() > 0) list.append(',');
            list.append(city(node));
            next |= hasChildren(nodes, node[0]);
        }
        return "{\"list\":[" + list + "],\"next\":" + next + "}";
    }

    /** The city (a node without children) nearest to the coordinates. */
    private String cities(String country, String latitude, String longitude) throws IOException {
        List<String[]> nodes = table(location(country));
        if (nodes == null || latitude == null || longitude == null) return null;
        double lat = Double.parseDouble(latitude);
        double lng = Double.parseDouble(longitude);
        String[] nearest = null;
        double best = Double.MAX_VALUE;
        for (String[] node : nodes) {
            if (hasChildren(nodes, node[0])) continue;
            double dLat = Double.parseDouble(node[3]) - lat;
            // Longitude differences are scaled by the cosine of the latitude, and squared
            // distances are compared on a flat plane; at latitude 60 one degree of longitude
            // counts as half a degree of latitude.
            double dLng = (Double.parseDouble(node[4]) - lng) * Math.cos(Math.toRadians(lat));
            double d = dLat * dLat + dLng * dLng;
            if (d < best) {
                best = d;
                nearest = node;
            }
        }
        return nearest == null ? null : "{\"city\":" + city(nearest) + "}";
    }

    /** Today (UTC) as the daily entry, the current hour as the hourly one, in both units. */
    private String forecasts(HttpExchange exchange, String country, String cityId) throws IOException {
        List<String[]> nodes = table(location(country));
        String[] city = nodes == null || cityId == null ? null : find(nodes, cityId);
        String[] weather = city == null ? null : find(table(data("weather/forecasts.tsv")), cityId);
        if (weather == null) return null;
        // A country with no row in units.tsv defaults to metric.
        String[] unit = find(table(data("weather/units.tsv")), country);
        String[] provider = table(data("weather/provider.tsv")).get(0);
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/weather/icons/";

        long now = System.currentTimeMillis() / 1000;
        // Unix seconds are rounded down to the whole day and hour: at now 90000, 90000 % 86400 is
        // 3600, so day is 86400, and 90000 % 3600 is 0, so hour is 90000.
        long day = now - now % DAY;
        long hour = now - now % HOUR;
        String weatherJson = String.format(Locale.ROOT, "{\"id\":%s,\"description\":%s,\"image\":%s}",
                weather[1], string(weather[2]), string(host + weather[3] + ".png"));
        double max = Double.parseDouble(weather[4]);
        double min = Double.parseDouble(weather[5]);
        double current = Double.parseDouble(weather[6]);
        String daily = String.format(Locale.ROOT,
                "{\"weather\":%s,\"temperature\":{\"metric\":{\"max\":%.1f,\"min\":%.1f},\"imperial\":{\"max\":%.1f,\"min\":%.1f}},"
                        + "\"time\":{\"start\":%d,\"end\":%d},\"precip_prob\":%s}",
                weatherJson, max, min, fahrenheit(max), fahrenheit(min), day, day + DAY - 1, weather[7]);
        String hourly = String.format(Locale.ROOT,
                "{\"weather\":%s,\"temperature\":{\"metric\":{\"current\":%.1f},\"imperial\":{\"current\":%.1f}},"
                        + "\"time\":{\"start\":%d,\"end\":%d},\"precip_prob\":%s}",
                weatherJson, current, fahrenheit(current), hour, hour + HOUR - 1, weather[7]);
        String providerJson = String.format(Locale.ROOT, "{\"name\":%s,\"message\":%s,\"image\":%s,\"pattern\":%s}",
                string(provider[0]), string(provider[1]), string(host + provider[2] + ".png"), string(provider[3]));
        return "{\"city\":" + city(city) + ",\"daily\":[" + daily + "],\"hourly\":[" + hourly + "],\"unit_default\":"
                + string(unit == null ? "metric" : unit[1]) + ",\"provider\":" + providerJson + "}";
    }

    private Path location(String country) {
        return country == null || !country.matches("[A-Z]{2}") ? null : data("location/" + country + ".tsv");
    }

    private Path data(String name) {
        return server.dataDir.resolve(name);
    }

    /** The rows of a tab-separated file, without its # lines; null when there is no such file. */
    private static List<String[]> table(Path file) throws IOException {
        if (file == null || !Files.isRegularFile(file)) return null;
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) rows.add(line.split("\t", -1));
        }
        return rows;
    }

    private static String[] find(List<String[]> rows, String id) {
        if (rows == null) return null;
        for (String[] row : rows) {
            if (row[0].equals(id)) return row;
        }
        return null;
    }

    private static boolean hasChildren(List<String[]> nodes, String id) {
        for (String[] node : nodes) {
            if (node[1].equals(id)) return true;
        }
        return false;
    }

    private static String city(String[] node) {
        return "{\"id\":" + string(node[0]) + ",\"name\":" + string(node[2]) + "}";
    }

    private static double fahrenheit(double celsius) {
        return celsius * 9 / 5 + 32;
    }

    private static String string(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
