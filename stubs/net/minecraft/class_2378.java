// Stand-in for Minecraft 1.20.1 Registry (class_2378).
package net.minecraft;

import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public interface class_2378<T> extends Iterable<T> {
    class_5321<? extends class_2378<T>> method_30517();
    class_2960 method_10221(T value);
    T method_10223(class_2960 id);
    Stream<T> method_10220();

    /** Host-facing members (plain names). */
    T get(class_5321<T> key);
    Optional<class_5321<T>> getResourceKey(T value);
    boolean containsKey(class_2960 id);
    Set<class_2960> keySet();
    int getId(T value);
    T byId(int id);
    int size();
    <V extends T> V registerValue(class_2960 id, V value);
    /** Binds (adds to) a tag; later calls add more values. */
    void bindTag(class_6862<T> tag, Collection<? extends T> values);
    void clearTag(class_6862<T> tag);
    boolean isInTag(class_6862<T> tag, T value);
    Set<T> getTagValues(class_6862<T> tag);
    Set<class_6862<T>> getTagNames();

    /** register(registry, id, value) */
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) { return registry.registerValue(id, value); }
    static <V, T extends V> T register(class_2378<V> registry, String id, T value) { return method_10230(registry, new class_2960(id), value); }
}
