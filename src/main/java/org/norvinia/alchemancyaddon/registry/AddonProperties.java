/*
 * Registers the addon's five properties into Alchemancy's property registry, and each holder
 * resolves to its instance once registration has run.
 */
package org.norvinia.alchemancyaddon.registry;

import net.cibernet.alchemancy.properties.Property;
import net.cibernet.alchemancy.registries.AlchemancyProperties;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.norvinia.alchemancyaddon.properties.DiscombobulateProperty;
import org.norvinia.alchemancyaddon.properties.RapidFireProperty;
import org.norvinia.alchemancyaddon.properties.SubLevelProperty;
import org.norvinia.alchemancyaddon.properties.TemporalProperty;
import org.norvinia.alchemancyaddon.properties.TemporaryProperty;

public class AddonProperties {
    /**
     * Ids are built from this namespace, for example alchemancycannon:temporary, and
     * TemporaryProperty saves and resolves stored properties by these full ids. The register must
     * be attached to the mod event bus for these holders to fill.
     */
    public static final DeferredRegister<Property> PROPERTIES = DeferredRegister.create(AlchemancyProperties.REGISTRY_KEY, "alchemancycannon");

    public static final DeferredHolder<Property, Property> RAPIDFIRE = PROPERTIES.register("rapid_fire", RapidFireProperty::new);
    public static final DeferredHolder<Property, Property> DISCOMBOBULATE = PROPERTIES.register("discombobulate", DiscombobulateProperty::new);
    public static final DeferredHolder<Property, Property> TEMPORAL = PROPERTIES.register("temporal", TemporalProperty::new);
    /**
     * TemporaryProperty compares holders against this one to keep itself out of its own stored
     * list and to check that an item carries it.
     */
    public static final DeferredHolder<Property, Property> TEMPORARY = PROPERTIES.register("temporary", TemporaryProperty::new);
    public static final DeferredHolder<Property, Property> SUBLEVEL = PROPERTIES.register("sublevel", SubLevelProperty::new);
}
