// Sable stand-in: an inclusive box of blocks, whose sizes count both ends.
package dev.ryanhcode.sable.companion.math;

public record BoundingBox3ic(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    public static final BoundingBox3ic EMPTY = new BoundingBox3ic(0, 0, 0, -1, -1, -1);

    public int width() { return maxX - minX + 1; }
    public int height() { return maxY - minY + 1; }
    public int length() { return maxZ - minZ + 1; }
}
