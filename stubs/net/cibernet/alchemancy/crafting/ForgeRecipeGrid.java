// Alchemancy stand-in. No recipes are known here, so the output is the input with its properties, and no property
// interactions resolve.
package net.cibernet.alchemancy.crafting;

import net.cibernet.alchemancy.blocks.blockentities.ItemStackHolderBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ForgeRecipeGrid {
    private final ItemStack input;

    public ForgeRecipeGrid(ItemStack input) { this.input = input; }
    public ForgeRecipeGrid(Level level, BlockPos pos, ItemStackHolderBlockEntity forge) { this(forge.getItem()); }

    public ItemStack getCurrentOutput() { return input.copy(); }
    public static ItemStack resolveInteractions(ItemStack input, Level level) { return input; }
}
