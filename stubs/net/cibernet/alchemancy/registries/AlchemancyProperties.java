// Alchemancy stand-in.
package net.cibernet.alchemancy.registries;

import net.cibernet.alchemancy.properties.Property;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AlchemancyProperties {
    public static final ResourceKey<Registry<Property>> REGISTRY_KEY = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("alchemancy", "infusion_properties"));
    public static final DeferredRegister<Property> PROPERTIES = DeferredRegister.create(REGISTRY_KEY, "alchemancy");
    public static final DeferredHolder<Property, Property> EXTENDED = marker("extended", 0x49E2C5);
    public static final DeferredHolder<Property, Property> WAYFINDING = marker("wayfinding", 0xE0C13A);
    public static final DeferredHolder<Property, Property> TARGETED = marker("targeted", 0xD63A3A);
    public static final DeferredHolder<Property, Property> ROTATING = marker("rotating", 0x8AA3FF);

    private static DeferredHolder<Property, Property> marker(String name, int color) {
        return PROPERTIES.register(name, () -> new Property() {
            public int getColor(ItemStack stack) { return color; }
        });
    }

    public static Holder<Property> getProperty(ResourceLocation key) { return Registry.get(REGISTRY_KEY).getHolder(key); }
}
