package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
 * 304 without a body. A missing file is a 404.
 * <p>
 * It also stands in for the Viafoura comment-count API ({@code /v4/livecomments/}, as
 * {@code com.jaltevio.comments.data.remote.VfCommentsApiV4} calls it), answering from
 * {@code viafoura/<siteId>.json}, which maps each container id to its uuid and visible count:
 * {@code {"ayrshirelive-prod-101": {"uuid": "c-101", "count": 3}}}.
 * <ul>
 * <li>{@code POST /v4/livecomments/<siteId>/content-containers/comment-count-and-status/by-container-ids}
 * with a JSON list of container ids: {@code [{"containerId": .., "commentCount": ..}]} for those
 * the site has</li>
 * <li>{@code GET /v4/livecomments/<siteId>?container_id=<id>}: that container's uuid</li>
 * <li>{@code GET /v4/livecomments/<siteId>/<uuid>/comments/visible/count}: {@code {"total": ..}}</li>
 * </ul>
 * An unknown site, container or uuid is a 404.
 * <p>
 * It also stands in for the LoginRadius REST endpoint that a registration needs,
 * {@code GET /identity/v2/manage/account/sott} (the app's {@code lr_api_url} points here): a
 * request that carries an API key in {@code X-LoginRadius-ApiKey} gets a fresh secure one-time
 * token, {@code {"Sott": .., "ExpiryTime": ..}} (ten minutes on); one without gets LoginRadius's
 * error body with code 901 (403). The secret is not checked, being unknown. Run it with
 * {@code java stubs/contentserver/ContentServer.java <data folder> [port]} (port 8080 if none).
 */
public final class ContentServer {

    private final File dataDir;
    private final HttpServer server;

    public ContentServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        this.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.createContext("/v4/livecomments/", this::handleComments);
        server.createContext("/identity/v2/manage/account/sott", this::handleSott);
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

    private static final Pattern CONTAINER = Pattern.compile(
        "\"([^\"]+)\"\\s*:\\s*\\{\\s*\"uuid\"\\s*:\\s*\"([^\"]+)\"\\s*,\\s*\"count\"\\s*:\\s*(\\d+)\\s*}");
    private static final Pattern STRING = Pattern.compile("\"([^\"]*)\"");

    private void handleComments(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().substring("/v4/livecomments/".length()).split("/");
            File file = resolve("viafoura/" + path[0]);
            if (file == null || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            // Container id -> {uuid, count}, as the site's file lists them.
            Map<String, String[]> containers = new LinkedHashMap<>();
            Matcher entry = CONTAINER.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            while (entry.find()) {
                containers.put(entry.group(1), new String[] {entry.group(2), entry.group(3)});
            }
            String method = exchange.getRequestMethod();
            String body = null;
            if (path.length == 4 && method.equals("POST") && path[1].equals("content-containers")
                && path[2].equals("comment-count-and-status") && path[3].equals("by-container-ids")) {
                Matcher id = STRING.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                List<String> items = new ArrayList<>();
                while (id.find()) {
                    String[] container = containers.get(id.group(1));
                    if (container != null) {
                        items.add("{\"containerId\": \"" + id.group(1) + "\", \"commentCount\": " + container[1] + "}");
                    }
                }
                body = "[" + String.join(", ", items) + "]";
            } else if (path.length == 1 && method.equals("GET")) {
                String[] container = containers.get(queryParameter(exchange.getRequestURI().getRawQuery(), "container_id"));
                if (container != null) {
                    body = "{\"more_available\": false, \"content_container_uuid\": \"" + container[0]
                        + "\", \"container\": {\"content_container_uuid\": \"" + container[0] + "\"}}";
                }
            } else if (path.length == 5 && method.equals("GET") && path[2].equals("comments")
                && path[3].equals("visible") && path[4].equals("count")) {
                for (String[] container : containers.values()) {
                    if (container[0].equals(path[1])) {
                        body = "{\"total\": " + container[1] + "}";
                    }
                }
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private void handleSott(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            String apiKey = exchange.getRequestHeaders().getFirst("X-LoginRadius-ApiKey");
            boolean known = apiKey != null && !apiKey.isEmpty();
            byte[] bytes = (known
                ? "{\"Sott\": \"" + UUID.randomUUID() + "\", \"ExpiryTime\": \""
                    + Instant.now().plus(10, ChronoUnit.MINUTES) + "\"}"
                : "{\"Description\": \"The provided LoginRadius API key is invalid\", \"ErrorCode\": 901, "
                    + "\"Message\": \"API key is invalid\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(known ? 200 : 403, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private static String queryParameter(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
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
