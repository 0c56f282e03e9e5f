/*
 * An Alchemancy infusion property that stores a Sable sub-level inside an item and places it back
 * in the world. Sneak right-click copies the targeted sub-level into the COPIED_PLOT component and
 * removes the original. The stored plot is pasted on an in-range right-click, on a hit, on a 5%
 * chance when the holder takes damage, on dispense, or when the item entity is destroyed. Worn on
 * the head, the item pastes its plot once, keeps the new id in TRACKED_SUB_LEVEL and, on each
 * equipped tick, moves that sub-level above the wearer, with optional turning toward a remembered
 * target. The handlers call clearInvalidCopiedPlot before they read these components.
 */
package org.norvinia.alchemancyaddon.properties;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.BoundingBox3dc;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.ServerLevelPlot;

import java.util.UUID;

import javax.annotation.Nullable;

import net.cibernet.alchemancy.item.components.InfusedPropertiesHelper;
import net.cibernet.alchemancy.properties.Property;
import net.cibernet.alchemancy.registries.AlchemancyProperties;
import net.cibernet.alchemancy.util.ColorUtils;
import net.cibernet.alchemancy.util.InfusionPropertyDispenseBehavior;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.joml.Vector3i;
import org.norvinia.alchemancyaddon.Alchemancyaddon;
import org.norvinia.alchemancyaddon.registry.AddonProperties;
import org.norvinia.alchemancyaddon.touys.components.CopiedPlot;
import org.norvinia.alchemancyaddon.touys.index.CombatMemory;
import org.norvinia.alchemancyaddon.touys.index.TouysComponents;
import org.norvinia.alchemancyaddon.touys.util.SubLevelTemplate;

public class SubLevelProperty extends Property {
    /**
     * Blocks added above the head anchor before a tracked sub-level is centered vertically. The
     * field is public and mutable, so a change takes effect on the next tracking call.
     */
    public static int YPositionOffset = 10;
    private static final double ROT_SPEED = 0.18;
    /**
     * Reach in blocks. It caps the sub-level ray search and bounds both placement-range checks,
     * which compare squares (8 gives 64).
     */
    public static int MaxPlacementRange = 8;
    private static final double SPIN_SPEED = 0.031415926535897934;
    
    @Override
    public void modifyAttackDamage(Entity user, ItemStack itemStack, LivingDamageEvent.Pre event) {
        // Records the victim on the helmet, then, if a plot is stored, pastes it at the attacker's
        // feet and clears the component, so each stored plot is used by one hit.
        if (!(user instanceof Player player)) return;
        Entity target = event.getEntity();
        Level level = player.level();
        targetVictim(event);
        clearInvalidCopiedPlot(level, itemStack);
        if(itemStack.has(TouysComponents.COPIED_PLOT)){
            ServerSubLevel subLevel =  pasteSubLevel(level, player, itemStack, new BlockHitResult(player.position(), Direction.UP, player.blockPosition(), false));
            itemStack.remove(TouysComponents.COPIED_PLOT);

            // teleport the target to the pasted sub-level's center block
            BlockPos center = subLevel.getPlot().getCenterBlock();
            target.teleportTo(center.getX(), center.getY(), center.getZ());
        }

    }

    /**
     * Works from the damage source's attacker rather than the item holder, and writes only when
     * that player's helmet has the SUBLEVEL property. The 100-tick expiry is what
     * resolveCombatTarget checks later to feed the targeted rotation in trackSublevel.
     */
    private static void targetVictim(LivingDamageEvent.Pre event) {
        Entity attacker = event.getSource().getEntity();
        if (!(attacker instanceof Player player)) {
            return;
        }
        if(player.level().isClientSide()){
            return;
        }
        ItemStack headItem = player.getItemBySlot(EquipmentSlot.HEAD);
        if (headItem.isEmpty()) {
            return;
        }
        if(!InfusedPropertiesHelper.hasProperty(headItem, AddonProperties.SUBLEVEL)){
            return;
        }
        long expires = player.level().getGameTime() + 100L;
        headItem.set(
                TouysComponents.LAST_TARGET,
                new CombatMemory(
                        event.getEntity().getUUID(),
                        expires
                )
        );
    }

    @Override
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        ItemStack item = event.getItemStack();
        clearInvalidCopiedPlot(level, item);

        // copy a subLevel if it is being looked at
        if (player.isShiftKeyDown()) {

            // A null result covers both a missing container and no sub-level along the look ray
            // within MaxPlacementRange, so both are reported as too far away.
            ServerSubLevel subLevel = findTargetedSubLevel(level, player);

            if (subLevel == null || !isWithinPlacementRange(player, subLevel)) {
                player.displayClientMessage(Component.literal("That is too far away."), true);
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.FAIL);
                return;
            }

            if (!item.has(TouysComponents.COPIED_PLOT)) {

                // The template is taken from the live sub-level before markRemoved discards it, so
                // afterwards the blocks exist only in the item.
                copySubLevel(player, subLevel, item);

                player.displayClientMessage(Component.literal("Stored Sub-Level"), true);

                subLevel.markRemoved();

            } else {
                player.displayClientMessage(Component.literal("Already contains a Sub-Level!"), true);
            }

            // The event is cancelled with success even when the item already holds a plot, so
            // sneaking never falls through to the paste path.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }
        // paste a sublevel if one is stored
        BlockHitResult hitResult = Alchemancyaddon.getTargetedBlock(level, player);

        // The range check runs before the stored-plot check, so an out-of-range block fails the
        // interaction even for an empty item. An in-range click with no plot leaves the event
        // untouched.
        if (!isWithinPlacementRange(player, hitResult)) {
            player.displayClientMessage(Component.literal("That is too far away."), true);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }

        if (item.has(TouysComponents.COPIED_PLOT)) {
            pasteSubLevel(level, player, item, hitResult);
            item.remove(TouysComponents.COPIED_PLOT);
            player.displayClientMessage(Component.literal("Pasted Sub-Level"), true);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }
    @Nullable
    private static ServerSubLevel findTargetedSubLevel(Level level, Player player) {

        // Tests each sub-level's bounding box against the eye ray and keeps the one the ray enters
        // first. Candidates that are not ServerSubLevel are skipped.
        SubLevelContainer container = SubLevelContainer.getContainer(level);
        if (container == null) {
            return null;
        }

        Vec3 eye = player.getEyePosition();
        Vec3 dir = player.getLookAngle();

        ServerSubLevel closest = null;
        double closestDist = Double.MAX_VALUE;

        for (SubLevel candidate : container.getAllSubLevels()) {

            if (!(candidate instanceof ServerSubLevel serverSubLevel)) continue;

            BoundingBox3dc bounds = candidate.boundingBox();

            Double dist = rayIntersectsBox(
                    eye,
                    dir,
                    bounds.minX(), bounds.minY(), bounds.minZ(),
                    bounds.maxX(), bounds.maxY(), bounds.maxZ(),
                    MaxPlacementRange
            );

            if (dist != null && dist < closestDist) {
                closestDist = dist;
                closest = serverSubLevel;
            }
        }

        return closest;
    }

    // Simple AABB ray intersection returning distance
    @Nullable
    private static Double rayIntersectsBox(
            Vec3 origin,
            Vec3 dir,
            double minX, double minY, double minZ,
            double maxX, double maxY, double maxZ,
            double maxDist
    ) {

        // Slab method: each axis narrows the interval [tMin, tMax] to where the ray lies between
        // that axis's two planes. It starts at [0, maxDist], so boxes behind the eye or beyond
        // reach are rejected. Example: origin (0,0,0), direction (1,0,0), box x 2..4 with y and z
        // -1..1: x gives [2,4], y and z pass the parallel test, and the result is 2.
        double tMin = 0.0;
        double tMax = maxDist;

        double[] o = {origin.x, origin.y, origin.z};
        double[] d = {dir.x, dir.y, dir.z};

        double[] bMin = {minX, minY, minZ};
        double[] bMax = {maxX, maxY, maxZ};

        for (int i = 0; i < 3; i++) {

            // A near-zero component means the ray is parallel to this slab, so it hits only if the
            // origin already lies between the planes; dividing by it would blow up.
            if (Math.abs(d[i]) < 1e-8) {
                if (o[i] < bMin[i] || o[i] > bMax[i]) return null;
            } else {

                double invD = 1.0 / d[i];
                double t1 = (bMin[i] - o[i]) * invD;
                double t2 = (bMax[i] - o[i]) * invD;

                if (t1 > t2) {
                    double tmp = t1;
                    t1 = t2;
                    t2 = tmp;
                }

                tMin = Math.max(tMin, t1);
                tMax = Math.min(tMax, t2);

                if (tMin > tMax) return null;
            }
        }

        // When the origin is inside the box, tMin stays 0, so a sub-level the player stands in is
        // chosen at distance zero.
        return tMin;
    }

    private static boolean isWithinPlacementRange(Player player, ServerSubLevel subLevel) {

        BoundingBox3dc bounds = subLevel.boundingBox();

        Vec3 eye = player.getEyePosition();

        // closest point on AABB to player
        double closestX = Mth.clamp(eye.x, bounds.minX(), bounds.maxX());
        double closestY = Mth.clamp(eye.y, bounds.minY(), bounds.maxY());
        double closestZ = Mth.clamp(eye.z, bounds.minZ(), bounds.maxZ());

        // Measures to the nearest point of the box, so a large sub-level counts as in range when
        // any part of it is close. Example: eye at the origin and box x 10..12 spanning the eye's
        // y and z give nearest point (10,0,0); the squared distance 100 exceeds 64, so the result
        // is false.
        return eye.distanceToSqr(closestX, closestY, closestZ)
                <= (double)MaxPlacementRange * MaxPlacementRange;
    }
    @Override
    public void onDamageReceived(LivingEntity user, ItemStack itemStack, EquipmentSlot slot, DamageSource damageSource) {
        if(!(user instanceof Player player)){
            return;
        }
        // nextFloat is in [0,1), so the paste goes ahead on about 5% of hits.
        if(player.getRandom().nextFloat() >= 0.05F){
            return;
        }
        clearInvalidCopiedPlot(player.level(), itemStack);
        if(itemStack.has(TouysComponents.COPIED_PLOT)){
            Level level = player.level();
            // Pastes at the player's feet, with the rotation derived from the stored plot and the
            // player.
            pasteSubLevel(level,player, itemStack,new BlockHitResult(player.position(), Direction.UP, player.blockPosition(), false));
            itemStack.remove(TouysComponents.COPIED_PLOT);

        }
    }

    @Override
    public InfusionPropertyDispenseBehavior.DispenseResult onItemDispense(BlockSource blockSource, Direction direction, ItemStack itemStack, InfusionPropertyDispenseBehavior.DispenseResult currentResult) {
        ServerLevel level = blockSource.level();
        BlockPos pos = blockSource.pos().relative(direction);
        if(!itemStack.has(TouysComponents.COPIED_PLOT)){
            return InfusionPropertyDispenseBehavior.DispenseResult.PASS;
        }
        clearInvalidCopiedPlot(level, itemStack);

        CopiedPlot copied = itemStack.get(TouysComponents.COPIED_PLOT);
        if (copied == null) {
            return InfusionPropertyDispenseBehavior.DispenseResult.PASS;
        }

        // --- Paste it back into the world ---
        if (level.isClientSide()){
            return InfusionPropertyDispenseBehavior.DispenseResult.PASS;
        }
        // The synthetic hit sits at the center of the block in front of the dispenser. With no
        // player, the paste uses rotation 0.
        BlockHitResult hit = new BlockHitResult(
                Vec3.atCenterOf(pos),
                direction,
                pos,
                false
        );
        ServerSubLevel subLevel = pasteSubLevel(level, null, itemStack, hit);
        itemStack.remove(TouysComponents.COPIED_PLOT);

        if (subLevel != null) {
            // Play the default dispense effects
            InfusionPropertyDispenseBehavior.playDefaultEffects(blockSource, direction);
            return InfusionPropertyDispenseBehavior.DispenseResult.SUCCESS;
        }

        return InfusionPropertyDispenseBehavior.DispenseResult.PASS;
    }

    @Override
    public void onEntityItemDestroyed(ItemStack itemStack, Entity entity, DamageSource source) {
        if(!itemStack.has(TouysComponents.COPIED_PLOT)){
            return;
        }
        clearInvalidCopiedPlot(entity.level(), itemStack);
        // Pastes at the item entity's position with rotation 0 and no player, so no sound plays.
        pasteSubLevel(entity.level(), null, itemStack, entity.position(), 0);
        itemStack.remove(TouysComponents.COPIED_PLOT);
    }

    @Override
    public void onEquippedTick(LivingEntity holder, EquipmentSlot slot, ItemStack itemStack) {
        if(!(holder instanceof Player player)){
            return;
        }
        if(slot != EquipmentSlot.HEAD){
            return;
        }
        if(player.level().isClientSide()){
            return;
        }

        // Running this first drops a TRACKED_SUB_LEVEL id whose sub-level is gone, so control
        // falls to pasteAndBind and any plot still stored is pasted again.
        clearInvalidCopiedPlot(player.level(), itemStack);

        UUID id = itemStack.get(TouysComponents.TRACKED_SUB_LEVEL);
        // Either keeps a bound sub-level above the head or pastes the stored plot and binds it;
        // with neither component, nothing happens.
        if(id != null) trackSublevelPosition(player, itemStack, id);
        else pasteAndBind(player, itemStack);
    }

    private static boolean isWithinPlacementRange(Player player, BlockHitResult hit) {
        // Measures from the eye to the center of the targeted block, a single point, unlike the
        // box-based check for sub-levels.
        double maxSq = MaxPlacementRange * MaxPlacementRange;

        return player.getEyePosition()
                .distanceToSqr(Vec3.atCenterOf(hit.getBlockPos()))
                <= maxSq;
    }

    private static void clearInvalidCopiedPlot(Level level, ItemStack stack) {

        if (level.isClientSide()) return;

        // Skips stacks that carry neither component. A COPIED_PLOT entry with a null value is
        // removed, a missing container drops the plot, and a tracked id whose sub-level no longer
        // exists is cleared.
        if (!stack.has(TouysComponents.COPIED_PLOT) && stack.get(TouysComponents.TRACKED_SUB_LEVEL) == null) return;
        CopiedPlot copied = stack.get(TouysComponents.COPIED_PLOT);
        if (copied == null && stack.has(TouysComponents.COPIED_PLOT)) {
            stack.remove(TouysComponents.COPIED_PLOT);
            return;
        }

        ServerSubLevelContainer container =
                (ServerSubLevelContainer) SubLevelContainer.getContainer(level);
        if (container == null) {
            stack.remove(TouysComponents.COPIED_PLOT);
            return;
        }

        UUID id = stack.get(TouysComponents.TRACKED_SUB_LEVEL);

        if (id != null && container.getSubLevel(id) == null) {
            stack.remove(TouysComponents.TRACKED_SUB_LEVEL);
        }
    }

    private void pasteAndBind(Player player, ItemStack itemStack) {
        if(player.level().isClientSide()){
            return;
        }
        if (!itemStack.has(TouysComponents.COPIED_PLOT)) return;

        // Pastes at the feet first, and the next tick's trackSublevel moves it to the head anchor.
        // The plot is removed only after the id is stored, and a null paste keeps the plot for
        // another try.
        ServerSubLevel subLevel = pasteSubLevel(player.level(), player, itemStack, new BlockHitResult(player.position(), Direction.UP, player.blockPosition(), false));

        if (subLevel == null) return;

        itemStack.set(
                TouysComponents.TRACKED_SUB_LEVEL,
                subLevel.getUniqueId()
        );
        itemStack.remove(TouysComponents.COPIED_PLOT);
    }

    private void trackSublevelPosition(Player player, ItemStack itemStack, UUID id) {
        Level level = player.level();

        SubLevelContainer container =
                SubLevelContainer.getContainer(level);

        if (!(container instanceof ServerSubLevelContainer server)) return;

        SubLevel raw = server.getSubLevel(id);
        if (!(raw instanceof ServerSubLevel subLevel)) return;

        trackSublevel(player, itemStack, subLevel);
    }

    private void trackSublevel(Player player, ItemStack itemStack, ServerSubLevel subLevel){
        if (player.level().isClientSide()) return;

        // Position always follows the head anchor. Rotation starts as the current orientation, so
        // without ROTATING the sub-level moves but keeps its pose.
        Vec3 pos = getHeadAnchorPosition(player);
        Quaterniond rot = subLevel.logicalPose().orientation();

        boolean rotating = InfusedPropertiesHelper.hasProperty(itemStack, AlchemancyProperties.ROTATING);

        // Wayfinding and targeting are read only under ROTATING, and each later step replaces the
        // one before: spin, then head facing, then a blend toward a remembered target.
        if (rotating) {

            rot = getSpinningRotation(subLevel);

            boolean wayfinding = InfusedPropertiesHelper.hasProperty(itemStack, AlchemancyProperties.WAYFINDING);
            boolean targeted = InfusedPropertiesHelper.hasProperty(itemStack, AlchemancyProperties.TARGETED);
            if(wayfinding){
                rot = getHeadAnchorRotation(player);
            }
            if(targeted){

                Entity target = resolveCombatTarget(player, itemStack);
                if (target != null){
                    Vec3 dir = target.position().subtract(player.getEyePosition()).normalize();

                    Quaterniond desired = new Quaterniond().lookAlong(new Vector3d(dir.x, dir.y, dir.z), new Vector3d(0, 1, 0));

                    // Each call covers 65% of the remaining angle between the current orientation
                    // and facing the target, so repeated ticks close in instead of snapping.
                    rot = new Quaterniond(subLevel.logicalPose().orientation())
                            .slerp(desired, 0.65);
                }

            }


        }

        applySublevelTransform(subLevel, pos, rot);
    }


    private Quaterniond getSpinningRotation(ServerSubLevel subLevel) {
        // Adds 0.05 rad about Y per call, about 2.9 degrees, so a full turn takes about 126 calls.
        return new Quaterniond(subLevel.logicalPose().orientation())
                .rotateY(0.05);
    }


    private Vec3 getHeadAnchorPosition(Player player) {
        // The anchor is eye height plus 2 blocks above the feet; applySublevelTransform adds
        // YPositionOffset on top of that.
        return player.position().add(
                0,
                player.getEyeHeight() + 2.0,
                0
        );
    }

    /**
     * Builds an orientation that faces from the eye toward the point getLookTarget picks, with
     * world up as the up vector.
     */
    private Quaterniond getLookAtRotation(Player player) {
        Vec3 target = getLookTarget(player);

        Vec3 from = player.getEyePosition();
        Vec3 dir = target.subtract(from).normalize();

        Quaterniond rot = new Quaterniond();
        rot.lookAlong(new Vector3d(dir.x, dir.y, dir.z), new Vector3d(0, 1, 0));
        return rot;
    }

    private Vec3 getLookTarget(Player player) {

        // Within 20 blocks, a block hit gives the hit point and an entity hit gives the entity's
        // feet; otherwise the point 20 blocks along the look direction is used.
        double reach = 20.0;

        HitResult hit = player.pick(reach, 0F, false);

        if (hit.getType() == HitResult.Type.BLOCK) {
            return hit.getLocation();
        }

        if (hit.getType() == HitResult.Type.ENTITY && hit instanceof EntityHitResult ehr) {
            return ehr.getEntity().position();
        }

        return player.getEyePosition().add(player.getLookAngle().scale(reach));
    }

    private Quaterniond getHeadAnchorRotation(Player player) {
        Quaterniond rot = new Quaterniond();
        // Yaw is negated to match JOML's direction of rotation about Y. rotateX post-multiplies,
        // so pitch turns about the already yawed X axis.
        rot.rotateY(Math.toRadians(-player.getYRot()));
        rot.rotateX(Math.toRadians(player.getXRot()));


        return rot;
    }

    private void applySublevelTransform(ServerSubLevel subLevel, Vec3 pos, Quaterniond rot) {
        ServerSubLevelContainer container = SubLevelContainer.getContainer(subLevel.getLevel());
        if (container == null) return;

// Convert plot corner origin -> true model center
        BoundingBox3ic box = subLevel.getPlot().getBoundingBox();
        // Example: pos.y 66, an offset of 10 and bounds spanning 4 give minY 76 and centerY 78, so
        // the bottom sits YPositionOffset above the anchor.
        double subLevelHeight = box.maxY() - box.minY();
        double minY = pos.y + YPositionOffset;
        double centerY = minY + (subLevelHeight / 2.0);

        container.physicsSystem()
                .getPipeline()
                .teleport(subLevel, new Vector3d(pos.x, centerY, pos.z), rot);
    }

    private static void refreshTarget(Player player, ItemStack weapon, Entity target) {

        // Writes the same 100-tick memory as targetVictim, but to the given stack and for an
        // explicit target.
        long expires = player.level().getGameTime() + 100L;

        weapon.set(
                TouysComponents.LAST_TARGET,
                new CombatMemory(
                        target.getUUID(),
                        expires
                )
        );
    }

    @Nullable
    public static Entity resolveCombatTarget(Player player, ItemStack weapon) {

        CombatMemory memory =
                weapon.get(TouysComponents.LAST_TARGET);

        if (memory == null) return null;

        Level level = player.level();
        // Each failure (expired, missing or dead, or more than 20 blocks away) removes
        // LAST_TARGET, so later calls stop resolving it. The ServerLevel cast needs a server
        // level; trackSublevel returns on the client before reaching this.
        if (level.getGameTime() > memory.expiresAt()) {
            weapon.remove(TouysComponents.LAST_TARGET);
            return null;
        }

        Entity entity = ((ServerLevel) level).getEntity(memory.target());

        if (entity == null || !entity.isAlive()) {
            weapon.remove(TouysComponents.LAST_TARGET);
            return null;
        }

        if (entity.distanceTo(player) > 20f) {
            weapon.remove(TouysComponents.LAST_TARGET);
            return null;
        }

        return entity;
    }

    private static void copySubLevel(Player player, ServerSubLevel subLevel, ItemStack item) {

        SubLevelTemplate template=SubLevelTemplate.of(subLevel);
        item.remove(TouysComponents.TRACKED_SUB_LEVEL);
        String name = subLevel.getName() != null ? subLevel.getName() : "";

        // The look vector is moved into the sub-level's local frame and flattened onto the
        // horizontal plane before the nearest axis is picked. Example: local look (0.3, -0.9,
        // -0.8) flattens to (0.3, 0, -0.8), whose largest dot product is with NORTH.
        Vec3 direction = subLevel.logicalPose().transformNormalInverse(player.getLookAngle());

        Direction nearest = Direction.getNearest(direction.multiply(1, 0, 1));

        BoundingBox3ic box = subLevel.getPlot().getBoundingBox();
        // The stored plot holds the name, that facing, the plot's width, height and length, a zero
        // vector and the block template.
        item.applyComponents(DataComponentPatch.builder().set(TouysComponents.COPIED_PLOT, new CopiedPlot(name, nearest, new Vector3i(box.width(), box.height(), box.length()), new Vector3d(), template)).build());

        name = name.isEmpty() ? "sub-level" : name;
        player.displayClientMessage(Alchemancyaddon.translate("message.copy", name), true);
    }


    private static ServerSubLevel pasteSubLevel(Level level, @Nullable Player player, ItemStack item, Vec3 pos, double rotation) {

        if (level.isClientSide()) return null;

        CopiedPlot copied = item.get(TouysComponents.COPIED_PLOT);
        if (copied == null) return null;

        ServerSubLevelContainer container =
                (ServerSubLevelContainer) SubLevelContainer.getContainer(level);

        Pose3d pose = new Pose3d();

        // The pose gives the creation point and a yaw-only orientation; the teleport below reuses
        // the orientation but raises the position.
        pose.position().set(pos.x, pos.y, pos.z);

        pose.orientation().set(new Quaterniond().rotateY(rotation));

        // Create sublevel
        ServerSubLevel subLevel = copied.template().create((ServerLevel) level, pose);

        // An empty stored name becomes null again, matching copySubLevel, which stored null names
        // as empty.
        subLevel.setName(copied.name().isEmpty() ? null : copied.name());

// ------------------------------------------------------------
// SubLevel placement
// Plot position is corner origin, not model center
// ------------------------------------------------------------

// Get plot bounds
        ServerLevelPlot plot = subLevel.getPlot();
        BoundingBox3ic box = plot.getBoundingBox();

// Compute half-height (center-to-surface distance)
        float offset = (box.maxY() - box.minY()) / 2.0F;

// Shift Y up by half the height so the sublevel sits above the hit position
        container.physicsSystem()
                .getPipeline()
                .teleport(subLevel,
                        new Vector3d(pos.x, pos.y + offset + 0.5f, pos.z),
                        pose.orientation());

        if(player != null){
            player.playSound(SoundEvents.ITEM_PICKUP);
        }

        return subLevel;
    }

    private static ServerSubLevel pasteSubLevel(Level level, Player player, ItemStack item, BlockHitResult hitResult) {

        // The hit location is projected out of any sub-level first, so clicking a sub-level's
        // surface pastes at the matching world point.
        Vec3 pos = Sable.HELPER.projectOutOfSubLevel(level, hitResult.getLocation());
        CopiedPlot copied = item.get(TouysComponents.COPIED_PLOT);

        // Rotation comes from the stored plot only when there is a player; player-less pastes such
        // as dispensing use 0.
        double rotation = (copied != null && player != null) ? copied.getRotation(player) : 0;

        return pasteSubLevel(level, player, item, pos, rotation);
    }

    @Override
    public int getColor(ItemStack itemStack) {
        // Cycles the displayed color through five fixed colors over time.
        return ColorUtils.interpolateColorsOverTime(2.5f,
                0xf8d97c,
                0xebbf67,
                0x714630,
                0x662724,
                0x4a94c8
        );
    }
}
