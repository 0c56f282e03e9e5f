/*
 * Hooks the catalyst's performRecipe so that each performed recipe also fires a beam carrying the
 * recipe's output. The injection runs right after getCurrentOutput's result is stored in a local,
 * and MixinExtras' @Local hands that ItemStack to the handler. The handler then sends the beam
 * through SableCompat when Sable is loaded and the catalyst is on a sub-level, and through
 * AlchemancyCannon otherwise.
 */
package org.norvinia.alchemancyaddon.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import net.cibernet.alchemancy.blocks.AlchemancyCatalystBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.norvinia.alchemancyaddon.AlchemancyCannon;
import org.norvinia.alchemancyaddon.compat.SableCompat;
import org.norvinia.alchemancyaddon.modSupport.AlchemancyCannonModSupport;
import org.norvinia.alchemancyaddon.modSupport.sable.SableSupport;

@Mixin(value = AlchemancyCatalystBlock.class)
public class CatalystMixin {

    /**
     * INVOKE_ASSIGN places the hook after the returned stack is stored, so the captured local
     * already holds the output.
     */
    @Inject(
            method = "performRecipe",
            at = @At(
                    value = "INVOKE_ASSIGN",
                    target = "Lnet/cibernet/alchemancy/crafting/ForgeRecipeGrid;getCurrentOutput()Lnet/minecraft/world/item/ItemStack;"
            )
    )
    private static void alchemancyaddon$fireBeam(
            Player player,
            Level level,
            BlockPos catalystPos,
            CallbackInfo ci,
            @Local ItemStack output
    ) {
        // hasSable is checked first, so SableSupport is only reached when Sable is loaded.
        if (AlchemancyCannonModSupport.hasSable() && SableSupport.isInSubLevel(level, catalystPos)) {
            // A new SableCompat is made on each call; it keeps no fields between calls.
            new SableCompat().fireBeam(level, catalystPos, player, output);
        } else {
            AlchemancyCannon.fireBeam(level, catalystPos, player, output);
        }
    }
}
