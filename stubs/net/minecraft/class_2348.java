// Stand-in for Minecraft 1.20.1 DefaultedMappedRegistry (class_2348).
package net.minecraft;

public class class_2348<T> extends class_2370<T> implements class_7922<T> {
    private final class_2960 defaultKey;

    public class_2348(String defaultKey, class_5321<? extends class_2378<T>> key) { super(key); this.defaultKey = new class_2960(defaultKey); }

    public class_2960 getDefaultKey() { return defaultKey; }
    /** get(id): the default value when the id is unknown. */
    public T method_10223(class_2960 id) {
        T v = super.method_10223(id);
        return v != null ? v : super.method_10223(defaultKey);
    }
    public class_2960 method_10221(T value) { class_2960 id = super.method_10221(value); return id != null ? id : defaultKey; }
}
