// The example, doing the host's part only: a player uses a catalyst (performs its recipe) under a zombie in a helmet.

import net.cibernet.alchemancy.blocks.AlchemancyCatalystBlock;
import net.cibernet.alchemancy.blocks.blockentities.ItemStackHolderBlockEntity;
import net.cibernet.alchemancy.item.components.InfusedPropertiesHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModLoader;

import org.norvinia.alchemancyaddon.registry.AddonProperties;

public class Example {
    public static void main(String[] args) throws Exception {
        // Loads the mods without Sable, as AlchemancyaddonTest's boot does, so the beam runs in
        // the plain world.
        ModLoader.load(false);
        ServerLevel level = new ServerLevel();
        BlockPos catalyst = new BlockPos(0, 64, 0);
        // Catalyst at (0, 64, 0) with a Temporal-infused sword held in the block below; GameTest
        // uses the same setup, and its recipe fires a beam straight up.
        level.setBlockAndUpdate(catalyst, new AlchemancyCatalystBlock().defaultBlockState());
        level.setBlockEntity(new ItemStackHolderBlockEntity(catalyst.below(), InfusedPropertiesHelper.addProperty(new ItemStack(Items.DIAMOND_SWORD), AddonProperties.TEMPORAL)));
        Zombie zombie = new Zombie(level);
        // The zombie stands four blocks above the catalyst, in the beam's path.
        zombie.setPos(0.5, 68, 0.5);
        ItemStack helmet = new ItemStack(Items.DIAMOND_HELMET);
        zombie.setItemSlot(EquipmentSlot.HEAD, helmet);
        level.addFreshEntity(zombie);
        Player player = new Player(level);
        player.setPos(4.5, 64, 0.5);
        level.addFreshEntity(player);

        // Per GameTest, the beam takes the zombie from 20 to 19.5 health and makes the helmet
        // Temporary with Temporal stored, so the first print lists both.
        AlchemancyCatalystBlock.performRecipe(player, level, catalyst);
        System.out.println("Zombie health: " + zombie.getHealth());
        print(helmet, player);
        // Temporary counts down in a player's inventory only, so the player takes the helmet.
        zombie.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        player.inventory.add(helmet);
        int ticks = 0;
        // Ticks until Temporary leaves; in GameTest a plain Temporary stack still has it after 100
        // ticks and loses it, with its stored Temporal, on the next.
        for (; InfusedPropertiesHelper.hasProperty(helmet, AddonProperties.TEMPORARY); ticks++) level.tick();
        System.out.println("After " + ticks + " ticks in the player's inventory:");
        print(helmet, player);
    }

    private static void print(ItemStack helmet, Player player) {
        helmet.getTooltipLines(player).forEach(line -> System.out.println("  " + line.getString()));
    }
}
