// Stand-in for Minecraft 1.20.1 ListTag (class_2499).
package net.minecraft;

import java.util.*;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> list = new ArrayList<>();
    private byte type;

    public class_2499() {}
    public byte getId() { return 9; }
    /** Element type id (0 while empty). */
    public byte getElementType() { return type; }
    public int size() { return list.size(); }
    public class_2520 get(int i) { return list.get(i); }

    private boolean accepts(class_2520 tag) {
        if (tag.getId() == 0) return false;
        if (type == 0) { type = tag.getId(); return true; }
        return type == tag.getId();
    }
    public class_2520 method_10606(int i, class_2520 tag) {
        class_2520 old = list.get(i);
        // A one-element list takes the new tag's type here, so set can change its element type,
        // while the real ListTag rejects a differing type.
        if (list.size() == 1 && tag.getId() != 0) type = tag.getId();
        if (!accepts(tag)) throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        list.set(i, tag);
        return old;
    }
    public class_2520 set(int i, class_2520 tag) { return method_10606(i, tag); }
    public void add(int i, class_2520 tag) {
        if (!accepts(tag)) throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        list.add(i, tag);
    }
    public class_2520 method_10536(int i) {
        class_2520 old = list.remove(i);
        if (list.isEmpty()) type = 0;
        return old;
    }
    public class_2520 remove(int i) { return method_10536(i); }
    public void clear() { list.clear(); type = 0; }

    public class_2487 method_10602(int i) { return i >= 0 && i < size() && get(i) instanceof class_2487 c ? c : new class_2487(); }
    public class_2499 getList(int i) { return i >= 0 && i < size() && get(i) instanceof class_2499 l ? l : new class_2499(); }
    public String method_10608(int i) {
        if (i < 0 || i >= size()) return "";
        class_2520 t = get(i);
        return t.getId() == 8 ? t.getAsString() : t.toString();
    }
    /**
     * Converts any numeric tag, so a long at index i still gives an int, while the real getInt,
     * getDouble and getFloat return 0 unless the tag is exactly that type.
     */
    private Number num(int i) { return i >= 0 && i < size() && get(i) instanceof class_2514 n ? n.getAsNumber() : 0; }
    public int getInt(int i) { return num(i).intValue(); }
    public double getDouble(int i) { return num(i).doubleValue(); }
    public float getFloat(int i) { return num(i).floatValue(); }

    public class_2520 copy() {
        class_2499 c = new class_2499();
        for (class_2520 t : list) c.add(t.copy());
        return c;
    }
    public boolean equals(Object o) { return o instanceof class_2499 l && list.equals(l.list); }
    public int hashCode() { return list.hashCode(); }
    public String toString() {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) b.append(i == 0 ? "" : ",").append(list.get(i));
        return b.append(']').toString();
    }
}
