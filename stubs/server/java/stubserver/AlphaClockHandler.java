// Stand-in for the alpha-clock server (info.xml, index.zip, heritage zips and BGM files). It serves
// the files of stubs/server/data/alphaclock below /alphaclock/; a HEAD request answers the length of
// the file, which the app asks before it downloads index.zip.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

final class AlphaClockHandler implements HttpHandler {
    static final String CONTEXT = "/alphaclock/";

    private final Path dir;

    AlphaClockHandler(Path dataDir) {
        dir = dataDir.resolve("alphaclock");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Path file = dir.resolve(ex.getRequestURI().getPath().substring(CONTEXT.length())).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
            StandInServer.send(ex, 404, "text/plain", "not found".getBytes());
        } else if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(Files.size(file)));
            ex.sendResponseHeaders(200, -1);
            ex.close();
        } else {
            StandInServer.send(ex, 200, Files.probeContentType(file), Files.readAllBytes(file));
        }
    }
}
