// Minecraft stand-in: blocks, entities and time in memory; particles and sounds are kept for reading.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    /** Every block that is not air. */
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    public RandomSource random = RandomSource.create();
    protected long gameTime, dayTime;

    public record Particle(ParticleOptions type, Vec3 pos) {
    }

    public boolean isClientSide() { return false; }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
    public DamageSources damageSources() { return new DamageSources(); }
    public long getGameTime() { return gameTime; }
    public void setDayTime(long dayTime) { this.dayTime = dayTime; }
    /**
     * Reads only the time of day; the game derives night from sky darkness, which rain and thunder
     * also raise.
     */
    public boolean isNight() { return dayTime % 24000 >= 13000 && dayTime % 24000 < 23000; }
    public RandomSource getRandom() { return random; }
    public void playSound(Player player, BlockPos pos, SoundEvent sound) { sounds.add(sound); }

    public void addParticle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(type, new Vec3(x, y, z)));
    }

    /**
     * Always returns true and updates no neighbours; the game returns false when the state does
     * not change.
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return entities.stream().filter(entity -> !entity.isRemoved() && type.isInstance(entity) && box.intersects(entity.getBoundingBox())).map(type::cast).toList();
    }

    /** There is no redstone here, so no block is powered. */
    public boolean hasNeighborSignal(BlockPos pos) { return false; }

    /** Follows the segment to the first block with a collision shape and returns where the ray enters it. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.from(), to = context.to(), ray = to.subtract(from).normalize();
        double length = to.subtract(from).length();
        for (double step = 0; step <= length; step += 0.05) {
            Vec3 point = from.add(ray.scale(step));
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            if (!getBlockState(pos).getBlock().hasCollision()) continue;
            double[] start = {from.x, from.y, from.z}, along = {ray.x, ray.y, ray.z};
            int[] cell = {pos.getX(), pos.getY(), pos.getZ()};
            double entry = 0;
            for (int i = 0; i < 3; i++) if (along[i] != 0) entry = Math.max(entry, (cell[i] + (along[i] > 0 ? 0 : 1) - start[i]) / along[i]);
            // Reports the face as UP whatever side the ray enters; the game gives the face
            // actually hit.
            return new BlockHitResult(from.add(ray.scale(entry)), Direction.UP, pos, false);
        }
        return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to.x, to.y, to.z));
    }
}
