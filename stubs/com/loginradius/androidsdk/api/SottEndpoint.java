package com.loginradius.androidsdk.api;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.UUID;

/**
 * Stand-in for the LoginRadius REST endpoint {@code GET identity/v2/manage/account/sott} (the
 * service, not the SDK): a request that carries an API key in {@code X-LoginRadius-ApiKey} gets a
 * fresh secure one-time token, {@code {"Sott", "ExpiryTime"}} (ten minutes on); one without gets
 * LoginRadius's error body with code 901. The secret is not checked, being unknown. The content
 * stand-in hands the path to it:
 * {@code contentServer.route("/identity/v2/manage/account/sott", new SottEndpoint())}.
 */
public final class SottEndpoint implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            String apiKey = exchange.getRequestHeaders().getFirst("X-LoginRadius-ApiKey");
            JsonObject body = new JsonObject();
            int status;
            if (apiKey == null || apiKey.isEmpty()) {
                status = 403;
                body.addProperty("Description", "The provided LoginRadius API key is invalid");
                body.addProperty("ErrorCode", 901);
                body.addProperty("Message", "API key is invalid");
            } else {
                status = 200;
                body.addProperty("Sott", UUID.randomUUID().toString());
                body.addProperty("ExpiryTime", Instant.now().plus(10, ChronoUnit.MINUTES).toString());
            }
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }
}
