// Minecraft stand-in, with the real NBT type ids.
package net.minecraft.nbt;

public interface Tag {
    byte getId();

    Tag copy();
}
