// Alchemancy stand-in. A player's use, or a redstone pulse with no player, performs the recipe.
package net.cibernet.alchemancy.blocks;

import javax.annotation.Nullable;

import net.cibernet.alchemancy.blocks.blockentities.ItemStackHolderBlockEntity;
import net.cibernet.alchemancy.crafting.ForgeRecipeGrid;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.ModLoader;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class AlchemancyCatalystBlock extends Block {
    public AlchemancyCatalystBlock() {
        super("alchemancy:alchemancy_catalyst", true);
    }

    public static void performRecipe(@Nullable Player player, Level level, BlockPos catalystPos) {
        if (!(level.getBlockEntity(catalystPos.below()) instanceof ItemStackHolderBlockEntity forge) || forge.getItem().isEmpty()) return;
        ItemStack output = new ForgeRecipeGrid(level, catalystPos.below(), forge).getCurrentOutput();
        ModLoader.inject(AlchemancyCatalystBlock.class, "performRecipe",
                "Lnet/cibernet/alchemancy/crafting/ForgeRecipeGrid;getCurrentOutput()Lnet/minecraft/world/item/ItemStack;",
                player, level, catalystPos, new CallbackInfo("performRecipe", false), output);
        forge.setItem(output);
    }
}
