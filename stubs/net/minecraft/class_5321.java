// Stand-in for Minecraft 1.20.1 ResourceKey (class_5321).
package net.minecraft;

public class class_5321<T> {
    private static final class_2960 ROOT = new class_2960("minecraft", "root");
    private final class_2960 registryName, location;

    private class_5321(class_2960 registryName, class_2960 location) { this.registryName = registryName; this.location = location; }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        // Each call makes a new key object, so equal keys are never the same instance here;
        // Minecraft interns keys and hands back one shared object.
        return new class_5321<>(registry.location, id);
    }
    /** Key of a registry itself (ResourceKey.createRegistryKey). */
    public static <T> class_5321<class_2378<T>> createRegistryKey(class_2960 id) { return new class_5321<>(ROOT, id); }

    public class_2960 method_29177() { return location; }
    /** Id of the registry this key belongs to. */
    public class_2960 registry() { return registryName; }
    public boolean isFor(class_5321<? extends class_2378<?>> registry) { return registryName.equals(registry.method_29177()); }

    public boolean equals(Object o) { return o instanceof class_5321<?> k && k.registryName.equals(registryName) && k.location.equals(location); }
    public int hashCode() { return 31 * registryName.hashCode() + location.hashCode(); }
    public String toString() { return "ResourceKey[" + registryName + " / " + location + "]"; }
}
