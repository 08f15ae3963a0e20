/*
 * Lists the saved presets from the shared ColorConfig as one clickable row each, with an X button
 * per row, and adds a name field with a Save button that stores the current settings as a new
 * preset. Clicking a row applies that preset, saves the config and opens a new
 * GradientNameTagScreen built with the same optionsParent. Back and method_25419 open that screen
 * too, without applying anything. Deleting or saving calls method_41843 after changing
 * config.presets. method_25394 recomputes the same layout numbers as method_25426 to place the
 * title and labels around the widgets.
 */
package com.lorvidor.nametags.gui;

import com.lorvidor.nametags.config.ColorConfig;
import com.lorvidor.nametags.util.GradientHelper;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class SavedNameTagsScreen extends class_437 {

    /**
     * Kept so every way out of this screen can pass it on to the GradientNameTagScreen it opens;
     * this screen never switches to it directly.
     */
    private final class_437 optionsParent;
    private final ColorConfig config;
    private class_342 nameField;

    /**
     * Width of the centred panel; rows, the name field and the Save button all fit between panelX
     * and panelX + 230.
     */
    private static final int PANEL_W = 230;

    public SavedNameTagsScreen(class_437 optionsParent) {
        super(class_2561.method_43470("Saved Nametags"));
        this.optionsParent = optionsParent;
        this.config        = ColorConfig.getInstance();
    }

    @Override
    protected void method_25426() {
        int cx     = this.field_22789  / 2;
        int panelX = cx - PANEL_W / 2;
        // The layout top sits 90 above the vertical centre; method_25394 repeats this formula, so
        // both must change together.
        int startY = this.field_22790 / 2 - 90;

        List<ColorConfig.Preset> presets = config.presets;
        for (int i = 0; i < presets.size(); i++) {
            ColorConfig.Preset preset = presets.get(i);
            // Row i starts 22 below the title and steps by 24, so an 18-high button leaves a
            // 6-pixel gap; the third row (i = 2) sits at startY + 70.
            int rowY = startY + 22 + i * 24;

            // The row button is PANEL_W - 38 = 192 wide, leaving room for the 32-wide X button at
            // panelX + 198 with a 6-pixel gap between them.
            this.method_37063(class_4185.method_46430(
                    buildPresetLabel(preset),
                    btn -> {
                        // Applying writes the preset's settings into the shared config, and save
                        // is called so the choice persists before the screen changes.
                        config.applyPreset(preset);
                        config.save();
                        assert this.field_22787 != null;
                        this.field_22787.method_1507(new GradientNameTagScreen(optionsParent));
                    }
            ).method_46434(panelX, rowY, PANEL_W - 38, 18).method_46431());

            // The X button's lambda captures this row's preset and deletes it by preset.name
            // rather than by list index.
            this.method_37063(class_4185.method_46430(
                    class_2561.method_43470("X"),
                    btn -> { config.deletePreset(preset.name); method_41843(); }
            ).method_46434(panelX + PANEL_W - 32, rowY, 32, 18).method_46431());
        }

        // The save line sits below room for five rows: 22 + 120 (5 × 24) + 12 of spacing. That
        // matches the limit of five presets checked on Save.
        int saveY = startY + 22 + 120 + 12;
        nameField = new class_342(this.field_22793, panelX, saveY, PANEL_W - 72, 18, class_2561.method_43470(""));
        nameField.method_1880(12);
        nameField.method_47404(class_2561.method_43470("Name..."));
        this.method_37063(nameField);

        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Save"),
                btn -> {
                    String name = nameField.method_1882().trim();
                    // Blank or whitespace-only names are ignored, and nothing is stored once five
                    // presets exist; the field is cleared only after a save.
                    if (!name.isEmpty() && config.presets.size() < 5) {
                        config.savePreset(name);
                        nameField.method_1852("");
                        method_41843();
                    }
                }
        ).method_46434(panelX + PANEL_W - 66, saveY, 66, 18).method_46431());

        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Back"),
                btn -> {
                    assert this.field_22787 != null;
                    this.field_22787.method_1507(new GradientNameTagScreen(optionsParent));
                }
        ).method_46434(cx - 50, saveY + 26, 100, 18).method_46431());
    }

    /**
     * Draws the preset's name in its own look: bold and italic go on the base style, then rainbow
     * mode takes the place of the start and end colours.
     */
    private class_2561 buildPresetLabel(ColorConfig.Preset preset) {
        class_2583 style = class_2583.field_24360
                .method_10982(preset.bold)
                .method_10978(preset.italic);
        if (preset.rainbowMode) {
            return GradientHelper.buildRainbowComponent(
                    preset.name, GradientHelper.getAnimOffset(), style);
        }
        return GradientHelper.buildGradientComponent(
                preset.name, preset.startColor, preset.endColor, style);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);

        int cx     = this.field_22789  / 2;
        int panelX = cx - PANEL_W / 2;
        int startY = this.field_22790 / 2 - 90;

        // The title is rebuilt each frame from the current getAnimOffset value instead of being
        // built once in method_25426.
        float animOffset = GradientHelper.getAnimOffset();
        class_2561 titleComp = GradientHelper.buildRainbowComponent(
                "Saved Nametags", animOffset, class_2583.field_24360);
        graphics.method_27534(this.field_22793, titleComp, cx, startY, 0xFFFFFF);

        // With no presets, a grey hint sits where the first row would be.
        if (config.presets.isEmpty()) {
            graphics.method_25300(this.field_22793, "No saved nametags yet", cx, startY + 32, 0x888888);
        }

        int saveY = startY + 22 + 120 + 12;
        graphics.method_51433(this.field_22793, "Save current:", panelX, saveY - 10, 0xAAAAAA, false);
        // Drawn at the Save button's x once five presets exist, the same limit the Save handler
        // enforces.
        if (config.presets.size() >= 5) {
            graphics.method_51433(this.field_22793, "(Full!)", panelX + PANEL_W - 66, saveY - 10, 0xFF9999, false);
        }
    }

    @Override
    public void method_25419() {
        assert this.field_22787 != null;
        this.field_22787.method_1507(new GradientNameTagScreen(optionsParent));
    }

    @Override
    public boolean method_25421() { return false; }
}
