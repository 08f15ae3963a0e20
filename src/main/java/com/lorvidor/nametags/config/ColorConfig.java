/*
 * Holds the name-tag colour, style and relay settings as one shared object that Gson reads from
 * and writes to melonnametags.json in the Fabric config directory. getInstance loads it once, and
 * callers such as the settings screen then change its public fields directly; those changes reach
 * disk only through save. Presets are named snapshots of the colour and style fields: savePreset
 * copies the live values into one, and applyPreset copies them back.
 */
package com.lorvidor.nametags.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class ColorConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir().resolve("melonnametags.json");

    /**
     * Null until the first getInstance or load call, and replaced by every load.
     */
    private static ColorConfig instance;

    /**
     * Colours are 0xRRGGBB ints with no alpha byte; the screen adds opaque alpha when it draws
     * them.
     */
    public int startColor = 0xFF0000;
    public int endColor = 0x0000FF;
    public boolean rainbowMode = false;

    // Formatting toggles
    public boolean bold = false;
    public boolean italic = false;
    public boolean underline = false;
    public boolean strikethrough = false;

    /**
     * Capped at five by savePreset. Names are keys compared with equals, so 'Sunset' and 'sunset'
     * are separate presets.
     */
    public List<Preset> presets = new ArrayList<>();

    // Relay server
    public boolean relayEnabled = true;
    public String relayUrl = "https://relay-server.example";

    public static class Preset {
        public String name;
        public int startColor;
        public int endColor;
        public boolean rainbowMode;
        public boolean bold;
        public boolean italic;
        public boolean underline;
        public boolean strikethrough;

        public Preset(String name, int startColor, int endColor, boolean rainbowMode,
                      boolean bold, boolean italic, boolean underline, boolean strikethrough) {
            this.name = name;
            this.startColor = startColor;
            this.endColor = endColor;
            this.rainbowMode = rainbowMode;
            this.bold = bold;
            this.italic = italic;
            this.underline = underline;
            this.strikethrough = strikethrough;
        }
    }

    public static ColorConfig getInstance() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    /**
     * Falls back to a default object when the file is missing, can't be read or parsed, or parses
     * to null, as Gson does for empty input; exceptions are printed, not thrown. Whatever it
     * returns also becomes the shared instance.
     */
    public static ColorConfig load() {
        File file = CONFIG_PATH.toFile();
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                ColorConfig config = GSON.fromJson(reader, ColorConfig.class);
                if (config != null) {
                    instance = config;
                    return config;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        instance = new ColorConfig();
        return instance;
    }

    /**
     * Rewrites the whole file from every public field and creates the config directory first. A
     * failed write is printed, and the in-memory values stay as they are.
     */
    public void save() {
        try {
            File file = CONFIG_PATH.toFile();
            file.getParentFile().mkdirs();
            try (Writer writer = new FileWriter(file)) {
                GSON.toJson(this, writer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the first preset with a matching name, or appends one while fewer than five
     * exist. With five presets and no match, nothing changes and nothing is written.
     */
    public void savePreset(String name) {
        for (Preset p : presets) {
            if (p.name.equals(name)) {
                p.startColor = startColor;
                p.endColor = endColor;
                p.rainbowMode = rainbowMode;
                p.bold = bold;
                p.italic = italic;
                p.underline = underline;
                p.strikethrough = strikethrough;
                save();
                return;
            }
        }
        if (presets.size() < 5) {
            presets.add(new Preset(name, startColor, endColor, rainbowMode,
                    bold, italic, underline, strikethrough));
            save();
        }
    }

    /**
     * Removes every preset with that name and saves even when none matched.
     */
    public void deletePreset(String name) {
        presets.removeIf(p -> p.name.equals(name));
        save();
    }

    /**
     * Changes only the live fields; nothing reaches disk until save runs.
     */
    public void applyPreset(Preset preset) {
        this.startColor = preset.startColor;
        this.endColor = preset.endColor;
        this.rainbowMode = preset.rainbowMode;
        this.bold = preset.bold;
        this.italic = preset.italic;
        this.underline = preset.underline;
        this.strikethrough = preset.strikethrough;
    }
}
