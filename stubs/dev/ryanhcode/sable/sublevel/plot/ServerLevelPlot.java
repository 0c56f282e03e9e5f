// Sable stand-in.
package dev.ryanhcode.sable.sublevel.plot;

import dev.ryanhcode.sable.companion.math.BoundingBox3ic;

import java.util.IntSummaryStatistics;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;

public class ServerLevelPlot {
    /** The plot grid starts at this block x; plot n spans SIZE blocks of x from GRID_X + n * SIZE, and of z from 0. */
    public static final int GRID_X = 1 << 20, SIZE = 256;
    private final ServerLevel level;
    private final BlockPos center;

    public ServerLevelPlot(ServerLevel level, int index) {
        this.level = level;
        center = new BlockPos(GRID_X + index * SIZE + SIZE / 2, 128, SIZE / 2);
    }

    public BlockPos getCenterBlock() { return center; }
    public boolean contains(BlockPos pos) { return Math.max(Math.abs(pos.getX() - center.getX()), Math.abs(pos.getZ() - center.getZ())) < SIZE / 2; }
    private List<BlockPos> blocks() { return level.blocks.keySet().stream().filter(this::contains).toList(); }

    public BoundingBox3ic getBoundingBox() {
        List<BlockPos> blocks = blocks();
        if (blocks.isEmpty()) return BoundingBox3ic.EMPTY;
        IntSummaryStatistics x = blocks.stream().mapToInt(BlockPos::getX).summaryStatistics();
        IntSummaryStatistics y = blocks.stream().mapToInt(BlockPos::getY).summaryStatistics();
        IntSummaryStatistics z = blocks.stream().mapToInt(BlockPos::getZ).summaryStatistics();
        return new BoundingBox3ic(x.getMin(), y.getMin(), z.getMin(), x.getMax(), y.getMax(), z.getMax());
    }

    /** The plot's blocks, each by its offset from the centre block. */
    public CompoundTag save() {
        ListTag blocks = new ListTag();
        for (BlockPos pos : blocks()) {
            CompoundTag block = new CompoundTag();
            block.putLong("x", pos.getX() - center.getX());
            block.putLong("y", pos.getY() - center.getY());
            block.putLong("z", pos.getZ() - center.getZ());
            block.putString("state", level.getBlockState(pos).getBlock().id());
            blocks.add(block);
        }
        CompoundTag tag = new CompoundTag();
        tag.put("blocks", blocks);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag blocks = tag.getList("blocks", 10);
        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag block = blocks.getCompound(i);
            BlockPos pos = center.offset((int) block.getLong("x"), (int) block.getLong("y"), (int) block.getLong("z"));
            level.setBlockAndUpdate(pos, Block.byId(block.getString("state")).defaultBlockState());
        }
    }
}
