// Alchemancy stand-in.
package net.cibernet.alchemancy.blocks.blockentities;

import net.cibernet.alchemancy.item.components.InfusedPropertiesHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

public class RootedItemBlockEntity extends ItemStackHolderBlockEntity {
    public RootedItemBlockEntity(BlockPos pos, ItemStack item) {
        super(pos, item);
    }

    @Override
    public void tick() {
        var inBounds = getLevel().getEntitiesOfClass(LivingEntity.class, new AABB(getBlockPos()).inflate(1));
        InfusedPropertiesHelper.forEachProperty(getItem(), property -> property.value().onRootedTick(this, inBounds), true);
        InfusedPropertiesHelper.forEachProperty(getItem(), property -> property.value().onRootedAnimateTick(this, getLevel().getRandom()), true);
    }
}
