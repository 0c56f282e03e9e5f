// Minecraft stand-in.
package net.minecraft.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Registry<T> {
    private static final Map<ResourceLocation, Registry<?>> REGISTRIES = new HashMap<>();
    private final Map<ResourceLocation, Holder<T>> holders = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> get(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) REGISTRIES.computeIfAbsent(key.location(), name -> new Registry<>());
    }

    public void register(ResourceLocation id, Holder<T> holder) { holders.put(id, holder); }
    /**
     * An unknown id gives null here, whereas Minecraft's getHolder gives an empty Optional.
     */
    public Holder<T> getHolder(ResourceLocation id) { return holders.get(id); }
    public Collection<Holder<T>> holders() { return holders.values(); }
}
