// Minecraft stand-in.
package net.minecraft.world.entity.item;

import net.cibernet.alchemancy.item.components.InfusedPropertiesHelper;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;
    private float health = 5;

    public ItemEntity(Level level, ItemStack item) {
        super(level, 0.25f, 0.25f);
        this.item = item;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Health is a float here; the game keeps it as a whole number.
        if ((health -= amount) > 0) return true;
        discard();
        // NeoForge's IItemStackExtension.onDestroyed, at whose head Alchemancy's mixin calls the stack's properties.
        InfusedPropertiesHelper.forEachProperty(item, property -> property.value().onEntityItemDestroyed(item, this, source), true);
        return true;
    }
}
