/*
 * Pairs a target's UUID with a long expiry value, and gives the pair a codec for saved data and a
 * stream codec for network packets.
 */
package org.norvinia.alchemancyaddon.touys.index;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record CombatMemory(UUID target, long expiresAt) {
    /**
     * Both fields are required when decoding, and target and expiresAt are the saved key names, so
     * renaming them stops existing data from decoding.
     */
    public static final Codec<CombatMemory> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    UUIDUtil.CODEC.fieldOf("target").forGetter(CombatMemory::target),
                    Codec.LONG.fieldOf("expiresAt").forGetter(CombatMemory::expiresAt)
            ).apply(instance, CombatMemory::new)
    );

    /**
     * VAR_LONG writes small values in fewer bytes, and the order of the fields here sets the order
     * on the wire.
     */
    public static final StreamCodec<ByteBuf, CombatMemory> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC,
            CombatMemory::target,
            ByteBufCodecs.VAR_LONG,
            CombatMemory::expiresAt,
            CombatMemory::new
    );
}
