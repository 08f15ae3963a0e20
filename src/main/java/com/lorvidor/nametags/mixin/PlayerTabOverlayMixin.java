/*
 * Recolours entries in class_355's getNameForDisplay the same way EntityRendererMixin does for
 * name tags, keyed by the UUID from playerInfo's method_2966. For the entry matching
 * mc.field_1724, the name comes from mc.field_1724. For other entries it is the relay's cached
 * playerName, not text read from playerInfo. Entries with no cached data keep their original text.
 */
package com.lorvidor.nametags.mixin;

import com.lorvidor.nametags.relay.RemotePlayerCache;
import com.lorvidor.nametags.util.ComponentUtil;
import com.lorvidor.nametags.util.GradientHelper;

import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_355;
import net.minecraft.class_5250;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_355.class)
public class PlayerTabOverlayMixin {

    @Inject(method = "getNameForDisplay", at = @At("RETURN"), cancellable = true)
    private void melonNameTags$colorTabName(class_640 playerInfo,
                                             CallbackInfoReturnable<class_2561> cir) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        UUID playerUuid = playerInfo.method_2966().id();
        String playerName;
        class_2561 gradientName;

        if (playerUuid.equals(mc.field_1724.method_5667())) {
            playerName = mc.field_1724.method_5477().getString();
            gradientName = GradientHelper.buildForPlayer(playerName);
        } else {
            RemotePlayerCache.PlayerData data = RemotePlayerCache.get(playerUuid);
            if (data == null) return;
            // The relay's name is what replacePlayerName searches for. If it differs from the
            // shown text, the entry falls back to the bare gradient name.
            playerName = data.playerName;
            gradientName = GradientHelper.buildForRemotePlayer(playerName, data);
        }

        // A null original result is replaced outright by the gradient name.
        class_2561 original = cir.getReturnValue();
        if (original == null) {
            cir.setReturnValue(gradientName);
            return;
        }

        boolean[] found = {false};
        class_5250 rebuilt = ComponentUtil.replacePlayerName(original, playerName, gradientName, found);
        cir.setReturnValue(found[0] ? rebuilt : gradientName);
    }
}
