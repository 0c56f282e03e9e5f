/*
 * Discombobulate property whose only override gives every stack the color 0xC45BE0.
 */
package org.norvinia.alchemancyaddon.properties;

import net.cibernet.alchemancy.properties.Property;
import net.minecraft.world.item.ItemStack;

public class DiscombobulateProperty extends Property {
    public int getColor(ItemStack stack) {
        return 0xC45BE0;
    }
}
