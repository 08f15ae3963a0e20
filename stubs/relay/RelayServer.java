package relay;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the relay server that RelayClient talks to (not the real relay): in memory, on
 * 127.0.0.1. POST /register stores the JSON body under its uuid; GET /players/{serverHash} lists the
 * entries with that serverHash; DELETE /player/{uuid} removes that entry.
 * Usage: java relay.RelayServer PORT
 */
public final class RelayServer {

    private static final Gson GSON = new Gson();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Relay listening on http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        Map<String, JsonObject> entries = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route(server, "POST", "/register", (exchange, rest) -> {
            JsonObject entry;
            try (InputStreamReader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                entry = GSON.fromJson(body, JsonObject.class);
            } catch (RuntimeException e) {
                entry = null;
            }
            if (entry == null || !entry.has("uuid")) {
                reply(exchange, 400, "");
                return;
            }
            entries.put(entry.get("uuid").getAsString(), entry);
            reply(exchange, 200, "{}");
        });
        route(server, "GET", "/players/", (exchange, serverHash) -> {
            JsonArray players = new JsonArray();
            entries.values().stream()
                    .filter(entry -> entry.has("serverHash") && entry.get("serverHash").getAsString().equals(serverHash))
                    .forEach(players::add);
            reply(exchange, 200, GSON.toJson(players));
        });
        route(server, "DELETE", "/player/", (exchange, uuid) -> {
            entries.remove(uuid);
            reply(exchange, 200, "{}");
        });
        server.start();
        return server;
    }

    private interface Handler {
        void handle(HttpExchange exchange, String rest) throws IOException;
    }

    /** Requests under path with another method are answered 405; rest is the path after it. */
    private static void route(HttpServer server, String method, String path, Handler handler) {
        server.createContext(path, exchange -> {
            if (exchange.getRequestMethod().equals(method)) {
                handler.handle(exchange, exchange.getRequestURI().getPath().substring(path.length()));
            } else {
                reply(exchange, 405, "");
            }
        });
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
