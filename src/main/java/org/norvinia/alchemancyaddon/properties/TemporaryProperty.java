/*
 * Lets an infused item keep other properties only for a limited time, tracked in the item's custom
 * data component as a list of stored property ids and a start tick. addStoredProperty records ids
 * while the item carries TEMPORARY. The first server inventory tick stamps the start, and once the
 * duration has passed the tick handler removes each stored property and TEMPORARY, then clears
 * both keys. getDuration is shared by that expiry check and by the tooltip, which counts down the
 * remaining seconds and lists the stored properties. When rooted, the item occasionally alchemizes
 * nearby entities through AlchemancyCannon.
 */
package org.norvinia.alchemancyaddon.properties;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.cibernet.alchemancy.blocks.blockentities.RootedItemBlockEntity;
import net.cibernet.alchemancy.item.components.InfusedPropertiesHelper;
import net.cibernet.alchemancy.properties.Property;
import net.cibernet.alchemancy.registries.AlchemancyProperties;
import net.cibernet.alchemancy.registries.AlchemancyTags;
import net.cibernet.alchemancy.util.ColorUtils;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.norvinia.alchemancyaddon.AlchemancyCannon;
import org.norvinia.alchemancyaddon.registry.AddonProperties;

/// A temporary property will store a normal property that it has alchemized and then will remove it after X amount of time
/// X is determined by the presence of an extended augment, otherwise the default is 5 seconds.

@EventBusSubscriber(modid = "alchemancyaddon")
public class TemporaryProperty extends Property {
    /**
     * Holds the stored property ids as strings in namespace:path form, as produced by the registry
     * key's location.
     */
    private static final String PROPERTIES_KEY = "StoredProperties";
    /**
     * Game time in ticks when the countdown began; absent until the item's first server inventory
     * tick.
     */
    private static final String START_TIME_KEY = "StartTime";
    /**
     * Base lifetime in ticks: 100 ticks is 5 seconds at 20 ticks per second, and each stored
     * EXTENDED entry adds another 100.
     */
    public static final int Duration = 100;
    public static int PropertyColor = 0xBCE892;
    public static int StoredPropertyColor = 0x586949;

    @Override
    public void onInventoryTick(Entity user, ItemStack item, Level level, int slot, boolean isSelected) {
        if (level.isClientSide()) return;
        CompoundTag tag = getCompoundData(item);
        // The clock starts on the first server tick the item spends in an inventory, not at
        // infusion, and that tick only records the time.
        if (!tag.contains(START_TIME_KEY)) {
            tag.putLong(START_TIME_KEY, level.getGameTime());
            saveData(item, tag);
            return;
        }

        long startTime = tag.getLong(START_TIME_KEY);
        // Example: with a start of 1000 and a duration of 100, the properties stay through game
        // time 1099 and are stripped at 1100.
        if (level.getGameTime() - startTime < getDuration(item)) return;

        // The stored list is read here, before removeTemporaryProperty clears it; otherwise
        // nothing would be left to remove.
        for (Holder<Property> p : getStoredProperties(item)) {
            InfusedPropertiesHelper.removeProperty(item, p);
        }

        InfusedPropertiesHelper.removeProperty(item, AddonProperties.TEMPORARY);
        // Dropping both keys means a later re-infusion starts a fresh timer instead of expiring at
        // once on an old start time.
        removeTemporaryProperty(item);
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack item = event.getItemStack();

        List<Holder<Property>> storedProperties = getStoredProperties(item);
        if (storedProperties.isEmpty()) return;

        CompoundTag tag = getCompoundData(item);
        long startTime = tag.getLong(START_TIME_KEY);
        long currentTime = event.getEntity() != null ? event.getEntity().level().getGameTime() : 0;
        long remainingTicks = Math.max(0, getDuration(item) - (currentTime - startTime));
        // Ticks round up to whole seconds: 41 remaining ticks gives 41 / 20 = 2.05, which shows as
        // 3, and Math.max keeps the value from going below 0.
        int seconds = (int) Math.ceil(remainingTicks / 20.0);

        // The minutes field is fixed at 00 and the seconds are padded to two digits, so one
        // EXTENDED entry (200 ticks) first shows [00:10].
        String timerText = String.format("[00:%02d]", seconds);
        event.getToolTip().add(Component.literal("Temporary " + timerText)
                .withStyle(style -> style.withColor(TextColor.fromRgb(PropertyColor))));

        for (Holder<Property> holder : storedProperties) {
            if (holder.equals(AddonProperties.TEMPORARY)) continue;
            // Disabled properties get the generic disabled line in dark gray; all others use their
            // own display text, recoloured with StoredPropertyColor.
            event.getToolTip().add(
                    holder.is(AlchemancyTags.Properties.DISABLED)
                            ? Component.translatable("property.disabled", Component.translatable(holder.value().getLanguageKey())).withStyle(ChatFormatting.DARK_GRAY)
                            : holder.value().getDisplayText(item).copy()
                            .withStyle(style -> style.withColor(TextColor.fromRgb(StoredPropertyColor)))
            );
        }
    }

    @Override
    public void onRootedTick(RootedItemBlockEntity rootedItemBlockEntity, List<LivingEntity> livingEntities) {
        if (rootedItemBlockEntity.getLevel().isClientSide()) return;

        // On the server, each rooted tick has a 0.5% chance (about one in 200) to alchemize the
        // given entities around the block's centre; a new list is passed so that changes made to
        // it do not reach the caller's list.
        if (rootedItemBlockEntity.getLevel().getRandom().nextFloat() < 0.005f) {
            AlchemancyCannon.TemporarilyAlchemizeEntities(rootedItemBlockEntity.getLevel(), rootedItemBlockEntity.getItem(), new ArrayList<>(livingEntities), Vec3.atCenterOf(rootedItemBlockEntity.getBlockPos()));
        }
    }

    @Override
    public void onRootedAnimateTick(RootedItemBlockEntity blockEntity, RandomSource random) {
        playRootedParticles(blockEntity, random, ParticleTypes.WITCH);
    }

    /**
     * Does nothing when asked to store TEMPORARY itself or when the item lacks TEMPORARY; an id
     * that is already listed is not added again, so each id appears at most once.
     */
    public static void addStoredProperty(ItemStack item, Holder<Property> propertyToStore) {
        if (propertyToStore.equals(AddonProperties.TEMPORARY)) return;
        if (!InfusedPropertiesHelper.hasProperty(item, AddonProperties.TEMPORARY)) return;

        CompoundTag tag = getCompoundData(item);
        ListTag propertiesList;
        // A key holding another type is treated as missing.
        if (tag.contains(PROPERTIES_KEY, Tag.TAG_LIST)) {
            propertiesList = tag.getList(PROPERTIES_KEY, Tag.TAG_STRING);
        } else {
            propertiesList = new ListTag();
        }

        // orElseThrow throws for a holder with no registry key, so only registered properties can
        // be stored.
        String propertyId = propertyToStore.unwrapKey().orElseThrow().location().toString();

        for (int i = 0; i < propertiesList.size(); i++) {
            if (propertiesList.getString(i).equals(propertyId)) {
                return;
            }
        }

        propertiesList.add(StringTag.valueOf(propertyId));
        tag.put(PROPERTIES_KEY, propertiesList);
        saveData(item, tag);
    }

    /**
     * Resolves the stored ids in list order through AlchemancyProperties and skips any that
     * resolve to null; a missing key, or one that is not a list, gives an empty list.
     */
    public static List<Holder<Property>> getStoredProperties(ItemStack item) {
        List<Holder<Property>> properties = new ArrayList<>();
        CompoundTag tag = getCompoundData(item);

        if (!tag.contains(PROPERTIES_KEY, Tag.TAG_LIST)) return properties;

        ListTag propertiesList = tag.getList(PROPERTIES_KEY, Tag.TAG_STRING);

        for (int i = 0; i < propertiesList.size(); i++) {
            String propertyId = propertiesList.getString(i);
            Holder<Property> property = AlchemancyProperties.getProperty(ResourceLocation.parse(propertyId));
            if (property != null) {
                properties.add(property);
            }
        }

        return properties;
    }

    public static void removeTemporaryProperty(ItemStack item) {
        CompoundTag tag = getCompoundData(item);
        tag.remove(PROPERTIES_KEY);
        tag.remove(START_TIME_KEY);
        saveData(item, tag);
    }

    /**
     * Returns a copy of the custom data, or a new empty tag when the item has none, so edits
     * persist only once they are passed to saveData.
     */
    public static CompoundTag getCompoundData(ItemStack item) {
        CustomData customData = item.get(DataComponents.CUSTOM_DATA);
        if (customData == null) return new CompoundTag();
        return customData.copyTag();
    }

    /**
     * Replaces the whole custom data component, so callers should pass back a tag from
     * getCompoundData to keep the item's other keys.
     */
    public static void saveData(ItemStack item, CompoundTag tag) {
        item.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /**
     * Each stored entry equal to EXTENDED adds Duration, so one such entry gives 200 ticks, which
     * is 10 seconds.
     */
    private static long getDuration(ItemStack item) {
        long duration = Duration;
        List<Holder<Property>> storedProperties = getStoredProperties(item);
        for (Holder<Property> property : storedProperties) {
            if (property.equals(AlchemancyProperties.EXTENDED)) duration += Duration;
        }
        return duration;
    }

    public int getColor(ItemStack item) {
        // The array lists PropertyColor twice and StoredPropertyColor once, and ColorUtils
        // interpolates across these entries over time.
        return ColorUtils.interpolateColorsOverTime(.5f, new int[] {PropertyColor, PropertyColor, StoredPropertyColor});
    }
}
