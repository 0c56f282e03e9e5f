// Minecraft stand-in.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSources {
    public DamageSource magic() { return new DamageSource(null, null); }
    public DamageSource indirectMagic(Entity cause, Entity attacker) { return new DamageSource(cause, attacker); }
}
