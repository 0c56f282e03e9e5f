// Minecraft stand-in.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level {
    /**
     * Records count particles at one point; the game sends them to players and returns how many
     * received them.
     */
    public int sendParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        for (int i = 0; i < count; i++) addParticle(type, x, y, z, dx, dy, dz);
        return count;
    }

    public Entity getEntity(UUID id) {
        return entities.stream().filter(entity -> !entity.isRemoved() && entity.getUUID().equals(id)).findFirst().orElse(null);
    }

    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isRemoved()) continue;
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity));
            entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
        List.copyOf(blockEntities.values()).forEach(BlockEntity::tick);
    }
}
