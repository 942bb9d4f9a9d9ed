// Stand-in for Architectury API's DeferredRegister.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

public final class DeferredRegister<T> {
    private final String modId;
    private final class_5321<class_2378<T>> key;
    private final List<Entry<?>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, class_5321<class_2378<T>> key) { this.modId = modId; this.key = key; }

    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> key) { return new DeferredRegister<>(modId, key); }

    public <R extends T> RegistrySupplier<R> register(String id, Supplier<? extends R> supplier) {
        Entry<R> e = new Entry<>(new class_2960(modId, id), supplier);
        entries.add(e);
        if (registered) e.register(class_7923.registryOf(key));
        return e;
    }

    public void register() {
        if (registered) throw new IllegalStateException("Registry " + key + " of " + modId + " registered twice");
        registered = true;
        class_2378<T> registry = class_7923.registryOf(key);
        for (Entry<?> e : entries) e.register(registry);
    }

    private static final class Entry<R> implements RegistrySupplier<R> {
        private final class_2960 id;
        private final Supplier<? extends R> supplier;
        private R value;

        Entry(class_2960 id, Supplier<? extends R> supplier) { this.id = id; this.supplier = supplier; }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void register(class_2378 registry) { value = supplier.get(); class_2378.method_10230(registry, id, value); }

        public class_2960 getId() { return id; }
        public boolean isPresent() { return value != null; }
        public R get() {
            if (value == null) throw new NullPointerException("Registry object not present: " + id);
            return value;
        }
        public String toString() { return "RegistrySupplier[" + id + "]"; }
    }
}
