// Sable stand-in.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.api.physics.SubLevelPhysicsSystem;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.ServerLevelPlot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class ServerSubLevelContainer extends SubLevelContainer {
    private final ServerLevel level;
    private final List<ServerSubLevel> subLevels = new ArrayList<>();
    private final SubLevelPhysicsSystem physicsSystem = new SubLevelPhysicsSystem();
    private int plots;

    ServerSubLevelContainer(ServerLevel level) { this.level = level; }

    public SubLevelPhysicsSystem physicsSystem() { return physicsSystem; }

    @Override
    public List<ServerSubLevel> getAllSubLevels() {
        subLevels.removeIf(SubLevel::isRemoved);
        return subLevels;
    }

    /** With no mass to track here, a new sub-level turns about the centre of its plot's centre block. */
    @Override
    public ServerSubLevel allocateNewSubLevel(Pose3d pose) {
        ServerLevelPlot plot = new ServerLevelPlot(level, plots++);
        BlockPos center = plot.getCenterBlock();
        Pose3d placed = new Pose3d(pose);
        placed.rotationPoint().set(center.getX() + 0.5, center.getY() + 0.5, center.getZ() + 0.5);
        ServerSubLevel subLevel = new ServerSubLevel(level, plot, placed);
        subLevels.add(subLevel);
        return subLevel;
    }
}
