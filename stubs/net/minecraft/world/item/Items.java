// Minecraft stand-in.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item DIAMOND_HELMET = new Item(ResourceLocation.withDefaultNamespace("diamond_helmet"));
    public static final Item DIAMOND_SWORD = new Item(ResourceLocation.withDefaultNamespace("diamond_sword"));
    public static final Item BEDROCK = new Item(ResourceLocation.withDefaultNamespace("bedrock"));
}
