/*
 * Holds the relay's latest style data for each remote player, keyed by UUID, in one static
 * ConcurrentHashMap. RelayClient writes it from HTTP callbacks and clears it on join and leave,
 * while the mixins read it when building names.
 */
package com.lorvidor.nametags.relay;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class RemotePlayerCache {

    /**
     * Final fields, so a newer fetch replaces the whole object instead of changing it in place.
     */
    public static class PlayerData {
        public final UUID uuid;
        public final String playerName;
        /**
         * Colours are ints taken straight from the relay JSON, with no range check.
         */
        public final int startColor;
        public final int endColor;
        public final boolean rainbowMode;
        public final boolean bold;
        public final boolean italic;
        public final boolean underline;
        public final boolean strikethrough;

        public PlayerData(UUID uuid, String playerName,
                          int startColor, int endColor,
                          boolean rainbowMode,
                          boolean bold, boolean italic,
                          boolean underline, boolean strikethrough) {
            this.uuid          = uuid;
            this.playerName    = playerName;
            this.startColor    = startColor;
            this.endColor      = endColor;
            this.rainbowMode   = rainbowMode;
            this.bold          = bold;
            this.italic        = italic;
            this.underline     = underline;
            this.strikethrough = strikethrough;
        }
    }

    /**
     * Concurrent because writes come from HTTP callback threads while mixin code reads from
     * another thread.
     */
    private static final Map<UUID, PlayerData> cache = new ConcurrentHashMap<>();

    public static void put(UUID uuid, PlayerData data) { cache.put(uuid, data); }

    /**
     * Returns null for an unknown UUID, which the mixins take to mean the original name stays.
     */
    public static PlayerData get(UUID uuid) { return cache.get(uuid); }

    public static boolean has(UUID uuid) { return cache.containsKey(uuid); }

    public static void remove(UUID uuid) { cache.remove(uuid); }

    public static void clear() { cache.clear(); }

    /**
     * A live view of the map's values, not a copy, so later puts and clears show through it.
     */
    public static Collection<PlayerData> all() { return cache.values(); }
}
