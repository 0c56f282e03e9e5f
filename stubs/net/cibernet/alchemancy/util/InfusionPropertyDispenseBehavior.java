// Alchemancy stand-in.
package net.cibernet.alchemancy.util;

import net.cibernet.alchemancy.item.components.InfusedPropertiesHelper;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;

public class InfusionPropertyDispenseBehavior {
    public enum DispenseResult { CONSUME, SUCCESS, PASS }

    public static DispenseResult dispense(BlockSource source, Direction direction, ItemStack stack) {
        DispenseResult[] result = {DispenseResult.PASS};
        InfusedPropertiesHelper.forEachProperty(stack, property -> result[0] = property.value().onItemDispense(source, direction, stack, result[0]), true);
        return result[0];
    }

    public static void playDefaultEffects(BlockSource source, Direction direction) { source.level().playSound(null, source.pos(), SoundEvents.DISPENSER_DISPENSE); }
}
