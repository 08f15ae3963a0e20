package com.lorvidor.nametags.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvidor.nametags.config.ColorConfig;
import com.lorvidor.nametags.relay.RemotePlayerCache;

import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_2583;

import org.junit.jupiter.api.Test;

class GradientHelperTest {

    private static List<class_2583> styles(class_2561 text) {
        return text.method_10855().stream().map(class_2561::method_10866).toList();
    }

    @Test
    void hexIsCheckedParsedAndWritten() {
        assertTrue(GradientHelper.isValidHex("#00ff7F"));
        assertFalse(GradientHelper.isValidHex("#00FF7"));
        assertFalse(GradientHelper.isValidHex("#00FG7F"));
        assertEquals(0x00FF7F, GradientHelper.parseHex("#00ff7F"));
        assertEquals("00000F", GradientHelper.toHex(0x00000F));
        assertEquals(0x12AB34, GradientHelper.parseHex("#" + GradientHelper.toHex(0x12AB34)));
    }

    @Test
    void hsbRoundTripsAndIsInZeroToOne() {
        assertArrayEquals(new float[] {2f / 3, 1f, 1f}, GradientHelper.rgbToHSB(0x0000FF), 1e-6f);
        for (int color : new int[] {0x000000, 0x123456}) {
            float[] hsb = GradientHelper.rgbToHSB(color);
            assertEquals(color, GradientHelper.hsbToRgb(hsb[0], hsb[1], hsb[2]));
        }
        assertEquals(0x808080, GradientHelper.lerpColor(0x000000, 0xFFFFFF, 0.5f));
    }

    @Test
    void gradientRunsFromStartToEndColour() {
        class_2561 text = GradientHelper.buildGradientComponent("Steve", 0xFF0000, 0x0000FF);
        assertEquals("Steve", text.getString());
        List<class_2583> styles = styles(text);
        assertEquals(0xFF0000, styles.get(0).color());
        assertEquals(0x800080, styles.get(2).color());
        assertEquals(0x0000FF, styles.get(4).color());
        assertEquals(0x00FF00, styles(GradientHelper.buildGradientComponent("X", 0x00FF00, 0x0000FF)).get(0).color());
    }

    @Test
    void rainbowSpacesHuesEvenlyFromTheOffset() {
        assertEquals(List.of(0xFF0000, 0x00FFFF),
                styles(GradientHelper.buildRainbowComponent("ab", 0f)).stream().map(class_2583::color).toList());
        assertEquals(List.of(0x00FFFF, 0xFF0000),
                styles(GradientHelper.buildRainbowComponent("ab", 0.5f)).stream().map(class_2583::color).toList());
    }

    @Test
    void playerStylesComeFromTheConfigAndFromRelayData() throws Exception {
        Files.deleteIfExists(FabricLoader.getInstance().getConfigDir().resolve("melonnametags.json"));
        ColorConfig config = ColorConfig.load();
        config.bold = true;
        config.underline = true;
        class_2583 first = styles(GradientHelper.buildForPlayer("Steve")).get(0);
        assertEquals(new class_2583(0xFF0000, true, false, true, false), first);
        config.rainbowMode = true;
        List<class_2583> rainbow = styles(GradientHelper.buildForPlayer("Steve"));
        float step = GradientHelper.rgbToHSB(rainbow.get(1).color())[0] - GradientHelper.rgbToHSB(rainbow.get(0).color())[0];
        assertEquals(0.2f, (step + 1) % 1, 0.01f);
        assertEquals(Boolean.TRUE, rainbow.get(1).bold());
        ColorConfig.load();

        RemotePlayerCache.PlayerData data = new RemotePlayerCache.PlayerData(UUID.randomUUID(), "Alex",
                0x00FF00, 0xFFFF00, false, false, true, false, true);
        List<class_2583> remote = styles(GradientHelper.buildForRemotePlayer("Alex", data));
        assertEquals(new class_2583(0x00FF00, false, true, false, true), remote.get(0));
        assertEquals(0xFFFF00, remote.get(3).color());
    }
}
