/*
 * Drives whole-game scenarios for the addon's properties with Sable loaded and checks their
 * visible results. Each test gets a fresh level, its sub-level container and a player at (0.5, 64,
 * 0.5), and builds infused items, zombies, catalysts and sub-levels with the helpers. It then acts
 * through performRecipe, item use, hurt or level.tick and asserts on health, item components,
 * sub-level poses and the particles, sounds and chat messages the level records. copied()
 * sneak-uses the SubLevel sword and so consumes the sub-level it builds; newest() and
 * lastMessage() read the last list entry, so they throw on an empty list.
 */
package org.norvinia.alchemancyaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.List;

import net.cibernet.alchemancy.blocks.AlchemancyCatalystBlock;
import net.cibernet.alchemancy.blocks.blockentities.ItemStackHolderBlockEntity;
import net.cibernet.alchemancy.blocks.blockentities.RootedItemBlockEntity;
import net.cibernet.alchemancy.item.components.InfusedPropertiesHelper;
import net.cibernet.alchemancy.properties.Property;
import net.cibernet.alchemancy.registries.AlchemancyProperties;
import net.cibernet.alchemancy.registries.AlchemancyTags;
import net.cibernet.alchemancy.util.InfusionPropertyDispenseBehavior;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.norvinia.alchemancyaddon.modSupport.AlchemancyCannonModSupport;
import org.norvinia.alchemancyaddon.modSupport.sable.SableSupport;
import org.norvinia.alchemancyaddon.properties.TemporaryProperty;
import org.norvinia.alchemancyaddon.registry.AddonProperties;
import org.norvinia.alchemancyaddon.touys.index.TouysComponents;

/** A game with Sable. The player stands at the origin, looking south (+z). */
class GameTest {
    /**
     * These are instance fields, so JUnit builds them again for each test method, after boot has
     * loaded the mods.
     */
    private final ServerLevel level = new ServerLevel();
    private final ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
    private final Player player = spawn(new Player(level), 0.5, 64, 0.5);

    @BeforeAll
    static void boot() throws Exception {
        // true loads Sable as well, which the sub-level tests need and inASubLevel checks through
        // hasSable.
        ModLoader.load(true);
    }

    /**
     * Sets the position before the entity joins the level, and returns the entity so it can be
     * kept in one line.
     */
    private <T extends Entity> T spawn(T entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    @SafeVarargs
    private static ItemStack infused(Item item, Holder<Property>... properties) {
        ItemStack stack = new ItemStack(item);
        for (Holder<Property> property : properties) InfusedPropertiesHelper.addProperty(stack, property);
        return stack;
    }

    private static boolean has(ItemStack stack, Holder<Property> property) {
        return InfusedPropertiesHelper.hasProperty(stack, property);
    }

    /** Made Temporary as the beam does it. */
    @SafeVarargs
    private static ItemStack temporary(Holder<Property>... stored) {
        ItemStack stack = infused(Items.DIAMOND_SWORD, AddonProperties.TEMPORARY);
        // Each stored property is infused and also recorded as stored, so it leaves with Temporary
        // when that expires, as the Temporary test checks.
        for (Holder<Property> property : stored) TemporaryProperty.addStoredProperty(InfusedPropertiesHelper.addProperty(stack, property), property);
        return stack;
    }

    private Zombie zombieWithHelmet(double x, double y, double z) {
        Zombie zombie = spawn(new Zombie(level), x, y, z);
        // Zombies here start at 20 health, so 19.5 in the tests marks the half-point infusing hit.
        zombie.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.DIAMOND_HELMET));
        return zombie;
    }

    /** Stored properties are kept only beside Temporary. */
    private static boolean temporarilyTemporal(Zombie zombie) {
        // Equality with exactly [TEMPORAL] means any extra or missing stored property makes this
        // false.
        return TemporaryProperty.getStoredProperties(zombie.getItemBySlot(EquipmentSlot.HEAD)).equals(List.of(AddonProperties.TEMPORAL));
    }

    private BlockPos catalyst(BlockPos pos) {
        // The sword sits in an item holder one block below the catalyst, and Temporal, its
        // property, is what the beam tests find stored.
        level.setBlockAndUpdate(pos, new AlchemancyCatalystBlock().defaultBlockState());
        level.setBlockEntity(new ItemStackHolderBlockEntity(pos.below(), infused(Items.DIAMOND_SWORD, AddonProperties.TEMPORAL)));
        return pos;
    }

    /** A sub-level of two stone blocks along x, turning about the first, which sits at (x, y, z). */
    private ServerSubLevel subLevel(double x, double y, double z) {
        // Identity orientation and unit scale, so the plot's centre block appears at (x, y, z)
        // unturned and the second block one further along world x.
        ServerSubLevel subLevel = container.allocateNewSubLevel(new Pose3d(new Vector3d(x, y, z), new Quaterniond(), new Vector3d(), new Vector3d(1)));
        level.setBlockAndUpdate(subLevel.getPlot().getCenterBlock(), Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(subLevel.getPlot().getCenterBlock().offset(1, 0, 0), Blocks.STONE.defaultBlockState());
        return subLevel;
    }

    /** A SubLevel sword in the player's hand that has copied a sub-level 4 blocks south. */
    private ItemStack copied() {
        // With yaw 0 the player looks south, and from eye height the look ray meets the sub-level
        // 4 blocks away at (0.5, 65.5, 4), within copy reach.
        ItemStack item = infused(Items.DIAMOND_SWORD, AddonProperties.SUBLEVEL);
        player.setItemSlot(EquipmentSlot.MAINHAND, item);
        subLevel(0.5, 65.5, 4);
        player.setYRot(0);
        player.setShiftKeyDown(true);
        player.useItem();
        player.setShiftKeyDown(false);
        return item;
    }

    private ServerSubLevel newest() {
        return container.getAllSubLevels().get(container.getAllSubLevels().size() - 1);
    }

    private String lastMessage() {
        return player.messages.get(player.messages.size() - 1).getString();
    }

    @Test
    void aPlayersRecipeFiresARedBeamUpThatHurtsAndTemporarilyInfusesWhatItMeets() {
        Zombie zombie = zombieWithHelmet(0.5, 70, 0.5);
        ItemStack immune = new ItemStack(Items.BEDROCK);
        // Tagging bedrock immune keeps the zombie's held bedrock stack from gaining Temporary
        // while its helmet does.
        AlchemancyTags.Items.IMMUNE_TO_INFUSIONS.entries().add(Items.BEDROCK.id());
        zombie.setItemSlot(EquipmentSlot.MAINHAND, immune);
        // The player stands five blocks off in x and z, out of the column above the catalyst.
        player.setPos(5.5, 64, 5.5);

        AlchemancyCatalystBlock.performRecipe(player, level, catalyst(new BlockPos(0, 64, 0)));

        assertEquals(19.5f, zombie.getHealth());
        assertTrue(temporarilyTemporal(zombie));
        assertFalse(has(immune, AddonProperties.TEMPORARY));
        assertTrue(level.particles.stream().allMatch(particle -> particle.type() instanceof DustParticleOptions dust && dust.color().x == 1));
        // The beam starts at the catalyst's top face, y 65, and runs 64 blocks, so the highest
        // particle is near 65 + 64 = 129, within 0.11.
        assertEquals(65 + 64, level.particles.stream().mapToDouble(particle -> particle.pos().y).max().orElseThrow(), 0.11);
    }

    @Test
    void aRecipeWithNoPlayerFiresABeamThatStopsAtTheFirstSolidBlock() {
        level.setBlockAndUpdate(new BlockPos(0, 69, 0), Blocks.STONE.defaultBlockState());
        Zombie below = zombieWithHelmet(0.5, 66, 0.5), above = zombieWithHelmet(0.5, 72, 0.5);

        // With no player the beam halts at the stone at y 69, so the zombie at 66 is hit and the
        // one at 72 keeps 20 health.
        AlchemancyCatalystBlock.performRecipe(null, level, catalyst(new BlockPos(0, 64, 0)));

        assertEquals(19.5f, below.getHealth());
        assertTrue(temporarilyTemporal(below));
        assertEquals(20f, above.getHealth());
        assertTrue(level.particles.stream().allMatch(particle -> particle.pos().y < 69));
    }

    @Test
    void inASubLevelTheBeamRunsFullLengthAlongTheSubLevelsUp() {
        assertTrue(AlchemancyCannonModSupport.hasSable());
        // Turned a quarter about z, the sub-level's up points along world -x.
        Pose3d pose = new Pose3d(new Vector3d(0, 80, 0), new Quaterniond().rotateZ(Math.PI / 2), new Vector3d(), new Vector3d(1));
        // The catalyst sits at the plot's centre block, so the beam starts in the sub-level's
        // frame and turns with it.
        BlockPos catalyst = catalyst(container.allocateNewSubLevel(pose).getPlot().getCenterBlock());
        // sideways lies about 60 blocks along world -x, on the turned beam; above stands straight
        // up in world terms, off it.
        Zombie sideways = zombieWithHelmet(-60, 79.5, 0), above = zombieWithHelmet(0, 83, 0);

        AlchemancyCatalystBlock.performRecipe(player, level, catalyst);

        assertTrue(temporarilyTemporal(sideways));
        assertEquals(20f, above.getHealth());
        // The farthest particle lies 64 blocks along -x from the sub-level at x 0.
        assertEquals(-64, level.particles.stream().mapToDouble(particle -> particle.pos().x).min().orElseThrow(), 0.11);
        // The catalyst's corner projects to (0.5, 79.5, -0.5).
        assertEquals(new BlockPos(0, 79, -1), SableSupport.toGlobalPosition(level, catalyst));

        // Tilted by 45 degrees, the beam box holds much that is off the beam.
        newest().logicalPose().orientation().rotateZ(-Math.PI / 4);
        // offBeam lies inside the box around the tilted beam but away from its line, and must stay
        // at 20 health, so hits are judged along the beam itself.
        Zombie offBeam = zombieWithHelmet(-40, 85, 0);
        AlchemancyCatalystBlock.performRecipe(player, level, catalyst);
        assertEquals(20f, offBeam.getHealth());
    }

    @Test
    void temporaryLeavesWithItsStoredPropertiesAfterItsTimeWhichExtendedDoubles() {
        ItemStack plain = temporary(AddonProperties.TEMPORAL), extended = temporary(AddonProperties.TEMPORAL, AlchemancyProperties.EXTENDED);
        player.inventory.addAll(List.of(plain, extended));

        // After 100 ticks the plain stack is still Temporary; the 101st tick removes Temporary,
        // the stored Temporal and the stored list.
        tick(100);
        assertTrue(has(plain, AddonProperties.TEMPORARY));
        level.tick();
        assertFalse(has(plain, AddonProperties.TEMPORARY) || has(plain, AddonProperties.TEMPORAL));
        assertEquals(List.of(), TemporaryProperty.getStoredProperties(plain));
        // Extended doubles the time, so at 101 ticks the stack is still Temporary; by 201 ticks
        // Temporary has gone, and the stored Extended with it.
        assertTrue(has(extended, AddonProperties.TEMPORARY));
        tick(100);
        assertFalse(has(extended, AddonProperties.TEMPORARY) || has(extended, AlchemancyProperties.EXTENDED));
    }

    @Test
    void theTooltipCountsDownAndNamesTheStoredPropertiesDisabledOnesGrey() {
        // Marks Rapid Fire disabled so its stored name is drawn dark grey.
        AlchemancyTags.Properties.DISABLED.entries().add(ResourceLocation.parse("alchemancycannon:rapid_fire"));
        ItemStack stack = temporary(AddonProperties.TEMPORAL, AddonProperties.RAPIDFIRE);
        player.inventory.add(stack);
        // After one tick, 100 ticks are left, which reads as 100 / 20 = 00:05.
        level.tick();

        List<Component> lines = stack.getTooltipLines(player);
        assertEquals("Temporary [00:05]", lines.get(1).getString());
        assertEquals(TemporaryProperty.PropertyColor, lines.get(1).getStyle().color().value());
        assertEquals("Temporal", lines.get(2).getString());
        assertEquals(ChatFormatting.DARK_GRAY.getColor(), lines.get(3).getStyle().color().value());
        // 21 ticks left round up to 2 seconds.
        tick(79);
        assertEquals("Temporary [00:02]", stack.getTooltipLines(player).get(1).getString());
    }

    @Test
    void aRootedTemporaryItemSometimesInfusesTheLivingAroundIt() {
        level.setBlockEntity(new RootedItemBlockEntity(new BlockPos(0, 64, 0), temporary(AddonProperties.TEMPORAL)));
        Zombie zombie = zombieWithHelmet(0.5, 65, 0.5);

        // A roll of 0.005 misses the infusion yet still gives witch particles, while a roll of 0
        // infuses, so only rolls under 0.005 can infuse.
        level.random = () -> 0.005f;
        level.tick();
        assertFalse(has(zombie.getItemBySlot(EquipmentSlot.HEAD), AddonProperties.TEMPORARY));
        assertTrue(level.particles.stream().anyMatch(particle -> particle.type() == ParticleTypes.WITCH));
        level.random = () -> 0f;
        level.tick();
        assertTrue(temporarilyTemporal(zombie));
        // A successful roll also hurts the zombie by half a point, as the beam does.
        assertEquals(19.5f, zombie.getHealth());
    }

    @Test
    void temporalHitsHalfAgainAsHardAtNightAndSpeedsItsWearerEveryTwentiethTick() {
        player.setItemSlot(EquipmentSlot.MAINHAND, infused(Items.DIAMOND_SWORD, AddonProperties.TEMPORAL));
        Zombie zombie = spawn(new Zombie(level), 1.5, 64, 0.5);
        // By day, Temporal leaves the 4 damage as it is: 20 - 4 = 16.
        zombie.hurt(level.damageSources().indirectMagic(player, player), 4);
        assertEquals(16f, zombie.getHealth());
        // Day time 18000 is midnight, and the 4 damage becomes 6 (half again): 16 - 6 = 10.
        level.setDayTime(18000);
        zombie.hurt(level.damageSources().indirectMagic(player, player), 4);
        assertEquals(10f, zombie.getHealth());

        zombie.setItemSlot(EquipmentSlot.FEET, infused(Items.DIAMOND_HELMET, AddonProperties.TEMPORAL));
        zombie.setDeltaMovement(new Vec3(1, 1, 1));
        tick(20);
        // After 20 ticks x has been scaled by 1.05 and y left at 1; one more tick brings z to
        // 1.1025 = 1.05².
        assertEquals(1.05, zombie.getDeltaMovement().x, 1e-9);
        assertEquals(1, zombie.getDeltaMovement().y);
        level.tick();
        assertEquals(1.1025, zombie.getDeltaMovement().z, 1e-9);
    }

    @Test
    void sneakUseCopiesASubLevelWithinReachAndRemovesIt() {
        ServerSubLevel source = subLevel(0.5, 65.5, 4);
        ItemStack item = infused(Items.DIAMOND_SWORD, AddonProperties.SUBLEVEL);
        player.setItemSlot(EquipmentSlot.MAINHAND, item);
        player.setShiftKeyDown(true);

        // Sneak-use copies the targeted sub-level into COPIED_PLOT and removes the original.
        assertEquals(InteractionResult.SUCCESS, player.useItem());
        assertTrue(item.has(TouysComponents.COPIED_PLOT));
        assertFalse(container.getAllSubLevels().contains(source));
        assertEquals(List.of("Copied sub-level", "Stored Sub-Level"), player.messages.stream().map(Component::getString).toList());

        ServerSubLevel second = subLevel(0.5, 65.5, 4);
        // A second sneak-use while a copy is held only reports it and still returns SUCCESS; the
        // second sub-level stays, as checked below.
        assertEquals(InteractionResult.SUCCESS, player.useItem());
        assertEquals("Already contains a Sub-Level!", lastMessage());
        player.setItemSlot(EquipmentSlot.MAINHAND, infused(Items.DIAMOND_SWORD, AddonProperties.SUBLEVEL));
        // From z -8 the sub-level at z 4 is 12 blocks off: the 64-block ray reaches it, but
        // copying FAILs as too far.
        player.setPos(0.5, 64, -8);
        assertEquals(InteractionResult.FAIL, player.useItem());
        assertEquals("That is too far away.", lastMessage());
        assertTrue(container.getAllSubLevels().contains(second));
    }

    @Test
    void usePastesTheCopyAtTheTargetedBlockTurnedToThePlayersFacing() {
        ItemStack item = copied();
        level.setBlockAndUpdate(new BlockPos(4, 65, 0), Blocks.STONE.defaultBlockState());
        // Yaw 270 faces east, toward the stone at (4, 65, 0), which the paste targets.
        player.setYRot(270);

        assertEquals(InteractionResult.SUCCESS, player.useItem());
        assertEquals("Pasted Sub-Level", lastMessage());
        assertFalse(item.has(TouysComponents.COPIED_PLOT));
        BlockPos center = newest().getPlot().getCenterBlock();
        assertTrue(level.getBlockState(center).getBlock() == Blocks.STONE && level.getBlockState(center.offset(1, 0, 0)).getBlock() == Blocks.STONE);
        // The paste lands at the targeted block's x, 4. Copied at yaw 0 and pasted at yaw 270, the
        // sub-level is turned a quarter about Y, taking +z to +x.
        assertEquals(4, newest().logicalPose().position().x, 1e-9);
        // The side that faced south when copied now faces east, as the player does.
        assertEquals(1, newest().logicalPose().orientation().transform(new Vector3d(0, 0, 1)).x, 1e-9);

        ItemStack far = copied();
        // With the near stone gone, the ray hits the stone 20 blocks east; the paste FAILs as too
        // far and the copy stays on the item.
        level.setBlockAndUpdate(new BlockPos(4, 65, 0), Blocks.AIR.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(20, 65, 0), Blocks.STONE.defaultBlockState());
        player.setYRot(270);
        assertEquals(InteractionResult.FAIL, player.useItem());
        assertEquals("That is too far away.", lastMessage());
        assertTrue(far.has(TouysComponents.COPIED_PLOT));
    }

    @Test
    void aHitPastesAtTheAttackersFeetSendsTheVictimInAndRemembersItOnTheHelmet() {
        ItemStack sword = copied(), helmet = infused(Items.DIAMOND_HELMET, AddonProperties.SUBLEVEL);
        player.setItemSlot(EquipmentSlot.HEAD, helmet);
        Zombie zombie = spawn(new Zombie(level), 0.5, 64, 2);

        zombie.hurt(level.damageSources().indirectMagic(player, player), 2);

        assertFalse(sword.has(TouysComponents.COPIED_PLOT));
        // The copy lands at the attacker's x, 0.5, and the zombie is moved to its centre block;
        // the helmet remembers the zombie until 100 ticks after the hit.
        assertEquals(0.5, newest().logicalPose().position().x, 1e-9);
        assertEquals(newest().getPlot().getCenterBlock(), zombie.blockPosition());
        assertEquals(zombie.getUUID(), helmet.get(TouysComponents.LAST_TARGET).target());
        assertEquals(level.getGameTime() + 100, helmet.get(TouysComponents.LAST_TARGET).expiresAt());
    }

    @Test
    void aboutOneHitInTwentyOnAPlayerPastesTheCopyItWears() {
        ItemStack chestplate = copied();
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.CHEST, chestplate);

        // A roll of 0.05 leaves the worn copy in place and a roll of 0 pastes it, so only rolls
        // under 0.05, about one hit in twenty, paste.
        player.random = () -> 0.05f;
        player.hurt(level.damageSources().magic(), 1);
        assertTrue(chestplate.has(TouysComponents.COPIED_PLOT));
        player.random = () -> 0f;
        player.hurt(level.damageSources().magic(), 1);
        assertFalse(chestplate.has(TouysComponents.COPIED_PLOT));
    }

    @Test
    void aDispenserAndADestroyedItemEntityPasteTheCopyWhereTheyAre() {
        // Dispensing east from (10, 64, 10) pastes in the block ahead, at its centre x 11.5, with
        // the dispense sound.
        assertEquals(InfusionPropertyDispenseBehavior.DispenseResult.SUCCESS,
                InfusionPropertyDispenseBehavior.dispense(new BlockSource(level, new BlockPos(10, 64, 10)), Direction.EAST, copied()));
        assertEquals(11.5, newest().logicalPose().position().x, 1e-9);
        assertTrue(level.sounds.contains(SoundEvents.DISPENSER_DISPENSE));

        // Five magic damage destroys the item entity, and the copy is pasted at its x, 7.
        spawn(new ItemEntity(level, copied()), 7, 64, 7).hurt(level.damageSources().magic(), 5);
        assertEquals(7, newest().logicalPose().position().x, 1e-9);
    }

    @Test
    void aWornCopyIsPastedBoundAndCarriedTenBlocksAboveTheHead() {
        ItemStack helmet = copied();
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.HEAD, helmet);

        // The first tick pastes the worn copy and binds it through TRACKED_SUB_LEVEL.
        level.tick();
        assertFalse(helmet.has(TouysComponents.COPIED_PLOT));
        player.setPos(20.5, 70, 20.5);
        // After the player moves, one tick carries the sub-level to 70 + eye height + 2 + 10,
        // keeping the player's x and z.
        level.tick();
        Vector3d carried = container.getSubLevel(helmet.get(TouysComponents.TRACKED_SUB_LEVEL)).logicalPose().position();
        assertEquals(new Vector3d(20.5, 70 + player.getEyeHeight() + 2 + 10, 20.5).toString(), carried.toString());
    }

    @Test
    void withRotatingAndTargetedTheCarriedSubLevelTurnsToARememberedTargetUntilItIsGone() {
        ItemStack helmet = copied();
        InfusedPropertiesHelper.addProperty(helmet, AlchemancyProperties.ROTATING);
        InfusedPropertiesHelper.addProperty(helmet, AlchemancyProperties.TARGETED);
        player.setItemSlot(EquipmentSlot.HEAD, helmet);
        player.setItemSlot(EquipmentSlot.MAINHAND, infused(Items.DIAMOND_SWORD, AddonProperties.SUBLEVEL));
        level.tick();
        SubLevel carried = container.getSubLevel(helmet.get(TouysComponents.TRACKED_SUB_LEVEL));
        Zombie zombie = spawn(new Zombie(level), 10.5, 64, 0.5);

        // After the hit and 30 ticks, the carried sub-level's orientation takes the eye-to-zombie
        // direction onto -z, within 1e-6.
        zombie.hurt(level.damageSources().indirectMagic(player, player), 1);
        tick(30);
        Vec3 toTarget = zombie.position().subtract(player.getEyePosition()).normalize();
        assertEquals(-1, carried.logicalPose().orientation().transform(new Vector3d(toTarget.x, toTarget.y, toTarget.z)).z, 1e-6);

        // Remembered for 100 ticks after the hit, then dropped; likewise once dead or over 20 blocks away.
        tick(70);
        // Exactly 30 + 70 = 100 ticks have passed since the hit, the last tick that still keeps
        // the target.
        assertTrue(helmet.get(TouysComponents.LAST_TARGET) != null);
        level.tick();
        assertNull(helmet.get(TouysComponents.LAST_TARGET));
        // Each pass sets the memory again with a fresh hit, then kills the zombie or moves it 30
        // blocks from the player, and one tick must clear it.
        for (Runnable gone : List.<Runnable>of(() -> zombie.setHealth(0), () -> zombie.teleportTo(30.5, 64, 0.5))) {
            zombie.setHealth(20);
            zombie.teleportTo(10.5, 64, 0.5);
            zombie.hurt(level.damageSources().indirectMagic(player, player), 1);
            gone.run();
            level.tick();
            assertNull(helmet.get(TouysComponents.LAST_TARGET));
        }
    }
}
