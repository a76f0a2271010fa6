package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the publisher's content API, which cannot be had: serves the documents a tester
 * puts in a data folder, routed as {@code com.jaltevio.news.remote.RemoteService.Endpoints} asks.
 * A request path names a file under the folder, with ".json" added when the last segment has no
 * extension; the query is not read (the config's {@code signature} is not checked, the key being
 * unknown). So, with the API URLs the config gives:
 * <ul>
 * <li>{@code GET /config?signature=...}: {@code config.json}</li>
 * <li>{@code GET <articleApi>/articles/42?platform=..&version=..}: {@code <articleApi>/articles/42.json}</li>
 * <li>{@code GET <articleApi>/authors/7?...}: {@code <articleApi>/authors/7.json} (author bio)</li>
 * <li>{@code GET <topic url>?count=20}: {@code <topic url>.json}, e.g. {@code list/tags/news.json}</li>
 * <li>{@code GET <iconsFontFile>}: that file as it is, e.g. {@code icons.ttf}</li>
 * </ul>
 * Each answer carries an ETag (SHA-1 of the file); a request whose If-None-Match matches it gets
 * 304 without a body. A missing file is a 404. Run it with
 * {@code java stubs/contentserver/ContentServer.java <data folder> [port]} (port 8080 if none).
 */
public final class ContentServer {

    private final File dataDir;
    private final HttpServer server;

    public ContentServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        this.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Hands the requests under a path to another stand-in, e.g. one that computes its answers.
     */
    public void route(String pathPrefix, HttpHandler handler) {
        server.createContext(pathPrefix, handler);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The address to give the app as its base URL, ending with "/".
     */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            File file = resolve(exchange.getRequestURI().getPath());
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            if (file == null || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            String eTag = "\"" + sha1(body) + "\"";
            exchange.getResponseHeaders().set("ETag", eTag);
            if (eTag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
                exchange.sendResponseHeaders(304, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type",
                file.getName().endsWith(".json") ? "application/json" : "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * Null for a path that leaves the data folder.
     */
    private File resolve(String path) throws IOException {
        String relative = path.replaceAll("^/+", "").replaceAll("/+$", "");
        String last = relative.substring(relative.lastIndexOf('/') + 1);
        File file = new File(dataDir, last.contains(".") ? relative : relative + ".json").getCanonicalFile();
        return file.toPath().startsWith(dataDir.toPath()) ? file : null;
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: ContentServer <data folder> [port]");
            System.exit(2);
        }
        ContentServer server = new ContentServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        server.start();
        System.out.println("Serving " + server.dataDir + " at " + server.baseUrl());
    }
}
