// Alchemancy stand-in.
package net.cibernet.alchemancy.item.components;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.cibernet.alchemancy.properties.Property;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;

public class InfusedPropertiesHelper {
    public static final DataComponentType<List<Holder<Property>>> INFUSED_PROPERTIES = DataComponentType.<List<Holder<Property>>>builder().build();

    private static List<Holder<Property>> properties(ItemStack stack) { return stack.getOrDefault(INFUSED_PROPERTIES, List.of()); }
    public static void forEachProperty(ItemStack stack, Consumer<Holder<Property>> consumer, boolean checkToggle) { properties(stack).forEach(consumer); }
    public static boolean canInfuseWithProperty(ItemStack stack, Holder<Property> property) { return !stack.isEmpty(); }
    public static boolean hasProperty(ItemStack stack, Holder<Property> property) { return properties(stack).contains(property); }

    public static ItemStack addProperty(ItemStack stack, Holder<Property> property) {
        List<Holder<Property>> properties = new ArrayList<>(properties(stack));
        if (!properties.contains(property)) properties.add(property);
        stack.set(INFUSED_PROPERTIES, List.copyOf(properties));
        return stack;
    }

    public static ItemStack removeProperty(ItemStack stack, Holder<Property> property) {
        List<Holder<Property>> properties = new ArrayList<>(properties(stack));
        properties.remove(property);
        stack.set(INFUSED_PROPERTIES, List.copyOf(properties));
        return stack;
    }
}
