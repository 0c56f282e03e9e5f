// Sable stand-in, with no simulation: teleporting sets the sub-level's pose.
package dev.ryanhcode.sable.api.physics;

import dev.ryanhcode.sable.sublevel.SubLevel;

import org.joml.Quaterniondc;
import org.joml.Vector3dc;

public class SubLevelPhysicsSystem {
    public Pipeline getPipeline() {
        return (body, position, orientation) -> {
            body.logicalPose().position().set(position);
            body.logicalPose().orientation().set(orientation);
        };
    }

    public interface Pipeline {
        void teleport(SubLevel body, Vector3dc position, Quaterniondc orientation);
    }
}
