package org.norvinia.alchemancyaddon.touys.util;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;

/**
 * The blocks of a sub-level's plot, kept so that copies of it can be made later.
 */
public record SubLevelTemplate(CompoundTag plot) {
    public static SubLevelTemplate of(ServerSubLevel subLevel) {
        return new SubLevelTemplate(subLevel.getPlot().save());
    }

    /**
     * A new sub-level at pose holding the template's blocks.
     */
    public ServerSubLevel create(ServerLevel level, Pose3d pose) {
        ServerSubLevel subLevel = SubLevelContainer.getContainer(level).allocateNewSubLevel(pose);
        subLevel.getPlot().load(plot);
        subLevel.updateLastPose();
        return subLevel;
    }
}
