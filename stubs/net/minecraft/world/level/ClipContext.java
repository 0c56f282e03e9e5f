// Minecraft stand-in. Blocks here are full cubes or nothing and there are no fluids, so every ray stops at the first
// block with a collision shape.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
    public enum Block { COLLIDER, OUTLINE }

    public enum Fluid { NONE }
}
