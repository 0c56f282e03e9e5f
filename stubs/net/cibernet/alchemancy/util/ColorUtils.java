// Alchemancy stand-in.
package net.cibernet.alchemancy.util;

public class ColorUtils {
    /** Blends from each colour to the next, timePerColor seconds apiece. */
    public static int interpolateColorsOverTime(float timePerColor, int... colors) {
        double time = System.currentTimeMillis() / 1000.0 / timePerColor, t = time % 1;
        int from = colors[(int) (time % colors.length)], to = colors[(int) ((time + 1) % colors.length)], color = 0;
        for (int shift = 0; shift <= 16; shift += 8) color |= (int) Math.round((from >> shift & 0xFF) * (1 - t) + (to >> shift & 0xFF) * t) << shift;
        return color;
    }
}
