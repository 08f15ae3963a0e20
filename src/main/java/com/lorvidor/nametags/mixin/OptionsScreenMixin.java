/*
 * Adds a GradientCButton after class_429's init finishes; the button opens GradientNameTagScreen
 * with this screen as parent. It scans the existing children once for an anchor: a button whose
 * class name contains "uku", or else one whose label contains "Accessibility". Size and position
 * are derived from that anchor, and with neither anchor found no button is added.
 */
package com.lorvidor.nametags.mixin;

import com.lorvidor.nametags.gui.GradientCButton;
import com.lorvidor.nametags.gui.GradientNameTagScreen;

import net.minecraft.class_2561;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_429;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_429.class)
public abstract class OptionsScreenMixin extends class_437 {

    protected OptionsScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void melonNameTags$addMenuButton(CallbackInfo ci) {
        class_4185 ukulibBtn = null;
        class_4185 accessibilityBtn = null;

        for (class_364 child : this.method_25396()) {
            if (child instanceof class_4185 btn) {
                if (btn.getClass() == GradientCButton.class) continue; // skip our own
                String className = btn.getClass().getName().toLowerCase();
                // Each check keeps the last match in child order, and one button can match both
                // checks.
                if (className.contains("uku")) {
                    ukulibBtn = btn;
                }
                if (btn.method_25369().getString().contains("Accessibility")) {
                    accessibilityBtn = btn;
                }
            }
        }

        int bw, bh, bx, by;

        // With the "uku" button as anchor, the new button is 4 smaller each way, 22 to its left
        // and raised by its own height plus 2. A 20×20 anchor at (100, 50) gives a 16×16 button at
        // (78, 32).
        if (ukulibBtn != null) {
            bw = ukulibBtn.method_25368() - 4;
            bh = ukulibBtn.method_25364() - 4;
            bx = ukulibBtn.method_46426() - 22;
            by = ukulibBtn.method_46427() - bh - 2;
        } else if (accessibilityBtn != null) {
            // Otherwise the button is a square as tall as the Accessibility button, placed 2 to
            // its right on the same row.
            bh = accessibilityBtn.method_25364();
            bw = bh;
            bx = accessibilityBtn.method_46426() + accessibilityBtn.method_25368() + 2;
            by = accessibilityBtn.method_46427();
        } else {
            return;
        }

        GradientCButton cButton = new GradientCButton(bx, by, bw, bh, btn -> {
            assert this.field_22787 != null;
            // Passes this screen as parent, so the nametag screens can pass it on when they switch
            // between each other.
            this.field_22787.method_1507(new GradientNameTagScreen(this));
        });
        this.method_37063(cButton);
    }
}
