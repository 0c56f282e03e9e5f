// Sable stand-in.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.plot.ServerLevelPlot;

import net.minecraft.server.level.ServerLevel;

public class ServerSubLevel extends SubLevel {
    public ServerSubLevel(ServerLevel level, ServerLevelPlot plot, Pose3d pose) { super(level, plot, pose); }

    @Override
    public ServerLevel getLevel() { return (ServerLevel) super.getLevel(); }
}
