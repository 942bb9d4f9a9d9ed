// Stand-in for Architectury API's DeferredSupplier.
package dev.architectury.registry.registries;

import net.minecraft.class_2960;

public interface DeferredSupplier<T> extends OptionalSupplier<T> {
    class_2960 getId();
}
