package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

/**
 * Stand-in for Minecraft's draw context (not Minecraft's code): paints into an image, and keeps a
 * line for each text it draws so that the stand-in game can print what a screen shows.
 */
public class class_332 {

    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 10);

    private final Graphics2D graphics;
    public final List<String> drawnTexts = new ArrayList<>();

    public class_332(BufferedImage image) {
        this.graphics = image.createGraphics();
    }

    /** Fill, ARGB colour. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Outline, one pixel wide. */
    public void method_73198(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y, x + 1, y + height, color);
        method_25294(x + width - 1, y, x + width, y + height, color);
    }

    /** Text; color is 0xRRGGBB. Returns the x after the text. */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        return draw(class_2561.method_43470(text), x, y, color);
    }

    /** Text centred on centerX, each styled run in its own colour. */
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        draw(text, centerX - textRenderer.method_27525(text) / 2, y, color);
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_27534(textRenderer, class_2561.method_43470(text), centerX, y, color);
    }

    private int draw(class_2561 text, int x, int y, int color) {
        class_2583 base = class_2583.field_24360.method_36139(color & 0xFFFFFF);
        int[] cursor = {x};
        text.visit((run, style) -> {
            graphics.setColor(new Color(style.color()));
            int fontStyle = (Boolean.TRUE.equals(style.bold()) ? Font.BOLD : 0)
                    | (Boolean.TRUE.equals(style.italic()) ? Font.ITALIC : 0);
            graphics.setFont(FONT.deriveFont(fontStyle));
            graphics.drawString(run, cursor[0], y + 8);
            cursor[0] += 6 * run.length();
        }, base);
        drawnTexts.add("text " + x + "," + y + " " + describe(text, base));
        return cursor[0];
    }

    /** Stand-in's own: each styled run as "text" #RRGGBB bold italic underline strikethrough, joined by " | ". */
    public static String describe(class_2561 text, class_2583 base) {
        StringJoiner runs = new StringJoiner(" | ");
        text.visit((run, style) -> runs.add("\"" + run + "\""
                + (style.color() != null ? String.format(" #%06X", style.color()) : "")
                + (Boolean.TRUE.equals(style.bold()) ? " bold" : "")
                + (Boolean.TRUE.equals(style.italic()) ? " italic" : "")
                + (Boolean.TRUE.equals(style.underlined()) ? " underline" : "")
                + (Boolean.TRUE.equals(style.strikethrough()) ? " strikethrough" : "")), base);
        return runs.toString();
    }
}
