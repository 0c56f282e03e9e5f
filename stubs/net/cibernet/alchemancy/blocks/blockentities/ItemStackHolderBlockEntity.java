// Alchemancy stand-in.
package net.cibernet.alchemancy.blocks.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ItemStackHolderBlockEntity extends BlockEntity {
    private ItemStack item;

    public ItemStackHolderBlockEntity(BlockPos pos, ItemStack item) {
        super(pos);
        this.item = item;
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack item) { this.item = item; }
}
