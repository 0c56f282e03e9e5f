/*
 * Static helpers that pass block positions and vectors between Sable sub-levels and the world
 * around them. The position and rotation helpers return their input unchanged when hasSable() is
 * false.
 */
package org.norvinia.alchemancyaddon.modSupport.sable;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;
import org.norvinia.alchemancyaddon.modSupport.AlchemancyCannonModSupport;

public class SableSupport {
    /**
     * Both overloads ask SableCompanion whether the position is in the plot grid, and neither
     * makes the hasSable check that the helpers below make.
     */
    public static boolean isInSubLevel(Level level, BlockPos blockPos) {
        return SableCompanion.INSTANCE.isInPlotGrid(level,blockPos);
    }
    public static boolean isInSubLevel(Level level, Vec3 pos) {
        return SableCompanion.INSTANCE.isInPlotGrid(level,pos);
    }

    public static BlockPos toGlobalPosition(Level level, BlockPos blockPos) {
        if(!AlchemancyCannonModSupport.hasSable()){
            return blockPos;
        }
        // Projects the block's minimum corner rather than its center, then floors each axis to get
        // a block position again.
        Vec3 projectedPos = Sable.HELPER.projectOutOfSubLevel(level, new Vec3(blockPos.getX(), blockPos.getY(), blockPos.getZ()));
        // Each axis is floored: a projected x of 3.7 gives 3 and -2.7 gives -3.
        return BlockPos.containing(projectedPos.x(), projectedPos.y(), projectedPos.z());
    }

    public static Vec3 rotateWithSublevel(Level level, BlockPos blockPos, Vec3 vector) {
        if(!AlchemancyCannonModSupport.hasSable()){
            return vector;
        }
        // A null lookup means the position is in no sub-level, so the vector keeps its world
        // orientation.
        SubLevel sublevel = Sable.HELPER.getContaining(level, blockPos);
        if(sublevel == null){
            return vector;
        }
        // rotate the vector by the sublevel's orientation
        Vector3d vec3d = new Vector3d(vector.x(), vector.y(), vector.z()).rotate(sublevel.logicalPose().orientation());

        return new Vec3(vec3d.x(), vec3d.y(), vec3d.z());
    }
}
