// Minecraft stand-in.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public enum Direction {
    DOWN(0, -1, 0, 0), UP(0, 1, 0, 0), NORTH(0, 0, -1, 180), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 90), EAST(1, 0, 0, 270);

    private final int stepX, stepY, stepZ;
    private final float yRot;

    Direction(int stepX, int stepY, int stepZ, float yRot) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.yRot = yRot;
    }

    public static Direction getNearest(Vec3 vec) {
        Direction nearest = NORTH;
        double best = Float.MIN_VALUE;
        for (Direction side : values()) {
            double dot = vec.x * side.stepX + vec.y * side.stepY + vec.z * side.stepZ;
            if (dot > best) {
                best = dot;
                nearest = side;
            }
        }
        return nearest;
    }

    public static Direction fromYRot(double yRot) {
        return new Direction[] {SOUTH, WEST, NORTH, EAST}[Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4)];
    }

    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }
    /**
     * Gives 0 for UP and DOWN in this stub, unlike Minecraft, where they give 270.
     */
    public float toYRot() { return yRot; }
}
