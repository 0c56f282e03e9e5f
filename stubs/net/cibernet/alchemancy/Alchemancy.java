// Alchemancy stand-in.
package net.cibernet.alchemancy;

import net.cibernet.alchemancy.registries.AlchemancyProperties;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("alchemancy")
public class Alchemancy {
    public Alchemancy(IEventBus modEventBus) {
        AlchemancyProperties.PROPERTIES.register(modEventBus);
    }
}
