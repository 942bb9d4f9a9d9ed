// Stand-in for Minecraft 1.20.1 DimensionDataStorage (class_26): saved data kept in memory by name.
package net.minecraft;

import java.util.*;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Map<String, class_18> cache = new LinkedHashMap<>();
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> loader, Supplier<T> factory, String name) {
        T t = method_20786(loader, name);
        if (t != null) return t;
        t = factory.get();
        method_123(name, t);
        return t;
    }
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_20786(Function<class_2487, T> loader, String name) { return (T) cache.get(name); }
    public void method_123(String name, class_18 data) { cache.put(name, data); }
    public Map<String, class_18> all() { return Collections.unmodifiableMap(cache); }
}
