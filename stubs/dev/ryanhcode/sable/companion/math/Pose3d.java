// Sable stand-in: plot point p goes to world point position + orientation * ((p - rotationPoint) * scale).
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.joml.Vector3d;

public record Pose3d(Vector3d position, Quaterniond orientation, Vector3d rotationPoint, Vector3d scale) {
    public Pose3d() { this(new Vector3d(), new Quaterniond(), new Vector3d(), new Vector3d(1)); }
    public Pose3d(Pose3d other) { this(new Vector3d(other.position), new Quaterniond(other.orientation), new Vector3d(other.rotationPoint), new Vector3d(other.scale)); }

    public Vec3 transformPosition(Vec3 pos) {
        Vector3d world = orientation.transform(new Vector3d(pos.x, pos.y, pos.z).sub(rotationPoint).mul(scale)).add(position);
        return new Vec3(world.x, world.y, world.z);
    }

    public Vec3 transformNormalInverse(Vec3 normal) {
        Vector3d local = orientation.transformInverse(new Vector3d(normal.x, normal.y, normal.z));
        return new Vec3(local.x, local.y, local.z);
    }
}
