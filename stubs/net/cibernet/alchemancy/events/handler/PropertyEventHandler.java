// Alchemancy stand-in: its dispatch of property hooks on right-clicks, damage and ticks.
package net.cibernet.alchemancy.events.handler;

import java.util.ArrayList;
import java.util.List;

import net.cibernet.alchemancy.item.components.InfusedPropertiesHelper;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "alchemancy")
public class PropertyEventHandler {
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        InfusedPropertiesHelper.forEachProperty(event.getItemStack(), property -> property.value().onRightClickItem(event), true);
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Pre event) {
        if (event.getSource().getEntity() instanceof LivingEntity attacker) {
            ItemStack weapon = attacker.getItemBySlot(EquipmentSlot.MAINHAND);
            InfusedPropertiesHelper.forEachProperty(weapon, property -> property.value().modifyAttackDamage(attacker, weapon, event), true);
        }
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack worn = event.getEntity().getItemBySlot(slot);
            InfusedPropertiesHelper.forEachProperty(worn, property -> property.value().onDamageReceived(event.getEntity(), worn, slot, event.getSource()), true);
        }
    }

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Pre event) {
        if (!(event.getEntity() instanceof LivingEntity user)) return;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack worn = user.getItemBySlot(slot);
            InfusedPropertiesHelper.forEachProperty(worn, property -> property.value().onEquippedTick(user, slot, worn), true);
        }
        if (!(user instanceof Player player)) return;
        List<ItemStack> inventory = new ArrayList<>(player.inventory);
        for (EquipmentSlot slot : EquipmentSlot.values()) inventory.add(player.getItemBySlot(slot));
        for (int i = 0; i < inventory.size(); i++) {
            ItemStack stack = inventory.get(i);
            int slot = i;
            InfusedPropertiesHelper.forEachProperty(stack, property -> property.value().onInventoryTick(player, stack, player.level(), slot, stack == player.getItemBySlot(EquipmentSlot.MAINHAND)), true);
        }
    }
}
