/*
 * Edits the shared ColorConfig in place and previews the result every frame. The hex fields,
 * rainbow and style toggles, colour wheel and brightness slider all write straight into config
 * fields, and method_25394 redraws the preview name and controls from them. startHSB and endHSB
 * mirror the two colours: a valid hex edit recomputes them from RGB, while the wheel and slider
 * change them and push RGB back into config and the field text. A press in method_25402 starts a
 * wheel or slider drag, method_25403 continues it and method_25406 ends it. Only Apply & Close
 * saves to disk.
 */
package com.lorvidor.nametags.gui;

import com.lorvidor.nametags.config.ColorConfig;
import com.lorvidor.nametags.util.GradientHelper;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class GradientNameTagScreen extends class_437 {

    /**
     * Shown again by method_25419, and also handed to SavedNameTagsScreen in place of this screen.
     */
    private final class_437 parent;
    /**
     * The shared instance, not a copy, so every edit here changes what any other getInstance
     * caller sees, saved or not.
     */
    private final ColorConfig config;

    private class_342 startColorField;
    private class_342 endColorField;
    private class_4185 rainbowToggle;
    private class_4185 boldBtn;
    private class_4185 italicBtn;
    private class_4185 underlineBtn;
    private class_4185 strikeBtn;
    private class_4185 editStartBtn;
    private class_4185 editEndBtn;

    /**
     * Cleared while a hex field holds invalid text. During that time config keeps the last valid
     * colour, and the preview, bar and swatch switch to their fallback look.
     */
    private boolean startColorValid = true;
    private boolean endColorValid = true;

    // HSB values for wheel editing
    private float[] startHSB = {0f, 1f, 1f};
    /**
     * These starting values are replaced from the config whenever method_25426 runs.
     */
    private float[] endHSB = {0.67f, 1f, 1f};

    // true = editing start color in wheel, false = editing end color
    private boolean wheelEditingStart = true;

    // Wheel drag state
    private boolean draggingWheel = false;
    /**
     * method_25402 sets one of these flags per press, and method_25406 clears both on release.
     */
    private boolean draggingBrightness = false;

    // Panel layout
    private static final int PANEL_W = 340;
    /**
     * Offsets from panelX and panelY are recomputed in method_25426, method_25394,
     * handleWheelOrSlider and method_25402, so moving a control means changing the same numbers in
     * each of them.
     */
    private static final int PANEL_H = 250;

    // Color wheel settings
    private static final int WHEEL_RADIUS = 38;

    public GradientNameTagScreen(class_437 parent) {
        super(class_2561.method_43470("Colored Names"));
        this.parent = parent;
        this.config = ColorConfig.getInstance();
    }

    /**
     * Re-derives both arrays from stored RGB, so any hue and saturation the RGB value can't carry,
     * as at brightness 0, are lost when the screen is rebuilt.
     */
    private void loadHSBFromConfig() {
        startHSB = GradientHelper.rgbToHSB(config.startColor);
        endHSB = GradientHelper.rgbToHSB(config.endColor);
    }

    /**
     * Rebuilds every widget from the current config each time it runs. The HSB arrays are reloaded
     * first so the wheel agrees with the field text.
     */
    @Override
    protected void method_25426() {
        loadHSBFromConfig();

        // The panel is centred on the screen; for example, a 480x270 screen gives cx 240, panelX
        // 70, panelY 10 and colorY 44.
        int cx = this.field_22789 / 2;
        int panelX = cx - PANEL_W / 2;
        int panelY = this.field_22790 / 2 - PANEL_H / 2;
        int colorY = panelY + 34;

        // --- Color fields ---
        startColorField = new class_342(field_22793, panelX + 30, colorY, 110, 18,
                class_2561.method_43470("Start #RRGGBB"));
        // Seven characters fit '#' plus six hex digits.
        startColorField.method_1880(7);
        // Set before the listener below is attached, so loading the stored colour doesn't rerun
        // validation or replace startHSB.
        startColorField.method_1852("#" + GradientHelper.toHex(config.startColor));
        // Every edit revalidates the text, but only a valid entry overwrites config.startColor and
        // startHSB; invalid text leaves the stored colour alone.
        startColorField.method_1863(val -> {
            startColorValid = GradientHelper.isValidHex(val);
            if (startColorValid) {
                config.startColor = GradientHelper.parseHex(val);
                startHSB = GradientHelper.rgbToHSB(config.startColor);
            }
        });
        // field_22763 is kept as the inverse of rainbowMode here and again in the rainbow toggle,
        // so the two stay in step.
        startColorField.field_22763 = !config.rainbowMode;
        method_37063(startColorField);

        // Placed 145 px in from the panel's right edge: the 110 px field ends at PANEL_W - 35,
        // which leaves room for the swatch drawn at PANEL_W - 30.
        endColorField = new class_342(field_22793, panelX + PANEL_W - 145, colorY, 110, 18,
                class_2561.method_43470("End #RRGGBB"));
        endColorField.method_1880(7);
        endColorField.method_1852("#" + GradientHelper.toHex(config.endColor));
        endColorField.method_1863(val -> {
            endColorValid = GradientHelper.isValidHex(val);
            if (endColorValid) {
                config.endColor = GradientHelper.parseHex(val);
                endHSB = GradientHelper.rgbToHSB(config.endColor);
            }
        });
        endColorField.field_22763 = !config.rainbowMode;
        method_37063(endColorField);

        // --- Formatting toggles (B/I/U/S) next to rainbow ---
        int toggleY = colorY + 34;

        // Flipping rainbow mode changes only config and the two fields' flag; the preview, bar,
        // wheel and slider read config.rainbowMode each frame.
        rainbowToggle = class_4185.method_46430(
                class_2561.method_43470(config.rainbowMode ? "Rainbow: ON" : "Rainbow: OFF"),
                btn -> {
                    config.rainbowMode = !config.rainbowMode;
                    btn.method_25355(class_2561.method_43470(config.rainbowMode ? "Rainbow: ON" : "Rainbow: OFF"));
                    startColorField.field_22763 = !config.rainbowMode;
                    endColorField.field_22763 = !config.rainbowMode;
                }
        ).method_46434(panelX + 30, toggleY, 110, 18).method_46431();
        method_37063(rainbowToggle);

        // Formatting toggle buttons
        boldBtn = class_4185.method_46430(styledLabel("B", config.bold), btn -> {
            // Each style button flips its own flag and relabels itself through styledLabel, whose
            // colour shows the new state.
            config.bold = !config.bold;
            btn.method_25355(styledLabel("B", config.bold));
        }).method_46434(panelX + 152, toggleY, 30, 18).method_46431();
        method_37063(boldBtn);

        italicBtn = class_4185.method_46430(styledLabel("I", config.italic), btn -> {
            config.italic = !config.italic;
            btn.method_25355(styledLabel("I", config.italic));
        }).method_46434(panelX + 185, toggleY, 30, 18).method_46431();
        method_37063(italicBtn);

        underlineBtn = class_4185.method_46430(styledLabel("U", config.underline), btn -> {
            config.underline = !config.underline;
            btn.method_25355(styledLabel("U", config.underline));
        }).method_46434(panelX + 218, toggleY, 30, 18).method_46431();
        method_37063(underlineBtn);

        strikeBtn = class_4185.method_46430(styledLabel("S", config.strikethrough), btn -> {
            config.strikethrough = !config.strikethrough;
            btn.method_25355(styledLabel("S", config.strikethrough));
        }).method_46434(panelX + 251, toggleY, 30, 18).method_46431();
        method_37063(strikeBtn);

        // --- Start/End wheel selection buttons ---
        int wheelBtnY = panelY + 90;
        // The two selectors recolour each other, so each lambda resets both labels. editEndBtn is
        // assigned before any click can run this lambda, so it is set by then.
        editStartBtn = class_4185.method_46430(
                class_2561.method_43470("Start Color")
                        .method_10862(class_2583.field_24360.method_36139(wheelEditingStart ? 0x55FF55 : 0xAAAAAA)),
                btn -> {
                    // Only chooses which HSB array the wheel and slider read and write. No colour
                    // changes until the wheel or slider is used.
                    wheelEditingStart = true;
                    editStartBtn.method_25355(class_2561.method_43470("Start Color")
                            .method_10862(class_2583.field_24360.method_36139(0x55FF55)));
                    editEndBtn.method_25355(class_2561.method_43470("End Color")
                            .method_10862(class_2583.field_24360.method_36139(0xAAAAAA)));
                }
        ).method_46434(cx - 87, wheelBtnY, 82, 14).method_46431();
        method_37063(editStartBtn);

        editEndBtn = class_4185.method_46430(
                class_2561.method_43470("End Color")
                        .method_10862(class_2583.field_24360.method_36139(wheelEditingStart ? 0xAAAAAA : 0x55FF55)),
                btn -> {
                    wheelEditingStart = false;
                    editStartBtn.method_25355(class_2561.method_43470("Start Color")
                            .method_10862(class_2583.field_24360.method_36139(0xAAAAAA)));
                    editEndBtn.method_25355(class_2561.method_43470("End Color")
                            .method_10862(class_2583.field_24360.method_36139(0x55FF55)));
                }
        ).method_46434(cx + 5, wheelBtnY, 82, 14).method_46431();
        method_37063(editEndBtn);

        // --- Saved nametags button ---
        method_37063(class_4185.method_46430(
                class_2561.method_43470("Saved Nametags..."),
                btn -> {
                    assert field_22787 != null;
                    // Opens SavedNameTagsScreen without saving first and passes this screen's
                    // parent, not this screen.
                    field_22787.method_1507(new SavedNameTagsScreen(parent));
                }
        ).method_46434(cx - 75, panelY + 208, 150, 18).method_46431());

        // --- Apply & Close ---
        method_37063(class_4185.method_46430(
                class_2561.method_43470("Apply & Close"),
                btn -> {
                    // The only disk write on this screen. method_25419 alone returns to the parent
                    // and leaves edits unsaved.
                    config.save();
                    this.method_25419();
                }
        ).method_46434(cx - 75, panelY + PANEL_H - 22, 150, 18).method_46431());
    }

    /**
     * Builds a one-letter label coloured by whether its style flag is on.
     */
    private class_2561 styledLabel(String letter, boolean active) {
        return class_2561.method_43470(letter)
                .method_10862(class_2583.field_24360.method_36139(active ? 0x55FF55 : 0xAAAAAA));
    }

    /**
     * Redraws everything from config each frame, so a change from any field, button, wheel or
     * slider shows on the next frame with no extra refresh calls.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int cx = this.field_22789 / 2;
        int panelX = cx - PANEL_W / 2;
        int panelY = this.field_22790 / 2 - PANEL_H / 2;
        int colorY = panelY + 34;

        // Background and fields
        super.method_25394(context, mouseX, mouseY, delta);

        // One offset per frame is shared by the title, preview and bar, so their rainbows move in
        // step.
        float animOffset = GradientHelper.getAnimOffset();

        // --- Title with animating gradient ---
        class_2561 titleComp = GradientHelper.buildRainbowComponent("Colored Names", animOffset, class_2583.field_24360);
        context.method_27534(field_22793,
                titleComp,
                cx, panelY + 2, 0xFFFFFF);

        // --- Live preview row 1: gradient name ---
        String playerName = "YourName";
        // Uses the real name only when field_22787 and its field_1724 are both non-null; otherwise
        // the placeholder is shown.
        if (field_22787 != null && field_22787.field_1724 != null) {
            playerName = field_22787.field_1724.method_5477().getString();
        }
        class_2561 preview;
        // Rainbow mode takes precedence over the two colours. If either hex field is invalid, the
        // name is drawn with no colour applied.
        if (config.rainbowMode) {
            preview = GradientHelper.buildRainbowComponent(playerName, animOffset);
        } else if (startColorValid && endColorValid) {
            preview = GradientHelper.buildGradientComponent(playerName, config.startColor, config.endColor);
        } else {
            preview = class_2561.method_43470(playerName);
        }
        context.method_27534(field_22793, preview, cx, panelY + 15, 0xFFFFFF);

        // --- Labels for start and end ---
        context.method_51433(field_22793, "Start:", panelX + 30, colorY - 10, 0xAAAAAA, false);
        context.method_51433(field_22793, "End:", panelX + PANEL_W - 145, colorY - 10, 0xAAAAAA, false);

        // Each mark sits in the gap between its field and its swatch: the start field ends at
        // panelX + 140, and the end field starts at panelX + PANEL_W - 145.
        if (!startColorValid) {
            context.method_51433(field_22793, "!", panelX + 143, colorY + 5, 0xFF5555, false);
        }
        if (!endColorValid) {
            context.method_51433(field_22793, "!", panelX + PANEL_W - 148, colorY + 5, 0xFF5555, false);
        }

        // Color swatches next to fields
        renderColorSwatch(context, panelX + 145, colorY, 18, 18,
                startColorValid ? config.startColor : 0x888888);
        // An invalid side shows a neutral swatch rather than the last valid colour that config
        // still holds.
        renderColorSwatch(context, panelX + PANEL_W - 30, colorY, 18, 18,
                endColorValid ? config.endColor : 0x888888);

        // --- Gradient bar ---
        int barX = panelX + 30;
        // Uses the same 30 px inset as the slider, so PANEL_W - 60 gives 280 px.
        int barW = PANEL_W - 60;
        int barY = colorY + 20;
        renderGradientBar(context, barX, barY, barW, 8, animOffset);
        context.method_73198(barX, barY, barW, 8, 0xFF888888);

        // --- Formatting toggle labels ---
        int toggleY = colorY + 34;
        context.method_51433(field_22793, "Style:", panelX + 152, toggleY - 10, 0xAAAAAA, false);

        // --- Color Wheel ---
        int wheelCx = cx;
        // handleWheelOrSlider and method_25402 hit-test against this same centre.
        int wheelCy = panelY + 148;
        boolean rainbowActive = config.rainbowMode;

        context.method_51433(field_22793, "Color Wheel:", panelX + 30, panelY + 82, 0xAAAAAA, false);
        renderColorWheel(context, wheelCx, wheelCy, WHEEL_RADIUS, rainbowActive);
        renderColorWheelIndicator(context, wheelCx, wheelCy, WHEEL_RADIUS);

        // Brightness slider
        int brightY = panelY + PANEL_H - 58;
        int brightX = panelX + 30;
        int brightW = PANEL_W - 60;
        // The slider follows whichever colour the wheel is editing, so switching between Start and
        // End also moves its marker.
        float[] editHSB = wheelEditingStart ? startHSB : endHSB;
        renderBrightnessSlider(context, brightX, brightY, brightW, 8, editHSB, rainbowActive);
        context.method_51433(field_22793, "V:", panelX + 30 - 14, brightY, 0xAAAAAA, false);
    }

    /**
     * Fills one 1x1 rectangle per pixel inside the circle, about 4,500 for radius 38. Hue follows
     * the angle and saturation the distance from the centre, so the rim is fully saturated and the
     * centre is grey at the edited brightness. For example, dx 0, dy 38 gives atan2 π/2, hue 0.25
     * and saturation 1.
     */
    private void renderColorWheel(class_332 context, int cx, int cy, int radius, boolean grayed) {
        int r2 = radius * radius;
        float[] editHSB = wheelEditingStart ? startHSB : endHSB;
        float brightness = editHSB[2];

        for (int dy = -radius; dy <= radius; dy++) {
            for (int dx = -radius; dx <= radius; dx++) {
                int distSq = dx * dx + dy * dy;
                if (distSq <= r2) {
                    double dist = Math.sqrt(distSq) / radius;
                    // Adding 1 before the modulo moves atan2's negative half into [0.5, 1); for
                    // example, dx 0, dy -38 gives -0.25, which becomes 0.75.
                    float hue = (float) ((Math.atan2(dy, dx) / (2 * Math.PI) + 1) % 1.0);
                    float sat = (float) dist;
                    int rgb;
                    if (grayed) {
                        // In rainbow mode the disc becomes a grey ramp, from 0x50 at the centre to
                        // 0xC8 at the rim.
                        int gray = (int)(0xC8 * sat + 0x50 * (1 - sat)); // light gray
                        rgb = (gray << 16) | (gray << 8) | gray;
                    } else {
                        rgb = GradientHelper.hsbToRgb(hue, sat, brightness);
                    }
                    context.method_25294(cx + dx, cy + dy, cx + dx + 1, cy + dy + 1,
                            0xFF000000 | rgb);
                }
            }
        }

        // Border
        context.method_73198(cx - radius - 1, cy - radius - 1, radius * 2 + 2, radius * 2 + 2, 0xFF888888);
    }

    /**
     * Reverses the wheel mapping: hue gives the angle and saturation gives the radius fraction, so
     * the marker lands on the pixel that produced the colour, give or take int truncation. For
     * example, hue 0.25 and saturation 0.5 place it 19 px below the centre.
     */
    private void renderColorWheelIndicator(class_332 context, int cx, int cy, int radius) {
        if (config.rainbowMode) return;

        // Draw marker at current hue/sat position
        float[] hsb = wheelEditingStart ? startHSB : endHSB;
        double angle = hsb[0] * 2 * Math.PI;
        int dotX = cx + (int)(hsb[1] * radius * Math.cos(angle));
        int dotY = cy + (int)(hsb[1] * radius * Math.sin(angle));

        // Marker
        context.method_25294(dotX - 3, dotY - 3, dotX + 4, dotY + 4, 0xFFFFFFFF);
        context.method_25294(dotX - 2, dotY - 2, dotX + 3, dotY + 3, 0xFF000000);
        context.method_25294(dotX - 1, dotY - 1, dotX + 2, dotY + 2, 0xFFFFFFFF);
    }

    /**
     * Each column shows the edited hue and saturation at brightness i / (w - 1), so the end
     * columns are exactly 0 and 1; with w 280, column 140 is about 0.5. w must be above 1, because
     * w - 1 is the divisor.
     */
    private void renderBrightnessSlider(class_332 context, int x, int y, int w, int h,
                                         float[] hsb, boolean grayed) {
        for (int i = 0; i < w; i++) {
            float t = (float) i / (w - 1);
            int rgb;
            if (grayed) {
                int v = (int)(0xC8 * t); // light gray
                rgb = (v << 16) | (v << 8) | v;
            } else {
                rgb = GradientHelper.hsbToRgb(hsb[0], hsb[1], t);
            }
            context.method_25294(x + i, y, x + i + 1, y + h, 0xFF000000 | rgb);
        }
        context.method_73198(x, y, w, h, 0xFF888888);

        // Indicator
        if (!grayed) {
            // Uses the same column formula in reverse, so the indicator sits on the column that
            // was last clicked or dragged to.
            int indicatorX = x + (int)(hsb[2] * (w - 1));
            context.method_25294(indicatorX - 1, y - 2, indicatorX + 2, y + h + 2, 0xFFFFFFFF);
            context.method_25294(indicatorX, y - 1, indicatorX + 1, y + h + 1, 0xFF000000);
        }
    }

    /**
     * Any HSB triple gives a valid RGB, so the edited side is marked valid. The null checks cover
     * calls made before the widgets exist. Setting the field text runs its listener, which derives
     * HSB from the RGB again; the wheel's own HSB is put back, so hue and saturation survive a
     * brightness of zero.
     */
    private void applyWheelColorToConfig() {
        float[] hsb = wheelEditingStart ? startHSB : endHSB;
        int rgb = GradientHelper.hsbToRgb(hsb[0], hsb[1], hsb[2]);
        if (wheelEditingStart) {
            config.startColor = rgb;
            startColorValid = true;
            if (startColorField != null) {
                startColorField.method_1852("#" + GradientHelper.toHex(rgb));
                // Restores the same array object, so later wheel and slider edits keep changing it
                // in place.
                startHSB = hsb;
            }
        } else {
            config.endColor = rgb;
            endColorValid = true;
            if (endColorField != null) {
                endColorField.method_1852("#" + GradientHelper.toHex(rgb));
                endHSB = hsb;
            }
        }
    }

    /**
     * Returns false in rainbow mode or outside both regions. The wheel is tested before the
     * slider. The slider's hit box extends 4 px above and below the 8 px bar. During a drag only
     * the control that was grabbed changes, wherever the mouse is.
     */
    private boolean handleWheelOrSlider(double mouseX, double mouseY) {
        int cx = this.field_22789 / 2;
        int panelY = this.field_22790 / 2 - PANEL_H / 2;
        int wheelCx = cx;
        int wheelCy = panelY + 148;
        int panelX = cx - PANEL_W / 2;
        int brightX = panelX + 30;
        int brightY = panelY + PANEL_H - 58;
        int brightW = PANEL_W - 60;

        // Skip if in rainbow mode
        if (config.rainbowMode) return false;

        // Check wheel click
        double dx = mouseX - wheelCx;
        double dy = mouseY - wheelCy;
        double dist = Math.sqrt(dx * dx + dy * dy);
        // During a wheel drag, positions outside the wheel set full saturation at the mouse's angle.
        if (draggingWheel || (!draggingBrightness && dist <= WHEEL_RADIUS)) {
            float[] hsb = wheelEditingStart ? startHSB : endHSB;
            hsb[0] = (float)((Math.atan2(dy, dx) / (2 * Math.PI) + 1) % 1.0);
            // The clamp caps saturation at 1 when a drag leaves the wheel; for example, distance
            // 57 gives 1.5, which is stored as 1.
            hsb[1] = (float) Math.min(1.0, dist / WHEEL_RADIUS);
            applyWheelColorToConfig();
            return true;
        }

        // Check brightness slider
        if (draggingBrightness || (mouseX >= brightX && mouseX <= brightX + brightW && mouseY >= brightY - 4 && mouseY <= brightY + 12)) {
            // Maps x through the same (brightW - 1) divisor the slider draws with, then clamps, so
            // dragging past either end holds brightness at 0 or 1. For example, mouseX = brightX +
            // 139.5 gives 0.5.
            float t = (float) Math.max(0, Math.min(1, (mouseX - brightX) / (brightW - 1)));
            float[] hsb = wheelEditingStart ? startHSB : endHSB;
            hsb[2] = t;
            applyWheelColorToConfig();
            return true;
        }

        return false;
    }

    /**
     * Consumes only a button-0 press that lands on the wheel or the slider outside rainbow mode.
     * Any other press goes to super.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (click.method_74245() == 0) { // left click
            double mouseX = click.comp_4798();
            double mouseY = click.comp_4799();

            int cx = this.field_22789 / 2;
            int panelY = this.field_22790 / 2 - PANEL_H / 2;
            int wheelCx = cx;
            int wheelCy = panelY + 148;
            int panelX = cx - PANEL_W / 2;
            int brightX = panelX + 30;
            int brightY = panelY + PANEL_H - 58;
            int brightW = PANEL_W - 60;

            double dx = mouseX - wheelCx;
            double dy = mouseY - wheelCy;
            double dist = Math.sqrt(dx * dx + dy * dy);

            if (!config.rainbowMode && dist <= WHEEL_RADIUS) {
                // Setting the flag before the call makes handleWheelOrSlider take the wheel
                // branch.
                draggingWheel = true;
                handleWheelOrSlider(mouseX, mouseY);
                return true;
            }
            if (!config.rainbowMode && mouseX >= brightX && mouseX <= brightX + brightW
                    && mouseY >= brightY - 4 && mouseY <= brightY + 12) {
                // With draggingBrightness already set, handleWheelOrSlider skips the wheel branch
                // and changes brightness.
                draggingBrightness = true;
                handleWheelOrSlider(mouseX, mouseY);
                return true;
            }
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        // Continues only a drag begun in method_25402. The deltas are ignored, because the
        // absolute position sets the colour.
        if (click.method_74245() == 0 && (draggingWheel || draggingBrightness)) {
            handleWheelOrSlider(click.comp_4798(), click.comp_4799());
            return true;
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Both flags clear when any button is released, before super sees the event.
        draggingWheel = false;
        draggingBrightness = false;
        return super.method_25406(click);
    }

    /**
     * Rainbow mode spreads one full hue cycle across the width (i / w), shifted by animOffset. The
     * two-colour branch divides by w - 1 so the last column is exactly endColor; with w 280,
     * column 279 gives t 1.
     */
    private void renderGradientBar(class_332 context, int x, int y, int w, int h, float animOffset) {
        if (config.rainbowMode) {
            for (int i = 0; i < w; i++) {
                float hue = ((float) i / w + animOffset) % 1.0f;
                int color = 0xFF000000 | GradientHelper.hsbToRgb(hue, 1.0f, 1.0f);
                context.method_25294(x + i, y, x + i + 1, y + h, color);
            }
        } else if (startColorValid && endColorValid) {
            for (int i = 0; i < w; i++) {
                float t = (float) i / (w - 1);
                int color = 0xFF000000 | GradientHelper.lerpColor(config.startColor, config.endColor, t);
                context.method_25294(x + i, y, x + i + 1, y + h, color);
            }
        } else {
            // Show dark gray bar when invalid
            context.method_25294(x, y, x + w, y + h, 0xFF444444);
        }
    }

    private void renderColorSwatch(class_332 context, int x, int y, int w, int h, int color) {
        // Masks off any high bits before adding full alpha, so a colour passed in with alpha bits
        // still draws opaque.
        context.method_25294(x, y, x + w, y + h, 0xFF000000 | (color & 0xFFFFFF));
        context.method_73198(x, y, w, h, 0xFFFFFFFF);
    }

    @Override
    public void method_25393() {
        super.method_25393();
    }

    @Override
    public void method_25419() {
        assert field_22787 != null;
        field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
