// Sable stand-in.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.companion.SableCompanion;

public final class Sable {
    public static final SableCompanion HELPER = SableCompanion.INSTANCE;
}
