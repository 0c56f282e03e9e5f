/*
 * Rapid Fire property whose only override gives every stack the color 0xFF7A2E.
 */
package org.norvinia.alchemancyaddon.properties;

import net.cibernet.alchemancy.properties.Property;
import net.minecraft.world.item.ItemStack;

public class RapidFireProperty extends Property {
    public int getColor(ItemStack stack) {
        return 0xFF7A2E;
    }
}
