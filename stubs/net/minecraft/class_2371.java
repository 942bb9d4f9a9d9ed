// Stand-in for Minecraft 1.20.1 NonNullList (class_2371).
package net.minecraft;

import java.util.*;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> list;
    private final E defaultValue;

    private class_2371(List<E> list, E defaultValue) { this.list = list; this.defaultValue = defaultValue; }
    public static <E> class_2371<E> create() { return new class_2371<>(new ArrayList<>(), null); }
    @SuppressWarnings("unchecked")
    public static <E> class_2371<E> withSize(int size, E fill) {
        Object[] a = new Object[size];
        Arrays.fill(a, Objects.requireNonNull(fill));
        return new class_2371<>((List<E>) Arrays.asList(a), fill);
    }

    public E get(int i) { return list.get(i); }
    public E set(int i, E e) { return list.set(i, Objects.requireNonNull(e)); }
    public void add(int i, E e) { list.add(i, Objects.requireNonNull(e)); }
    public E remove(int i) { return list.remove(i); }
    public int size() { return list.size(); }
    public void clear() {
        if (defaultValue == null) list.clear(); else for (int i = 0; i < size(); i++) set(i, defaultValue);
    }
}
