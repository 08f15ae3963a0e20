package com.lorvidor.nametags;

import static com.lorvidor.nametags.Game.ALEX;
import static com.lorvidor.nametags.Game.STEVE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import relay.RelayServer;

/** Styles shared through the relay stand-in, started on a free port for each test. */
class RelayTest {

    private static final String ADDRESS = "play.example.net";
    private static final String OTHER = "33333333-3333-3333-3333-333333333333";
    private static final String OTHER_STYLE = "\"O\" #00FF00 bold | \"t\" #55FF00 bold | \"t\" #AAFF00 bold | \"o\" #FFFF00 bold";

    @TempDir
    Path dir;

    private HttpServer relay;
    private String url;
    private String hash;

    @BeforeEach
    void startRelay() throws Exception {
        relay = RelayServer.start(0);
        url = "http://127.0.0.1:" + relay.getAddress().getPort();
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(ADDRESS.getBytes(StandardCharsets.UTF_8));
        hash = HexFormat.of().formatHex(digest).substring(0, 16);
    }

    @AfterEach
    void stopRelay() {
        relay.stop(0);
    }

    private HttpResponse<String> request(HttpRequest.Builder request) throws Exception {
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    private String players() throws Exception {
        return request(HttpRequest.newBuilder(URI.create(url + "/players/" + hash))).body();
    }

    /** Registers Otto, green to yellow in bold, as another player of the mod would. */
    private void registerOtto() throws Exception {
        String body = "{\"uuid\":\"" + OTHER + "\",\"serverHash\":\"" + hash + "\",\"playerName\":\"Otto\",\"startColor\":65280,"
                + "\"endColor\":16776960,\"rainbowMode\":false,\"bold\":true,\"italic\":false,\"underline\":false,\"strikethrough\":false}";
        assertEquals(200, request(HttpRequest.newBuilder(URI.create(url + "/register"))
                .POST(HttpRequest.BodyPublishers.ofString(body))).statusCode());
    }

    private Game player(String name, String uuid, String config) throws Exception {
        Path gameDir = dir.resolve(name);
        Game.writeConfig(gameDir, config);
        return new Game(gameDir, name, uuid);
    }

    private Game player(String name, String uuid) throws Exception {
        return player(name, uuid, "{\"relayUrl\": \"" + url + "\"}");
    }

    @Test
    void twoPlayersOnOneServerSeeEachOthersStyle() throws Exception {
        Game steve = player("Steve", STEVE, "{\"relayUrl\": \"" + url + "\", \"italic\": true}");
        Game alex = player("Alex", ALEX, "{\"relayUrl\": \"" + url + "\", \"rainbowMode\": true}");
        String polled = "join " + ADDRESS + "\nwait 17\n";
        steve.send(polled + "nametag Alex " + ALEX + "\ntab Alex " + ALEX + " [VIP] \n");
        alex.send(polled + "nametag Steve " + STEVE + "\n");
        String seenBySteve = steve.readUntil("tab Alex");
        String seenByAlex = alex.readUntil("nametag Steve");
        assertTrue(seenBySteve.contains("nametag Alex: \"A\" #"), seenBySteve);
        assertTrue(seenBySteve.contains("tab Alex: \"[VIP] \" | \"A\" #"), seenBySteve);
        assertTrue(seenByAlex.contains("nametag Steve: \"S\" #FF0000 italic | \"t\" #BF0040 italic"), seenByAlex);
        String players = players();
        assertTrue(players.contains(STEVE) && players.contains(ALEX), players);
        steve.finish("quit\n");
        alex.finish("quit\n");
    }

    @Test
    void leavingDeletesOwnEntryAndClearsTheCache() throws Exception {
        registerOtto();
        String out = player("Steve", STEVE).finish("join " + ADDRESS + "\nwait 7\nnametag Otto " + OTHER
                + "\nleave\njoin\nnametag Otto " + OTHER + "\nwait 1\nquit\n");
        assertTrue(out.contains("nametag Otto: " + OTHER_STYLE), out);
        assertTrue(out.contains("nametag Otto: \"Otto\"\n"), out);
        String players = players();
        assertTrue(players.contains(OTHER) && !players.contains(STEVE), players);
    }

    @Test
    void nothingIsSharedWhenDisabledWithoutUrlOrSchemeOrInSinglePlayer() throws Exception {
        registerOtto();
        String polled = "wait 7\nnametag Otto " + OTHER + "\nquit\n";
        Game disabled = player("Steve", STEVE, "{\"relayUrl\": \"" + url + "\", \"relayEnabled\": false}");
        Game noUrl = player("Alex", ALEX, "{\"relayUrl\": \"\"}");
        Game single = player("Sam", "44444444-4444-4444-4444-444444444444");
        Game noScheme = player("Bea", "55555555-5555-5555-5555-555555555555", "{\"relayUrl\": \"" + url.substring(7) + "\"}");
        disabled.send("join " + ADDRESS + "\n" + polled);
        noUrl.send("join " + ADDRESS + "\n" + polled);
        single.send("join\n" + polled);
        noScheme.send("join " + ADDRESS + "\nleave\njoin " + ADDRESS + "\n" + polled);
        for (Game game : new Game[] {disabled, noUrl, single, noScheme}) {
            String out = game.finish("");
            assertTrue(out.contains("nametag Otto: \"Otto\"\n"), out);
        }
        String players = players();
        assertFalse(players.contains(STEVE) || players.contains(ALEX) || players.contains("44444444"), players);
    }

    @Test
    void aRelayThatIsDownOrFailingLeavesTheCacheAsItWas() throws Exception {
        registerOtto();
        Game steve = player("Steve", STEVE);
        String nametag = "nametag Otto " + OTHER + "\n";
        assertTrue(steve.send("join " + ADDRESS + "\nwait 7\n" + nametag).readUntil("nametag Otto").contains(OTHER_STYLE));
        int port = relay.getAddress().getPort();
        relay.stop(0);
        assertTrue(steve.send("wait 10\n" + nametag).readUntil("nametag Otto").contains(OTHER_STYLE));
        relay = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        relay.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        relay.start();
        String out = steve.finish("wait 10\n" + nametag + "quit\n");
        assertTrue(out.contains("nametag Otto: " + OTHER_STYLE), out);
        assertTrue(out.contains("Relay fetch failed"), out);
    }
}
