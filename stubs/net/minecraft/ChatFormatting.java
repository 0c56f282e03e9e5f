// Minecraft stand-in.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only DARK_GRAY exists here, while Minecraft's enum holds every chat colour and format code.
     */
    DARK_GRAY(0x555555);

    private final int color;

    ChatFormatting(int color) { this.color = color; }

    public Integer getColor() { return color; }
}
