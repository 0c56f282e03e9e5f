package org.norvinia.alchemancyaddon.touys.components;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;

import org.joml.Vector3d;
import org.joml.Vector3i;
import org.norvinia.alchemancyaddon.touys.util.SubLevelTemplate;

/**
 * A sub-level stored in an item. direction is the side, in the sub-level's own frame, that the player
 * looked toward when copying.
 */
public record CopiedPlot(String name, Direction direction, Vector3i size, Vector3d offset, SubLevelTemplate template) {
    /**
     * Radians about Y that turn direction onto the player's facing now. Facing the same way gives 0.
     */
    public double getRotation(Player player) {
        return Math.toRadians(direction.toYRot() - player.getDirection().toYRot());
    }
}
