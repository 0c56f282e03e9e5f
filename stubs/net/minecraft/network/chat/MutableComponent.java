// Minecraft stand-in.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text, key;
    private final Object[] args;
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object... args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public String getString() {
        if (text != null) return text;
        // Fills the text with String.format, where the game parses only its own %s and %n$s
        // placeholders.
        return String.format(Language.getOrDefault(key), Arrays.stream(args).map(arg -> arg instanceof Component part ? part.getString() : arg).toArray());
    }

    public Style getStyle() { return style; }
    public MutableComponent copy() { return new MutableComponent(text, key, args).withStyle(current -> style); }
    public MutableComponent withStyle(ChatFormatting format) { return withStyle(current -> current.withColor(TextColor.fromRgb(format.getColor()))); }

    public MutableComponent withStyle(UnaryOperator<Style> styler) {
        style = styler.apply(style);
        return this;
    }
}
