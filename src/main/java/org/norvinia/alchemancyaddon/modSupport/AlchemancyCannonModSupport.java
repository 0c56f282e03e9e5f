/*
 * Caches whether the Sable mod is loaded; hasSable returns false until detectOtherMods has run.
 */
package org.norvinia.alchemancyaddon.modSupport;

import net.neoforged.fml.ModList;

public class AlchemancyCannonModSupport {
    private static boolean sable;

    public static boolean hasSable() { return sable; }

    public static void detectOtherMods(ModList modList) {
        sable = modList.isLoaded("sable");
    }
}
