/*
 * Shares this client's nametag style with other users through an HTTP relay at
 * ColorConfig.relayUrl, grouped per server by a short hash of the server address. onJoinServer
 * clears the cache, registers at once and starts a daemon scheduler that registers again and
 * fetches every 10 seconds after a 5-second delay. Fetched entries fill RemotePlayerCache, which
 * the mixins read. onLeaveServer stops polling, sends a DELETE for this player and clears the
 * cache. The static state is touched by the caller's thread, the scheduler thread and HTTP
 * callbacks, hence the volatile fields and the synchronized register and leave.
 */
package com.lorvidor.nametags.relay;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorvidor.nametags.MelonNameTags;
import com.lorvidor.nametags.config.ColorConfig;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_310;
import net.minecraft.class_642;

public class RelayClient {

    private static final Gson GSON = new Gson();
    /**
     * One shared client; every request uses sendAsync, so no caller waits on the relay.
     */
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    /**
     * Set only while polling; startPolling replaces it on each join.
     */
    private static ScheduledExecutorService scheduler;
    /**
     * First 16 hex digits of a SHA-256 of the server address, or a sanitised copy of the address
     * if hashing throws; null after leaving.
     */
    private static volatile String currentServerHash;
    /**
     * Checked by register and fetch before any request; onLeaveServer clears it before anything
     * else.
     */
    private static volatile boolean active = false;

    public static void onJoinServer() {
        ColorConfig cfg = ColorConfig.getInstance();
        // With the relay off nothing is cached, sent or polled, and active is not set.
        if (!cfg.relayEnabled) return;

        class_310 mc = class_310.method_1551();
        class_642 serverData = mc.method_1558();
        // Without a class_642 entry there is no address to hash, so nothing starts.
        if (serverData == null) return;

        currentServerHash = hashServer(serverData.field_3761);
        active = true;

        // Cleared before the first fetch so entries from an earlier server cannot show.
        RemotePlayerCache.clear();
        // Registers now rather than waiting for the first scheduled tick 5 seconds later.
        sendConfig();
        startPolling();
    }

    public static synchronized void onLeaveServer() {
        // Cleared first, so a tick that is already running skips its sends; a tick already past the
        // check holds the lock, so its register goes out before the delete.
        active = false;
        stopPolling();
        removeConfig();
        RemotePlayerCache.clear();
        currentServerHash = null;
    }

    /**
     * Synchronized with onLeaveServer, and active is checked inside the lock, so a register that
     * starts after leave has begun sends nothing.
     */
    private static synchronized void sendConfig() {
        if (!active || currentServerHash == null) return;
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        ColorConfig cfg = ColorConfig.getInstance();
        String relayUrl = cfg.relayUrl;
        if (relayUrl == null || relayUrl.isBlank()) return;

        // These keys must match what fetchPlayers reads back; an entry missing any of them throws
        // there and ends that fetch's loop.
        JsonObject body = new JsonObject();
        body.addProperty("uuid", mc.field_1724.method_5667().toString());
        body.addProperty("serverHash", currentServerHash);
        body.addProperty("playerName", mc.field_1724.method_5477().getString());
        body.addProperty("startColor", cfg.startColor);
        body.addProperty("endColor", cfg.endColor);
        body.addProperty("rainbowMode", cfg.rainbowMode);
        body.addProperty("bold", cfg.bold);
        body.addProperty("italic", cfg.italic);
        body.addProperty("underline", cfg.underline);
        body.addProperty("strikethrough", cfg.strikethrough);

        String json = GSON.toJson(body);
        HttpRequest req;
        try {
            req = HttpRequest.newBuilder()
                .uri(URI.create(relayUrl + "/register"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json, StandardCharsets.UTF_8))
                .timeout(Duration.ofSeconds(5))
                .build();
        } catch (IllegalArgumentException e) {
            // A URL that is no http(s) URI is logged like a transport failure.
            MelonNameTags.LOGGER.warn("[MelonNameTags] Relay register failed: " + e.getMessage());
            return;
        }

        // Only transport failures are logged; the response status is not checked.
        HTTP.sendAsync(req, HttpResponse.BodyHandlers.ofString())
            .exceptionally(e -> {
                MelonNameTags.LOGGER.warn("[MelonNameTags] Relay register failed: " + e.getMessage());
                return null;
            });
    }

    private static void fetchPlayers() {
        if (!active || currentServerHash == null) return;
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        ColorConfig cfg = ColorConfig.getInstance();
        String relayUrl = cfg.relayUrl;
        if (relayUrl == null || relayUrl.isBlank()) return;

        UUID selfUuid = mc.field_1724.method_5667();
        // Captured so the reply can be compared with the server that is current when it arrives.
        String serverHash = currentServerHash;

        HttpRequest req;
        try {
            req = HttpRequest.newBuilder()
                .uri(URI.create(relayUrl + "/players/" + serverHash))
                .GET()
                .timeout(Duration.ofSeconds(5))
                .build();
        } catch (IllegalArgumentException e) {
            MelonNameTags.LOGGER.warn("[MelonNameTags] Relay fetch failed: " + e.getMessage());
            return;
        }

        HTTP.sendAsync(req, HttpResponse.BodyHandlers.ofString())
            .thenAccept(resp -> {
                // Any status other than 200, or a reply that comes after leaving this server, leaves
                // the cache unchanged.
                if (resp.statusCode() != 200 || !serverHash.equals(currentServerHash)) return;
                try {
                    JsonArray arr = GSON.fromJson(resp.body(), JsonArray.class);
                    // Entries are only added or overwritten here, so a player missing from later
                    // replies stays cached until the next clear.
                    for (JsonElement el : arr) {
                        JsonObject obj = el.getAsJsonObject();
                        UUID uuid = UUID.fromString(obj.get("uuid").getAsString());
                        // This client's own entry is skipped, since its name is built from local
                        // config.
                        if (uuid.equals(selfUuid)) continue;

                        RemotePlayerCache.put(uuid, new RemotePlayerCache.PlayerData(
                            uuid,
                            obj.get("playerName").getAsString(),
                            obj.get("startColor").getAsInt(),
                            obj.get("endColor").getAsInt(),
                            obj.get("rainbowMode").getAsBoolean(),
                            obj.get("bold").getAsBoolean(),
                            obj.get("italic").getAsBoolean(),
                            obj.get("underline").getAsBoolean(),
                            obj.get("strikethrough").getAsBoolean()
                        ));
                    }
                } catch (Exception e) {
                    // A body that is not a JSON array, or an entry with a missing or mistyped key,
                    // ends the loop here; entries stored before it stay cached.
                    MelonNameTags.LOGGER.warn("[MelonNameTags] Relay fetch error: " + e.getMessage());
                }
            })
            .exceptionally(e -> {
                MelonNameTags.LOGGER.warn("[MelonNameTags] Relay fetch failed: " + e.getMessage());
                return null;
            });
    }

    private static void startPolling() {
        // Any earlier scheduler is shut down first, so joining again never leaves two pollers
        // running.
        stopPolling();
        scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "MelonNameTags-Relay");
            // Daemon, so this thread does not keep the JVM alive.
            t.setDaemon(true);
            return t;
        });

        // Each tick registers before fetching; both return early once active is false.
        scheduler.scheduleAtFixedRate(() -> {
            sendConfig();
            fetchPlayers();
        }, 5, 10, TimeUnit.SECONDS);
    }

    private static void stopPolling() {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    private static void removeConfig() {
        class_310 mc = class_310.method_1551();
        // Unlike the other two requests this does not check active, since onLeaveServer clears it
        // first; failures are dropped without logging.
        if (mc.field_1724 == null) return;

        ColorConfig cfg = ColorConfig.getInstance();
        String relayUrl = cfg.relayUrl;
        if (relayUrl == null || relayUrl.isBlank()) return;

        String uuid = mc.field_1724.method_5667().toString();
        HttpRequest req;
        try {
            req = HttpRequest.newBuilder()
                .uri(URI.create(relayUrl + "/player/" + uuid))
                .DELETE()
                .timeout(Duration.ofSeconds(5))
                .build();
        } catch (IllegalArgumentException e) {
            return;
        }

        HTTP.sendAsync(req, HttpResponse.BodyHandlers.ofString())
            .exceptionally(e -> null);
    }

    /**
     * Lower-casing and trimming make differently typed forms of one address hash alike; each byte
     * becomes two hex digits ("%02x" turns 0x0f into "0f"), and the first 16 digits cover 8 bytes.
     */
    private static String hashServer(String serverIp) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(serverIp.toLowerCase().trim().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(0, 16);
        } catch (Exception e) {
            // Fallback when hashing throws: each non-alphanumeric character becomes '_', so
            // "a.b:1" becomes "a_b_1".
            return serverIp.replaceAll("[^a-zA-Z0-9]", "_");
        }
    }
}
