/*
 * Fires a damaging, infusing beam straight up from an Alchemancy catalyst block. fireBeam traces a
 * ray of up to BeamDistance blocks, stopping at the first colliding block. It draws red dust
 * particles along the ray, collects every entity in a box around it and hands them to
 * TemporarilyAlchemizeEntities. That method hurts each entity and gives its worn or held items the
 * properties of the crafted output, marked as temporary. The three static tuning fields are public
 * and mutable and are also read by SableCompat, so a change here affects both beam paths.
 */
package org.norvinia.alchemancyaddon;

import java.util.ArrayList;
import java.util.List;

import net.cibernet.alchemancy.blocks.AlchemancyCatalystBlock;
import net.cibernet.alchemancy.crafting.ForgeRecipeGrid;
import net.cibernet.alchemancy.item.components.InfusedPropertiesHelper;
import net.cibernet.alchemancy.properties.Property;
import net.cibernet.alchemancy.properties.data.IDataHolder;
import net.cibernet.alchemancy.registries.AlchemancyTags;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.norvinia.alchemancyaddon.properties.TemporaryProperty;
import org.norvinia.alchemancyaddon.registry.AddonProperties;

@EventBusSubscriber(modid = "alchemancyaddon")
public class AlchemancyCannon {
    /**
     * Damage applied to each entity in the beam, once per firing.
     */
    public static float BeamDamage = 0.5f;
    /**
     * Maximum beam length in blocks, measured from the start point before any block hit shortens
     * it.
     */
    public static float BeamDistance = 64f;
    /**
     * Distance in blocks by which the beam's bounding box is grown on every side when searching
     * for entities.
     */
    public static float BeamRadius = 1f;

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        // Only the server side goes on; the client's copy of the event stops here.
        if (level.isClientSide()) return;

        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);

        if (!(state.getBlock() instanceof AlchemancyCatalystBlock)) return;

    }

    @SubscribeEvent
    public static void onNeighborNotify(BlockEvent.NeighborNotifyEvent event) {
        Level level = (Level) event.getLevel();
        // Only the server side goes on.
        if (level.isClientSide()) return;

        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);

        if (!(state.getBlock() instanceof AlchemancyCatalystBlock)) return;
        // Goes on only while some neighbour supplies a redstone signal to the catalyst.
        if(!level.hasNeighborSignal(pos)) return;

    }
    /**
     * Builds the beam segment and passes the entities near it, with the player as damage source,
     * to TemporarilyAlchemizeEntities.
     */
    public static void fireBeam(Level level, BlockPos pos,Player player, ItemStack output) {
        Vec3 start = Vec3.atCenterOf(pos);
        // Moves the start to the top face at the block's horizontal centre: a catalyst at (4, 10,
        // 7) gives a start of (4.5, 11.0, 7.5).
        start = new Vec3(start.x, pos.getY() + 1.0, start.z);

        Vec3 direction = new Vec3(0, 1, 0);
        // The vector is already unit length, so normalising leaves it as (0, 1, 0).
        direction = direction.normalize();

        // With the default distance of 64, a start at y 11.0 gives an end at y 75.0.
        Vec3 end = start.add(direction.scale(BeamDistance));

        // Traces against block collision shapes only, so fluids never stop the beam; the player is
        // the entity context for the trace.
        BlockHitResult blockHit = level.clip(new ClipContext(
                start,
                end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
        ));

        // A hit shortens the beam to the hit point, so particles and the entity search stop at the
        // first solid block.
        if (blockHit.getType() != HitResult.Type.MISS) {
            end = blockHit.getLocation();
        }

        spawnBeamParticles(level, start, end);

        // With a radius of 1 the search box around the vertical beam is a column 2 blocks wide,
        // running from 1 below the start to 1 above the end.
        AABB beamBox = new AABB(start, end).inflate(BeamRadius);

        List<Entity> entities = level.getEntitiesOfClass(Entity.class, beamBox);


        TemporarilyAlchemizeEntities(level, player, output, entities, start);
    }

    /**
     * Builds the infusion list again for each living entity, then checks every equipment slot on
     * its own. A slot changes only if at least one of the output's properties accepts the item
     * through its dormant-infusion callback.
     */
    public static void TemporarilyAlchemizeEntities(Level level,Player player, ItemStack output, List<Entity> entities,Vec3 start){
        for (Entity entity : entities) {
            entity.hurt(level.damageSources().indirectMagic(player, player), BeamDamage);

            if (entity instanceof LivingEntity livingEntity) {
                // Filled from the output stack's infused properties; an output with none makes
                // perform stay false, so no slot changes.
                List<Holder<Property>> infusions = new ArrayList<>();
                InfusedPropertiesHelper.forEachProperty(output, infusions::add, false);

                for (EquipmentSlot slot : EquipmentSlot.values()) {
                    ItemStack stack = livingEntity.getItemBySlot(slot);
                    if (stack.isEmpty()) continue;
                    if (stack.is(AlchemancyTags.Items.IMMUNE_TO_INFUSIONS)) continue;

                    boolean perform = false;
                    ForgeRecipeGrid grid = new ForgeRecipeGrid(stack);
                    // Iterates a snapshot because the live infusions list is handed to the
                    // callback, which may change it during the loop.
                    for (var property : List.copyOf(infusions)) {
                        boolean canInfuse = InfusedPropertiesHelper.canInfuseWithProperty(stack, property);
                        if (canInfuse && property.value().onInfusedByDormantProperty(stack, stack, grid, infusions, false)) {
                            perform = true;
                        }
                    }

                    if (perform) {
                        // Starts from infusions as left after the callbacks, then keeps only the
                        // properties this stack can take.
                        List<Holder<Property>> validInfusions = new ArrayList<>(infusions);
                        validInfusions.removeIf(property -> !InfusedPropertiesHelper.canInfuseWithProperty(stack, property));

                        // The TEMPORARY marker is added first; each added property is then also
                        // recorded on it through addStoredProperty.
                        InfusedPropertiesHelper.addProperty(stack, AddonProperties.TEMPORARY);
                        for (Holder<Property> property : validInfusions) {
                            InfusedPropertiesHelper.addProperty(stack, property);
                            TemporaryProperty.addStoredProperty(stack, property);
                        }

                        // Every property on the stack that holds data and is not tagged
                        // CANNOT_CLONE_DATA combines the stack's data with itself.
                        InfusedPropertiesHelper.forEachProperty(stack, property -> {
                            if (!property.is(AlchemancyTags.Properties.CANNOT_CLONE_DATA) && property.value() instanceof IDataHolder<?> dataProperty) {
                                dataProperty.combineDataAndSet(stack, stack);
                            }
                        }, false);

                        // The resolved result replaces the item in the same slot.
                        ItemStack resolved = ForgeRecipeGrid.resolveInteractions(stack, level);
                        livingEntity.setItemSlot(slot, resolved);
                    }
                }
            }
        }
    }

    /**
     * Runs the same infusion steps as the overload above, but the damage comes from the generic
     * magic source with no attacker, since no player is given.
     */
    public static void TemporarilyAlchemizeEntities(Level level, ItemStack output, List<Entity> entities, Vec3 start){
        for (Entity entity : entities) {
            entity.hurt(level.damageSources().magic(), BeamDamage);

            if (entity instanceof LivingEntity livingEntity) {
                List<Holder<Property>> infusions = new ArrayList<>();
                InfusedPropertiesHelper.forEachProperty(output, infusions::add, false);

                for (EquipmentSlot slot : EquipmentSlot.values()) {
                    ItemStack stack = livingEntity.getItemBySlot(slot);
                    if (stack.isEmpty()) continue;
                    if (stack.is(AlchemancyTags.Items.IMMUNE_TO_INFUSIONS)) continue;

                    boolean perform = false;
                    ForgeRecipeGrid grid = new ForgeRecipeGrid(stack);
                    for (var property : List.copyOf(infusions)) {
                        boolean canInfuse = InfusedPropertiesHelper.canInfuseWithProperty(stack, property);
                        if (canInfuse && property.value().onInfusedByDormantProperty(stack, stack, grid, infusions, false)) {
                            perform = true;
                        }
                    }

                    if (perform) {
                        List<Holder<Property>> validInfusions = new ArrayList<>(infusions);
                        validInfusions.removeIf(property -> !InfusedPropertiesHelper.canInfuseWithProperty(stack, property));

                        InfusedPropertiesHelper.addProperty(stack, AddonProperties.TEMPORARY);
                        for (Holder<Property> property : validInfusions) {
                            InfusedPropertiesHelper.addProperty(stack, property);
                            TemporaryProperty.addStoredProperty(stack, property);
                        }

                        InfusedPropertiesHelper.forEachProperty(stack, property -> {
                            if (!property.is(AlchemancyTags.Properties.CANNOT_CLONE_DATA) && property.value() instanceof IDataHolder<?> dataProperty) {
                                dataProperty.combineDataAndSet(stack, stack);
                            }
                        }, false);

                        ItemStack resolved = ForgeRecipeGrid.resolveInteractions(stack, level);
                        livingEntity.setItemSlot(slot, resolved);
                    }
                }
            }
        }
    }
    /**
     * Only a ServerLevel can broadcast particles, so other levels draw nothing.
     */
    public static void spawnBeamParticles(Level level, Vec3 start, Vec3 end) {
        if (!(level instanceof ServerLevel serverLevel)) return;

        Vec3 delta = end.subtract(start);
        double length = delta.length();

        // When start equals end the length is 0 and the loop below never runs, so no particles are
        // sent.
        Vec3 direction = delta.normalize();

        // Sends one red dust particle, scale 1.2 and no spread, every 0.1 blocks: a full 64-block
        // beam sends 640 particles.
        for (double d = 0; d < length; d += 0.1) {
            Vec3 point = start.add(direction.scale(d));

            serverLevel.sendParticles(
                    new DustParticleOptions(new org.joml.Vector3f(1f, 0f, 0f), 1.2f),
                    point.x, point.y, point.z,
                    1,
                    0, 0, 0,
                    0
            );
        }
    }
}
