// Minecraft stand-in; useItem() posts NeoForge's right-click event as the server does.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class Player extends LivingEntity {
    /** The stacks besides the equipped ones. */
    public final List<ItemStack> inventory = new ArrayList<>();
    public final List<Component> messages = new ArrayList<>();

    public Player(Level level) { super(level, 0.6f, 1.8f); }

    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }

    public InteractionResult useItem() {
        PlayerInteractEvent.RightClickItem event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(this));
        // An event left uncancelled ends with PASS here; the server would go on to the item's own
        // use.
        return event.isCanceled() ? event.getCancellationResult() : InteractionResult.PASS;
    }
}
