// Minecraft stand-in.
package net.minecraft.nbt;

public record LongTag(long value) implements Tag {
    public static LongTag valueOf(long value) { return new LongTag(value); }
    public byte getId() { return 4; }
    public LongTag copy() { return this; }
}
