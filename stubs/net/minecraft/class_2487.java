// Stand-in for Minecraft 1.20.1 CompoundTag (class_2487).
package net.minecraft;

import java.util.*;
import java.util.regex.Pattern;

public class class_2487 implements class_2520 {
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");
    /**
     * Keeps insertion order, so getAllKeys and written files list entries as they were added,
     * while the real class keeps a HashMap with no set order.
     */
    private final Map<String, class_2520> tags = new LinkedHashMap<>();

    public class_2487() {}
    public byte getId() { return 10; }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public int size() { return tags.size(); }
    public boolean method_33133() { return tags.isEmpty(); }
    public class_2520 get(String key) { return tags.get(key); }
    public byte getTagType(String key) { class_2520 t = tags.get(key); return t == null ? 0 : t.getId(); }

    public class_2520 method_10566(String key, class_2520 tag) {
        if (tag == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return tags.put(key, tag);
    }
    public void method_10567(String key, byte v) { tags.put(key, class_2481.valueOf(v)); }
    public void putShort(String key, short v) { tags.put(key, class_2516.valueOf(v)); }
    public void method_10569(String key, int v) { tags.put(key, class_2497.valueOf(v)); }
    public void method_10544(String key, long v) { tags.put(key, class_2503.valueOf(v)); }
    public void method_10548(String key, float v) { tags.put(key, class_2494.valueOf(v)); }
    public void method_10549(String key, double v) { tags.put(key, class_2489.valueOf(v)); }
    public void method_10582(String key, String v) { tags.put(key, class_2519.method_23256(v)); }
    public void method_10556(String key, boolean v) { tags.put(key, class_2481.valueOf(v)); }
    public void putIntArray(String key, int[] v) { tags.put(key, new class_2495(v)); }
    public void putLongArray(String key, long[] v) { tags.put(key, new class_2501(v)); }
    public void putByteArray(String key, byte[] v) { tags.put(key, new class_2479(v)); }
    public void method_25927(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        putIntArray(key, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public boolean method_10545(String key) { return tags.containsKey(key); }
    /** contains(key, type); type 99 matches any number. */
    public boolean method_10573(String key, int type) {
        int t = getTagType(key);
        return t == type || type == 99 && t >= 1 && t <= 6;
    }
    public void method_10551(String key) { tags.remove(key); }

    private Number num(String key) { return tags.get(key) instanceof class_2514 n ? n.getAsNumber() : 0; }
    public byte method_10571(String key) { return num(key).byteValue(); }
    public short getShort(String key) { return num(key).shortValue(); }
    public int method_10550(String key) { return num(key).intValue(); }
    public long method_10537(String key) { return num(key).longValue(); }
    public float method_10583(String key) { return num(key).floatValue(); }
    public double method_10574(String key) { return num(key).doubleValue(); }
    public boolean method_10577(String key) { return method_10571(key) != 0; }
    public String method_10558(String key) { return tags.get(key) instanceof class_2519 s ? s.getAsString() : ""; }
    public int[] getIntArray(String key) { return tags.get(key) instanceof class_2495 a ? a.getAsArray() : new int[0]; }
    public long[] getLongArray(String key) { return tags.get(key) instanceof class_2501 a ? a.getAsArray() : new long[0]; }
    public byte[] getByteArray(String key) { return tags.get(key) instanceof class_2479 a ? a.getAsArray() : new byte[0]; }
    public class_2487 method_10562(String key) { return tags.get(key) instanceof class_2487 c ? c : new class_2487(); }
    /** getList(key, elementType): the list if it is empty or holds that type, else a new empty list. */
    public class_2499 method_10554(String key, int type) {
        if (tags.get(key) instanceof class_2499 l && (l.isEmpty() || l.getElementType() == type)) return l;
        return new class_2499();
    }
    public boolean method_25928(String key) { return tags.get(key) instanceof class_2495 a && a.size() == 4; }
    public UUID method_25926(String key) {
        int[] a = getIntArray(key);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length + ".");
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    /** merge(other): copies other's entries in, merging nested compounds. */
    public class_2487 method_10543(class_2487 other) {
        for (Map.Entry<String, class_2520> e : other.tags.entrySet()) {
            if (e.getValue() instanceof class_2487 c && tags.get(e.getKey()) instanceof class_2487 mine) mine.method_10543(c);
            else tags.put(e.getKey(), e.getValue().copy());
        }
        return this;
    }
    public class_2487 copy() {
        class_2487 c = new class_2487();
        tags.forEach((k, v) -> c.tags.put(k, v.copy()));
        return c;
    }
    public boolean equals(Object o) { return o instanceof class_2487 c && tags.equals(c.tags); }
    public int hashCode() { return tags.hashCode(); }
    public String toString() {
        List<String> keys = new ArrayList<>(tags.keySet());
        Collections.sort(keys);
        StringBuilder b = new StringBuilder("{");
        for (String k : keys) {
            if (b.length() > 1) b.append(',');
            b.append(SIMPLE_KEY.matcher(k).matches() ? k : class_2519.quote(k)).append(':').append(tags.get(k));
        }
        return b.append('}').toString();
    }
}
