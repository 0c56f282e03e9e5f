// FML stand-in.
package net.neoforged.fml;

import java.util.HashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    final Set<String> mods = new HashSet<>();

    public static ModList get() { return INSTANCE; }
    /**
     * The set starts empty, so this answers false until something fills it, unlike FML, whose list
     * holds the loaded mods.
     */
    public boolean isLoaded(String modId) { return mods.contains(modId); }
}
