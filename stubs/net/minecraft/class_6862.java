// Stand-in for Minecraft 1.20.1 TagKey (class_6862).
package net.minecraft;

public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 location) {
    /**
     * Not interned, unlike Minecraft's TagKey.create.
     */
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) { return new class_6862<>(registry, id); }
    public String toString() { return "TagKey[" + registry.method_29177() + " / " + location + "]"; }
}
