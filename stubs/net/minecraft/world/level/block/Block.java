// Minecraft stand-in.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private static final Map<String, Block> BY_ID = new HashMap<>();
    private final String id;
    private final boolean hasCollision;
    private final BlockState defaultState = new BlockState(this);

    public Block(String id, boolean hasCollision) {
        this.id = id;
        this.hasCollision = hasCollision;
        // A repeated id silently replaces the earlier block here, whereas the game's registry
        // rejects a duplicate key.
        BY_ID.put(id, this);
    }

    public static Block byId(String id) { return BY_ID.getOrDefault(id, Blocks.AIR); }
    public String id() { return id; }
    public boolean hasCollision() { return hasCollision; }
    public BlockState defaultBlockState() { return defaultState; }
}
