/*
 * Mod entry point: the loader builds it with the mod event bus, which it passes to the property
 * register and the two data-component registers before recording which other mods are present. It
 * also offers a block ray cast along the player's look and a message helper keyed under the mod
 * id.
 */
package org.norvinia.alchemancyaddon;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;

import org.norvinia.alchemancyaddon.modSupport.AlchemancyCannonModSupport;
import org.norvinia.alchemancyaddon.registry.AddonProperties;
import org.norvinia.alchemancyaddon.registry.SubLevelComponents;
import org.norvinia.alchemancyaddon.touys.index.TouysComponents;

@Mod(Alchemancyaddon.MODID)
public class Alchemancyaddon {
    public static final String MODID = "alchemancyaddon";
    /**
     * Runs past the placement range, so that a farther block is found and reported as too far away.
     */
    private static final double TARGET_REACH = 64;

    public Alchemancyaddon(IEventBus modEventBus) {
        AddonProperties.PROPERTIES.register(modEventBus);
        SubLevelComponents.COMPONENTS.register(modEventBus);
        TouysComponents.COMPONENTS.register(modEventBus);
        AlchemancyCannonModSupport.detectOtherMods(ModList.get());
    }

    /**
     * The ray runs from the eyes along the look vector, hits block outlines and passes through
     * fluids. With no hit, clip returns a MISS result at the ray's end, so callers must check
     * getType before using the position.
     */
    public static BlockHitResult getTargetedBlock(Level level, Player player) {
        Vec3 eye = player.getEyePosition();
        Vec3 end = eye.add(player.getLookAngle().scale(TARGET_REACH));
        return level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
    }

    /**
     * "message.copy" reads "alchemancyaddon.message.copy".
     */
    public static Component translate(String key, Object... args) {
        return Component.translatable(MODID + "." + key, args);
    }
}
