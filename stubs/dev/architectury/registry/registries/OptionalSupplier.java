// Stand-in for Architectury API's OptionalSupplier.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

public interface OptionalSupplier<T> extends Supplier<T> {
    boolean isPresent();
}
