// Stand-in for the servers the app and its libraries talk to over HTTP (catalogue, weather, location,
// photos, theme downloads, data loader). It is not the real service: it answers from the data files in
// stubs/server/data. Each area adds its handler to HANDLERS; everything else is served as a plain file.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandInServer {
    public static final int DEFAULT_PORT = 18080;

    private final HttpServer server;
    final Path dataDir;

    public StandInServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (Map.Entry<String, HttpHandler> e : handlers().entrySet()) {
            server.createContext(e.getKey(), e.getValue());
        }
        server.createContext("/", this::serveFile);
    }

    /** Area handlers by context path. */
    private Map<String, HttpHandler> handlers() {
        Map<String, HttpHandler> map = new LinkedHashMap<>();
        map.put(CatalogueHandler.CONTEXT, new CatalogueHandler(dataDir));
        map.put(PhotosLibraryHandler.CONTEXT, new PhotosLibraryHandler(dataDir));
        map.put("/weather/", new WeatherHandler(this));
        map.put(AlphaClockHandler.CONTEXT, new AlphaClockHandler(dataDir));
        return map;
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Serves dataDir/<path> as it is; 404 where there is no such file. */
    void serveFile(HttpExchange exchange) throws IOException {
        Path file = dataDir.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(dataDir) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes());
            return;
        }
        send(exchange, 200, Files.probeContentType(file), Files.readAllBytes(file));
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    /** Data folder: stubs/server/data below the working folder, or the system property stub.data. */
    public static Path defaultDataDir() {
        return new File(System.getProperty("stub.data", "stubs/server/data")).getAbsoluteFile().toPath().normalize();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer s = new StandInServer(port, defaultDataDir()).start();
        System.out.println("stand-in server on http://127.0.0.1:" + s.port() + "/ serving " + s.dataDir);
    }
}
