package com.lorvidor.nametags.util;

import com.lorvidor.nametags.config.ColorConfig;
import com.lorvidor.nametags.relay.RemotePlayerCache;

import java.awt.Color;
import java.util.function.IntUnaryOperator;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;

/**
 * Colour maths and the per-character coloured names. Colours are packed 0xRRGGBB ints with no
 * alpha byte, as in ColorConfig.
 */
public class GradientHelper {

    /** Milliseconds for the animation offset to run once from 0 to 1. */
    private static final long ANIM_PERIOD_MS = 3000;

    /** Six upper-case hex digits with no '#'; callers add it. */
    public static String toHex(int color) {
        return String.format("%06X", color & 0xFFFFFF);
    }

    /** "#RRGGBB", or the six digits alone. */
    public static boolean isValidHex(String text) {
        return text != null && text.matches("#?[0-9A-Fa-f]{6}");
    }

    /** Only valid text may be passed in, see isValidHex. */
    public static int parseHex(String text) {
        return Integer.parseInt(text.startsWith("#") ? text.substring(1) : text, 16);
    }

    /** {hue, saturation, brightness}, each 0..1. */
    public static float[] rgbToHSB(int color) {
        return Color.RGBtoHSB((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, null);
    }

    public static int hsbToRgb(float hue, float saturation, float brightness) {
        return Color.HSBtoRGB(hue, saturation, brightness) & 0xFFFFFF;
    }

    /** t = 0 gives a, t = 1 gives b, each channel moving in a straight line between them. */
    public static int lerpColor(int a, int b, float t) {
        int result = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            int from = (a >> shift) & 0xFF;
            int to = (b >> shift) & 0xFF;
            result |= Math.round(from + (to - from) * t) << shift;
        }
        return result;
    }

    /** 0..1, advancing with the clock and wrapping every ANIM_PERIOD_MS. */
    public static float getAnimOffset() {
        return (float) (System.currentTimeMillis() % ANIM_PERIOD_MS) / ANIM_PERIOD_MS;
    }

    public static class_5250 buildGradientComponent(String text, int startColor, int endColor) {
        return buildGradientComponent(text, startColor, endColor, class_2583.field_24360);
    }

    /** The first character takes startColor and the last endColor. */
    public static class_5250 buildGradientComponent(String text, int startColor, int endColor, class_2583 style) {
        return colourEach(text, style, i -> lerpColor(startColor, endColor,
                text.length() > 1 ? (float) i / (text.length() - 1) : 0f));
    }

    public static class_5250 buildRainbowComponent(String text, float offset) {
        return buildRainbowComponent(text, offset, class_2583.field_24360);
    }

    /** Each character gets an evenly spaced hue plus the offset, wrapped into 0..1. */
    public static class_5250 buildRainbowComponent(String text, float offset, class_2583 style) {
        return colourEach(text, style, i -> hsbToRgb(((float) i / text.length() + offset) % 1.0f, 1.0f, 1.0f));
    }

    /** One sibling per character, in the style with the colour that colorAt gives its index. */
    private static class_5250 colourEach(String text, class_2583 style, IntUnaryOperator colorAt) {
        class_5250 result = class_2561.method_43473();
        for (int i = 0; i < text.length(); i++) {
            result.method_10852(class_2561.method_43470(String.valueOf(text.charAt(i)))
                    .method_10862(style.method_36139(colorAt.applyAsInt(i))));
        }
        return result;
    }

    /** The local player's name in the style of the shared ColorConfig. */
    public static class_5250 buildForPlayer(String name) {
        ColorConfig cfg = ColorConfig.getInstance();
        return build(name, cfg.rainbowMode, cfg.startColor, cfg.endColor,
                cfg.bold, cfg.italic, cfg.underline, cfg.strikethrough);
    }

    /** Another player's name in the style the relay reported for them. */
    public static class_5250 buildForRemotePlayer(String name, RemotePlayerCache.PlayerData data) {
        return build(name, data.rainbowMode, data.startColor, data.endColor,
                data.bold, data.italic, data.underline, data.strikethrough);
    }

    private static class_5250 build(String name, boolean rainbow, int startColor, int endColor,
                                    boolean bold, boolean italic, boolean underline, boolean strikethrough) {
        class_2583 style = class_2583.field_24360.method_10982(bold).method_10978(italic)
                .method_30938(underline).method_36140(strikethrough);
        return rainbow ? buildRainbowComponent(name, getAnimOffset(), style)
                : buildGradientComponent(name, startColor, endColor, style);
    }
}
