package com.lorvidor.nametags.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The config file is melonnametags.json in the test game dir that the build sets. */
class ColorConfigTest {

    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("melonnametags.json");

    @BeforeEach
    void noFile() throws Exception {
        Files.deleteIfExists(file);
    }

    @Test
    void loadFallsBackToDefaultsForAMissingOrBrokenFileAndKeepsAbsentKeys() throws Exception {
        ColorConfig missing = ColorConfig.load();
        assertEquals(0xFF0000, missing.startColor);
        assertTrue(missing.relayEnabled);
        assertFalse(Files.exists(file));

        Files.createDirectories(file.getParent());
        Files.writeString(file, "{ not json");
        assertEquals(0x0000FF, ColorConfig.load().endColor);

        Files.writeString(file, "{\"startColor\": 65280, \"bold\": true}");
        ColorConfig partial = ColorConfig.load();
        assertEquals(0x00FF00, partial.startColor);
        assertTrue(partial.bold);
        assertEquals(0x0000FF, partial.endColor);
        assertEquals(List.of(), partial.presets);
        assertTrue(partial == ColorConfig.getInstance());
    }

    @Test
    void presetsAreSavedOverwrittenCappedDeletedAndApplied() throws Exception {
        ColorConfig config = ColorConfig.load();
        config.savePreset("Red");
        assertTrue(Files.readString(file).contains("\"name\": \"Red\""));
        config.startColor = 0x00FF00;
        config.italic = true;
        config.savePreset("Red");
        assertEquals(1, config.presets.size());
        assertEquals(0x00FF00, config.presets.get(0).startColor);

        for (String name : new String[] {"B", "C", "D", "E", "F"}) {
            config.savePreset(name);
        }
        assertEquals(List.of("Red", "B", "C", "D", "E"), config.presets.stream().map(p -> p.name).toList());

        config.deletePreset("C");
        assertFalse(ColorConfig.load().presets.stream().anyMatch(p -> p.name.equals("C")));

        config = ColorConfig.getInstance();
        ColorConfig.Preset red = config.presets.get(0);
        config.startColor = 0x123456;
        config.italic = false;
        config.applyPreset(red);
        assertEquals(0x00FF00, config.startColor);
        assertTrue(config.italic);
    }
}
