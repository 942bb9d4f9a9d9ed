// Stand-in for Minecraft 1.20.1 MappedRegistry (class_2370).
package net.minecraft;

import java.util.*;
import java.util.stream.Stream;

public class class_2370<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> byValue = new IdentityHashMap<>();
    private final List<T> byIndex = new ArrayList<>();
    private final Map<class_6862<T>, Set<T>> tags = new HashMap<>();

    public class_2370(class_5321<? extends class_2378<T>> key) { this.key = key; }

    public class_5321<? extends class_2378<T>> method_30517() { return key; }
    public class_2960 method_10221(T value) { return byValue.get(value); }
    public T method_10223(class_2960 id) { return id == null ? null : byId.get(id); }
    public Stream<T> method_10220() { return byIndex.stream(); }
    public Iterator<T> iterator() { return Collections.unmodifiableList(byIndex).iterator(); }

    public T get(class_5321<T> k) { return k == null ? null : method_10223(k.method_29177()); }
    public Optional<class_5321<T>> getResourceKey(T value) {
        class_2960 id = byValue.get(value);
        return id == null ? Optional.empty() : Optional.of(class_5321.method_29179(key, id));
    }
    public boolean containsKey(class_2960 id) { return byId.containsKey(id); }
    public Set<class_2960> keySet() { return Collections.unmodifiableSet(byId.keySet()); }
    public int getId(T value) { return byIndex.indexOf(value); }
    public T byId(int id) { return id >= 0 && id < byIndex.size() ? byIndex.get(id) : null; }
    public int size() { return byIndex.size(); }

    /**
     * No frozen state is kept, so new keys and values can be registered at any time; the real
     * registry throws once it is frozen.
     */
    public <V extends T> V registerValue(class_2960 id, V value) {
        if (value == null) throw new NullPointerException("Null value for " + id + " in " + key.method_29177());
        if (byId.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.method_29177());
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.method_29177());
        byId.put(id, value);
        byValue.put(value, id);
        byIndex.add(value);
        return value;
    }

    public void bindTag(class_6862<T> tag, Collection<? extends T> values) { tags.computeIfAbsent(tag, t -> new LinkedHashSet<>()).addAll(values); }
    public void clearTag(class_6862<T> tag) { tags.remove(tag); }
    public boolean isInTag(class_6862<T> tag, T value) { Set<T> s = tags.get(tag); return s != null && s.contains(value); }
    public Set<T> getTagValues(class_6862<T> tag) { return Collections.unmodifiableSet(tags.getOrDefault(tag, Set.of())); }
    public Set<class_6862<T>> getTagNames() { return Collections.unmodifiableSet(tags.keySet()); }
    public String toString() { return "Registry[" + key.method_29177() + " (" + byIndex.size() + ")]"; }
}
