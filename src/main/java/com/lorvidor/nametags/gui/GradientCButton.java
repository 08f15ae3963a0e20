/*
 * Draws a button whose label is a single 'C' painted by hand in a shifting rainbow colour. The hue
 * comes from GradientHelper's shared animation offset, so it cycles with the other places that
 * read that offset.
 */
package com.lorvidor.nametags.gui;

import com.lorvidor.nametags.util.GradientHelper;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public class GradientCButton extends class_4185 {

    public GradientCButton(int x, int y, int width, int height, class_4185.class_4241 onPress) {
        super(x, y, width, height, class_2561.method_43473(), onPress, field_40754);
    }

    @Override
    protected void method_75752(class_332 context, int mouseX, int mouseY, float delta) {
        // Button background
        this.method_75794(context);

        // Draw "C" with animating rainbow gradient
        class_327 textRenderer = class_310.method_1551().field_1772;
        String text = "C";
        int textWidth = textRenderer.method_1727(text);
        int textX = this.method_46426() + (this.method_25368() - textWidth) / 2;
        // Centres an 8 px band vertically; for example, a 20 px tall button puts the text 6 px
        // below its top.
        int textY = this.method_46427() + (this.method_25364() - 8) / 2;

        float animOff = GradientHelper.getAnimOffset();
        for (int i = 0; i < text.length(); i++) {
            // With one character, i is always 0, so the hue equals the animation offset, wrapped
            // into [0, 1) by the modulo.
            float hue = ((float) i / text.length() + animOff) % 1.0f;
            // The OR forces full alpha onto the RGB from hsbToRgb.
            int color = GradientHelper.hsbToRgb(hue, 1.0f, 1.0f) | 0xFF000000;
            String ch = String.valueOf(text.charAt(i));
            context.method_51433(textRenderer, ch, textX, textY, color, true);
            // Advancing by each glyph's width keeps characters in sequence if the text ever holds
            // more than one.
            textX += textRenderer.method_1727(ch);
        }
    }
}
