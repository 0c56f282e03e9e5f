// Minecraft stand-in.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent ITEM_PICKUP = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.item.pickup"));
    public static final SoundEvent DISPENSER_DISPENSE = new SoundEvent(ResourceLocation.withDefaultNamespace("block.dispenser.dispense"));
}
