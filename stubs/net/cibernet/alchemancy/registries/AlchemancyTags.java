// Alchemancy stand-in.
package net.cibernet.alchemancy.registries;

import net.cibernet.alchemancy.properties.Property;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class AlchemancyTags {
    public static class Items {
        public static final TagKey<Item> IMMUNE_TO_INFUSIONS = TagKey.create(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("item")), id("immune_to_infusions"));
    }

    public static class Properties {
        public static final TagKey<Property> DISABLED = TagKey.create(AlchemancyProperties.REGISTRY_KEY, id("disabled"));
        public static final TagKey<Property> CANNOT_CLONE_DATA = TagKey.create(AlchemancyProperties.REGISTRY_KEY, id("cannot_clone_data"));
    }

    private static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("alchemancy", path); }
}
