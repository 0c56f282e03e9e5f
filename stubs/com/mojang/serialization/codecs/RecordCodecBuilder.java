// DFU stand-in.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }

    private void write(CompoundTag tag, O value) { tag.put(field.name(), field.codec().encode(getter.apply(value))); }
    private F read(CompoundTag tag) { return field.codec().decode(tag.get(field.name())); }

    public static final class Instance<O> {
        /**
         * Only a two-field group exists here; DFU's Instance offers group for one to sixteen
         * fields.
         */
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) { return new P2<>(first, second); }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> factory) {
            return Codec.of(value -> {
                CompoundTag tag = new CompoundTag();
                first.write(tag, value);
                second.write(tag, value);
                return tag;
            }, tag -> factory.apply(first.read((CompoundTag) tag), second.read((CompoundTag) tag)));
        }
    }
}
