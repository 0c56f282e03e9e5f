// Minecraft stand-in, with the real NBT type ids.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;

    byte getId();

    Tag copy();
}
