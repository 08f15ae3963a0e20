/*
 * Injects at the return of class_897's getNameTag to recolour player name tags. A player whose
 * UUID matches mc.field_1724 gets GradientHelper.buildForPlayer. Any other player gets a gradient
 * built from the relay data in RemotePlayerCache, or keeps the original result when none is
 * cached. ComponentUtil swaps the gradient in for the name inside the original component, so text
 * around the name survives; when the name is not found, the whole tag becomes the gradient.
 */
package com.lorvidor.nametags.mixin;

import com.lorvidor.nametags.relay.RemotePlayerCache;
import com.lorvidor.nametags.util.ComponentUtil;
import com.lorvidor.nametags.util.GradientHelper;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_897.class)
public class EntityRendererMixin {

    @Inject(method = "getNameTag", at = @At("RETURN"), cancellable = true)
    private void melonNameTags$colorNameTag(class_1297 entity,
                                             CallbackInfoReturnable<class_2561> cir) {
        class_310 mc = class_310.method_1551();
        // Nothing changes while mc.field_1724 is null, and entities that are not class_1657 keep
        // their tag.
        if (mc.field_1724 == null) return;
        if (!(entity instanceof class_1657 player)) return;

        UUID playerUuid  = player.method_5667();
        String playerName = player.method_5477().getString();

        class_2561 gradientName;

        if (playerUuid.equals(mc.field_1724.method_5667())) {
            gradientName = GradientHelper.buildForPlayer(playerName);
        } else {
            RemotePlayerCache.PlayerData data = RemotePlayerCache.get(playerUuid);
            // Other players with no relay entry keep the original tag.
            if (data == null) return;
            gradientName = GradientHelper.buildForRemotePlayer(playerName, data);
        }

        class_2561 original = cir.getReturnValue();
        if (original == null) {
            cir.setReturnValue(gradientName);
            return;
        }

        // A one-element array lets replacePlayerName report a match. If the tag's text does not
        // contain playerName, the gradient name replaces the whole tag.
        boolean[] found = {false};
        class_5250 rebuilt = ComponentUtil.replacePlayerName(original, playerName, gradientName, found);
        cir.setReturnValue(found[0] ? rebuilt : gradientName);
    }
}
