/*
 * Fires the catalyst beam when the catalyst sits on a Sable sub-level. The block centre is
 * projected into world space and the up direction is rotated with the sub-level, so the beam
 * follows the structure's tilt. No block trace is done, so the beam always runs the full
 * BeamDistance. The entity search is narrowed to the tilted segment before the shared infusion
 * logic in AlchemancyCannon runs.
 */
package org.norvinia.alchemancyaddon.compat;

import dev.ryanhcode.sable.companion.SableCompanion;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.norvinia.alchemancyaddon.AlchemancyCannon;
import org.norvinia.alchemancyaddon.modSupport.sable.SableSupport;

public class SableCompat {

    public void fireBeam(Level level, BlockPos pos, Player player, ItemStack output) {

        Vec3 localStart = Vec3.atCenterOf(pos);

        // Starts at the block centre in the sub-level's local space and converts it to a world
        // position.
        Vec3 start = SableCompanion.INSTANCE.projectOutOfSubLevel(level, localStart);

        Vec3 direction = new Vec3(0, 1, 0);

        // Turns the local up vector into world space with the sub-level's rotation.
        direction = SableSupport.rotateWithSublevel(level, pos, direction).normalize();

        Vec3 end = start.add(direction.scale(AlchemancyCannon.BeamDistance));

        AlchemancyCannon.spawnBeamParticles(level, start, end);

        AABB beamBox = new AABB(start, end).inflate(AlchemancyCannon.BeamRadius);

        // Tilted, the box spans far more than the beam, so only what the beam passes within
        // BeamRadius of is kept.
        Vec3 beam = end.subtract(start);
        // Each entity's position is projected onto the beam, clamped to the segment and tested
        // against the entity's box grown by BeamRadius. For example, a beam from (0,0,0) to
        // (0,64,0) and an entity at (3,32,0) give t = 0.5 and the point (0,32,0).
        List<Entity> entities = level.getEntitiesOfClass(Entity.class, beamBox).stream().filter(entity -> entity.getBoundingBox().inflate(AlchemancyCannon.BeamRadius)
                .contains(start.add(beam.scale(Mth.clamp(entity.position().subtract(start).dot(beam) / beam.dot(beam), 0, 1))))).toList();

        AlchemancyCannon.TemporarilyAlchemizeEntities(level, player, output, entities, start);
    }

}
