/*
 * Registers one item data component, bound_sublevel, which holds a UUID; it is saved with the item
 * through UUIDUtil.CODEC and sent to clients through the matching stream codec.
 */
package org.norvinia.alchemancyaddon.registry;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponentType;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SubLevelComponents {
    public static final DeferredRegister.DataComponents COMPONENTS = DeferredRegister.createDataComponents("alchemancyaddon");

    public static final Supplier<DataComponentType<UUID>> BOUND_SUBLEVEL = COMPONENTS.registerComponentType(
            "bound_sublevel",
            builder -> builder.persistent(UUIDUtil.CODEC).networkSynchronized(UUIDUtil.STREAM_CODEC)
    );
}
