// Sable stand-in: finds the sub-level whose plot holds a position and projects positions to the world.
package dev.ryanhcode.sable.companion;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.ServerLevelPlot;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public interface SableCompanion {
    SableCompanion INSTANCE = new SableCompanion() { };

    default boolean isInPlotGrid(Level level, BlockPos pos) { return pos.getX() >= ServerLevelPlot.GRID_X; }
    default boolean isInPlotGrid(Level level, Vec3 pos) { return pos.x >= ServerLevelPlot.GRID_X; }

    default Vec3 projectOutOfSubLevel(Level level, Vec3 pos) {
        SubLevel subLevel = getContaining(level, BlockPos.containing(pos.x, pos.y, pos.z));
        return subLevel == null ? pos : subLevel.logicalPose().transformPosition(pos);
    }

    default SubLevel getContaining(Level level, BlockPos pos) {
        SubLevelContainer container = SubLevelContainer.getContainer(level);
        return container == null ? null : container.getAllSubLevels().stream().filter(subLevel -> subLevel.getPlot().contains(pos)).findFirst().orElse(null);
    }
}
