// Alchemancy stand-in.
package net.cibernet.alchemancy.properties.data;

import net.minecraft.world.item.ItemStack;

public interface IDataHolder<T> {
    T getData(ItemStack stack);

    void setData(ItemStack stack, T data);

    default void combineDataAndSet(ItemStack stack, ItemStack from) { setData(stack, getData(from)); }
}
