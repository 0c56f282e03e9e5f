// Alchemancy stand-in.
package net.cibernet.alchemancy.properties;

import java.util.List;

import net.cibernet.alchemancy.blocks.blockentities.RootedItemBlockEntity;
import net.cibernet.alchemancy.crafting.ForgeRecipeGrid;
import net.cibernet.alchemancy.item.components.InfusedPropertiesHelper;
import net.cibernet.alchemancy.registries.AlchemancyProperties;
import net.cibernet.alchemancy.util.InfusionPropertyDispenseBehavior.DispenseResult;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public abstract class Property {
    public abstract int getColor(ItemStack stack);

    public void onInventoryTick(Entity user, ItemStack stack, Level level, int inventorySlot, boolean isCurrentItem) { }
    public void onEquippedTick(LivingEntity user, EquipmentSlot slot, ItemStack stack) { }
    public void modifyAttackDamage(Entity user, ItemStack weapon, LivingDamageEvent.Pre event) { }
    public void onDamageReceived(LivingEntity user, ItemStack weapon, EquipmentSlot slot, DamageSource damageSource) { }
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event) { }
    public void onRootedTick(RootedItemBlockEntity root, List<LivingEntity> entitiesInBounds) { }
    public void onRootedAnimateTick(RootedItemBlockEntity root, RandomSource randomSource) { }
    public void onEntityItemDestroyed(ItemStack stack, Entity itemEntity, DamageSource damageSource) { }
    public DispenseResult onItemDispense(BlockSource source, Direction direction, ItemStack stack, DispenseResult currentResult) { return DispenseResult.PASS; }

    public static void playRootedParticles(RootedItemBlockEntity root, RandomSource random, ParticleOptions particles) {
        Vec3 at = Vec3.atCenterOf(root.getBlockPos()).add(random.nextFloat() - 0.5, random.nextFloat() - 0.5, random.nextFloat() - 0.5);
        root.getLevel().addParticle(particles, at.x, at.y, at.z, 0, 0, 0);
    }

    public boolean onInfusedByDormantProperty(ItemStack stack, ItemStack propertySource, ForgeRecipeGrid grid, List<Holder<Property>> propertiesToAdd, boolean consumeItem) {
        return !InfusedPropertiesHelper.hasProperty(stack, asHolder());
    }

    public Holder<Property> asHolder() {
        return Registry.get(AlchemancyProperties.REGISTRY_KEY).holders().stream().filter(holder -> holder.value() == this).findFirst().orElseThrow();
    }

    public String getLanguageKey() { return "property." + asHolder().unwrapKey().orElseThrow().location().toLanguageKey(); }

    public Component getDisplayText(ItemStack stack) {
        return Component.translatable(getLanguageKey()).withStyle(style -> style.withColor(TextColor.fromRgb(getColor(stack))));
    }
}
