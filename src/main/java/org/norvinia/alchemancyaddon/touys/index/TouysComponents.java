package org.norvinia.alchemancyaddon.touys.index;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.norvinia.alchemancyaddon.registry.SubLevelComponents;
import org.norvinia.alchemancyaddon.touys.components.CopiedPlot;

public class TouysComponents {
    public static final DeferredRegister.DataComponents COMPONENTS = DeferredRegister.createDataComponents("alchemancyaddon");

    /**
     * Held as the type itself, since DataComponentPatch.Builder.set takes no supplier. It has no codec:
     * a copied plot lives only while the game runs.
     */
    public static final DataComponentType<CopiedPlot> COPIED_PLOT = DataComponentType.<CopiedPlot>builder().build();

    static {
        COMPONENTS.register("copied_plot", () -> COPIED_PLOT);
    }

    public static final Supplier<DataComponentType<CombatMemory>> LAST_TARGET = COMPONENTS.registerComponentType(
            "last_target",
            builder -> builder.persistent(CombatMemory.CODEC).networkSynchronized(CombatMemory.STREAM_CODEC)
    );

    /**
     * The item's bound sub-level, the same component as SubLevelComponents.BOUND_SUBLEVEL.
     */
    public static final Supplier<DataComponentType<UUID>> TRACKED_SUB_LEVEL = SubLevelComponents.BOUND_SUBLEVEL;
}
