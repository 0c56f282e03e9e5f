// Minecraft stand-in.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

public record DataComponentPatch(Map<DataComponentType<?>, Object> values) {
    public static Builder builder() { return new Builder(); }

    /**
     * Can only set values; the game's builder can also record removed components.
     */
    public static final class Builder {
        private final Map<DataComponentType<?>, Object> values = new HashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) {
            values.put(type, value);
            return this;
        }

        public DataComponentPatch build() { return new DataComponentPatch(Map.copyOf(values)); }
    }
}
