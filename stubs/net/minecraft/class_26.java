// Stand-in for Minecraft 1.20.1 DimensionDataStorage (class_26): saved data by name, kept as <name>.dat in the level's data folder.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Map<String, class_18> cache = new LinkedHashMap<>();
    private final Path folder;
    public class_26(Path folder) { this.folder = folder; }
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> loader, Supplier<T> factory, String name) {
        T t = method_20786(loader, name);
        if (t != null) return t;
        t = factory.get();
        method_123(name, t);
        return t;
    }
    /** get(loader, name): the cached data, else the data loaded from its file, else null. */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_20786(Function<class_2487, T> loader, String name) {
        Path file = folder.resolve(name + ".dat");
        // A read failure throws UncheckedIOException here, while Minecraft logs it and yields
        // null. No data fixing is applied either.
        if (!cache.containsKey(name) && Files.exists(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                cache.put(name, loader.apply(class_2507.method_10629(in).method_10562("data")));
            } catch (IOException e) {
                throw new UncheckedIOException("cannot read " + file, e);
            }
        }
        return (T) cache.get(name);
    }
    public void method_123(String name, class_18 data) { cache.put(name, data); }
    public Map<String, class_18> all() { return Collections.unmodifiableMap(cache); }
    /** save(): writes each changed saved data to its file. */
    public void method_125() {
        for (Map.Entry<String, class_18> e : cache.entrySet()) {
            if (!e.getValue().method_79()) continue;
            // Unlike Minecraft, the root gets no DataVersion entry, and a write failure throws
            // instead of being logged.
            class_2487 root = new class_2487();
            root.method_10566("data", e.getValue().method_75(new class_2487()));
            try {
                Files.createDirectories(folder);
                try (OutputStream out = Files.newOutputStream(folder.resolve(e.getKey() + ".dat"))) {
                    class_2507.method_10634(root, out);
                }
            } catch (IOException ex) {
                throw new UncheckedIOException("cannot write " + e.getKey(), ex);
            }
            e.getValue().method_78(false);
        }
    }
}
