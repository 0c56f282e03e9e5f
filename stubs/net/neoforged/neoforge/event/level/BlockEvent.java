// NeoForge stand-in.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public abstract class BlockEvent extends Event {
    private final Level level;
    private final BlockPos pos;

    protected BlockEvent(Level level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public Level getLevel() { return level; }
    public BlockPos getPos() { return pos; }

    public static class NeighborNotifyEvent extends BlockEvent {
        /**
         * No state, notified sides or cancelling, unlike NeoForge's.
         */
        public NeighborNotifyEvent(Level level, BlockPos pos) { super(level, pos); }
    }
}
