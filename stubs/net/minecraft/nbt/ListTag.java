// Minecraft stand-in.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public byte getId() { return TAG_LIST; }
    /**
     * An index outside the list throws here; the game's getters return an empty value instead.
     */
    public String getString(int index) { return get(index) instanceof StringTag string ? string.value() : ""; }
    public CompoundTag getCompound(int index) { return get(index) instanceof CompoundTag compound ? compound : new CompoundTag(); }

    public ListTag copy() {
        ListTag copy = new ListTag();
        forEach(tag -> copy.add(tag.copy()));
        return copy;
    }
}
