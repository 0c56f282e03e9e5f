// Minecraft stand-in.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Holds no block state or dispenser here, unlike the game's record.
 */
public record BlockSource(ServerLevel level, BlockPos pos) {
}
