// DFU stand-in.
package com.mojang.serialization;

import java.util.function.Function;

import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.Tag;

public interface Codec<A> {
    Codec<Long> LONG = of(LongTag::valueOf, tag -> ((LongTag) tag).value());
    
    /**
     * Returns the Tag directly; DFU's encode takes DynamicOps and returns a DataResult.
     */
    Tag encode(A value);

    A decode(Tag tag);

    static <A> Codec<A> of(Function<A, Tag> encoder, Function<Tag, A> decoder) {
        return new Codec<>() {
            public Tag encode(A value) { return encoder.apply(value); }
            public A decode(Tag tag) { return decoder.apply(tag); }
        };
    }

    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this); }
}
