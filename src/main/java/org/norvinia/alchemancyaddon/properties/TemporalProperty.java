/*
 * Gives a property that makes its holder's hits deal 50% more damage at night and, while it is
 * equipped, raises the wearer's horizontal velocity by 5% once every 20 ticks on the server.
 */
package org.norvinia.alchemancyaddon.properties;

import net.cibernet.alchemancy.properties.Property;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public class TemporalProperty extends Property {
    public void modifyAttackDamage(Entity user, ItemStack weapon, LivingDamageEvent.Pre event) {
        if (user.level().isNight()) {
            // Multiplies the damage already set by earlier handlers, so 8 damage at night becomes
            // 12.
            event.setNewDamage(event.getNewDamage() * 1.5f);
        }
    }

    public void doNightStuff(){};
    public void doDayStuff(){};

    public void onEquippedTick(LivingEntity user, EquipmentSlot equipmentSlot, ItemStack weapon) {
        // Client ticks are skipped so only the server changes motion, and the modulo limits the
        // boost to one tick in 20, about once a second; vertical speed is left unchanged.
        if (!user.level().isClientSide() && user.tickCount % 20 == 0) {
            user.setDeltaMovement(user.getDeltaMovement().multiply(1.05, 1, 1.05));
        }
    }

    public int getColor(ItemStack stack) {
        return 0x7A5CFF;
    }


}
