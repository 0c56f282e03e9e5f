// Sable stand-in.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.BoundingBox3dc;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.plot.ServerLevelPlot;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

public abstract class SubLevel {
    private final ServerLevel level;
    private final ServerLevelPlot plot;
    private final Pose3d pose;
    private Pose3d lastPose;
    private final UUID id = UUID.randomUUID();
    private String name;
    private boolean removed;

    protected SubLevel(ServerLevel level, ServerLevelPlot plot, Pose3d pose) {
        this.level = level;
        this.plot = plot;
        this.pose = pose;
        lastPose = new Pose3d(pose);
    }

    public Level getLevel() { return level; }
    public ServerLevelPlot getPlot() { return plot; }
    public Pose3d logicalPose() { return pose; }
    public void updateLastPose() { lastPose = new Pose3d(pose); }
    public UUID getUniqueId() { return id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void markRemoved() { removed = true; }
    public boolean isRemoved() { return removed; }

    public BoundingBox3dc boundingBox() {
        BoundingBox3ic box = plot.getBoundingBox();
        Vector3d min = new Vector3d(Double.MAX_VALUE), max = new Vector3d(-Double.MAX_VALUE);
        for (int corner = 0; corner < 8; corner++) {
            Vec3 world = pose.transformPosition(new Vec3((corner & 1) == 0 ? box.minX() : box.maxX() + 1,
                    (corner & 2) == 0 ? box.minY() : box.maxY() + 1, (corner & 4) == 0 ? box.minZ() : box.maxZ() + 1));
            min.min(new Vector3d(world.x, world.y, world.z));
            max.max(new Vector3d(world.x, world.y, world.z));
        }
        return new BoundingBox3dc(min.x, min.y, min.z, max.x, max.y, max.z);
    }
}
