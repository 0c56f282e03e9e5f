/*
 * Checks, in a game booted without Sable, that constructing the mod registers its properties and
 * data components and that its stored values round-trip. One test reads the registries by id and
 * compares display names, a text color and object identity. The other encodes a CombatMemory to
 * NBT and to a byte buffer and decodes it back, and does the same for a UUID with the
 * bound-sublevel codec.
 */
package org.norvinia.alchemancyaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.UUID;

import net.cibernet.alchemancy.registries.AlchemancyProperties;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.norvinia.alchemancyaddon.modSupport.AlchemancyCannonModSupport;
import org.norvinia.alchemancyaddon.registry.AddonProperties;
import org.norvinia.alchemancyaddon.registry.SubLevelComponents;
import org.norvinia.alchemancyaddon.touys.index.CombatMemory;
import org.norvinia.alchemancyaddon.touys.index.TouysComponents;

/** A game without Sable. */
class AlchemancyaddonTest {
    @BeforeAll
    static void boot() throws Exception {
        ModLoader.load(false);
    }

    @Test
    void theLoaderStartsTheModWithItsNamedPropertiesAndComponents() {
        // Property ids sit under the alchemancycannon namespace, not MODID, and each display name
        // must match exactly.
        Map.of("rapid_fire", "Rapid Fire", "discombobulate", "Discombobulate", "temporal", "Temporal", "temporary", "Temporary", "sublevel", "Sub-Level")
                .forEach((id, name) -> assertEquals(name, AlchemancyProperties.getProperty(ResourceLocation.fromNamespaceAndPath("alchemancycannon", id))
                        .value().getDisplayText(ItemStack.EMPTY).getString()));
        // Style colors are plain RGB ints, so Temporal's text color must equal 0x7A5CFF.
        assertEquals(0x7A5CFF, AddonProperties.TEMPORAL.value().getDisplayText(ItemStack.EMPTY).getStyle().color().value());
        Registry<DataComponentType<?>> components = Registry.get(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("data_component_type")));
        // assertSame requires the registry to hold the very object each field gives; for
        // COPIED_PLOT that is the eagerly built type rather than a supplier's result.
        assertSame(SubLevelComponents.BOUND_SUBLEVEL.get(), components.getHolder(ResourceLocation.parse("alchemancyaddon:bound_sublevel")).value());
        assertSame(TouysComponents.COPIED_PLOT, components.getHolder(ResourceLocation.parse("alchemancyaddon:copied_plot")).value());
        assertSame(TouysComponents.LAST_TARGET.get(), components.getHolder(ResourceLocation.parse("alchemancyaddon:last_target")).value());
        // boot passed false, so detectOtherMods must not find Sable.
        assertFalse(AlchemancyCannonModSupport.hasSable());
    }

    @Test
    void theLastTargetAndTheBoundSubLevelSurviveSavingAndTheNetwork() {
        CombatMemory memory = new CombatMemory(UUID.randomUUID(), 123_456_789L);
        CompoundTag saved = (CompoundTag) CombatMemory.CODEC.encode(memory);
        // The NBT keys are target and expiresAt; renaming either would stop earlier saved data
        // from decoding.
        assertTrue(saved.contains("target") && saved.contains("expiresAt"));
        assertEquals(memory, CombatMemory.CODEC.decode(saved));
        ByteBuf buffer = Unpooled.buffer();
        CombatMemory.STREAM_CODEC.encode(buffer, memory);
        // Netty keeps separate read and write indexes, so decoding starts at the first written
        // byte.
        assertEquals(memory, CombatMemory.STREAM_CODEC.decode(buffer));
        DataComponentType<UUID> bound = SubLevelComponents.BOUND_SUBLEVEL.get();
        assertEquals(memory.target(), bound.codec().decode(bound.codec().encode(memory.target())));
    }
}
