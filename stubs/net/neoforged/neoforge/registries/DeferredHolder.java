// NeoForge stand-in.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    T value;

    DeferredHolder(ResourceKey<R> key) { this.key = key; }

    /**
     * Null until registration runs, while NeoForge's holder throws when read unbound.
     */
    public T get() { return value; }
    public R value() { return value; }
    public boolean is(TagKey<R> tag) { return tag.entries().contains(key.location()); }
    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    @Override
    public boolean equals(Object other) { return other instanceof DeferredHolder<?, ?> holder && holder.key.equals(key); }

    @Override
    public int hashCode() { return key.hashCode(); }
}
