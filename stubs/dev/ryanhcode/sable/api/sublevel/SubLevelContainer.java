// Sable stand-in.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class SubLevelContainer {
    private static final Map<ServerLevel, ServerSubLevelContainer> CONTAINERS = new WeakHashMap<>();

    public static SubLevelContainer getContainer(Level level) { return level instanceof ServerLevel server ? getContainer(server) : null; }
    public static ServerSubLevelContainer getContainer(ServerLevel level) { return CONTAINERS.computeIfAbsent(level, ServerSubLevelContainer::new); }

    public abstract List<? extends SubLevel> getAllSubLevels();

    public abstract SubLevel allocateNewSubLevel(Pose3d pose);

    public SubLevel getSubLevel(UUID id) {
        return getAllSubLevels().stream().filter(subLevel -> subLevel.getUniqueId().equals(id)).findFirst().orElse(null);
    }
}
