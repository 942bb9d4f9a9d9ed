// Stand-in for Minecraft 1.20.1 StringTag (class_2519).
package net.minecraft;

public class class_2519 implements class_2520 {
    private final String data;
    private class_2519(String data) { this.data = data; }
    /**
     * Null becomes an empty string here; Minecraft's valueOf throws.
     */
    public static class_2519 method_23256(String value) { return new class_2519(value == null ? "" : value); }
    public byte getId() { return 8; }
    public class_2520 copy() { return this; }
    public String getAsString() { return data; }
    public boolean equals(Object o) { return o instanceof class_2519 t && t.data.equals(data); }
    public int hashCode() { return data.hashCode(); }
    public String toString() { return quote(data); }

    /** SNBT quoting as Minecraft does: double quotes unless the text holds one and no single quote. */
    public static String quote(String s) {
        char q = s.indexOf('"') >= 0 && s.indexOf('\'') < 0 ? '\'' : '"';
        StringBuilder b = new StringBuilder().append(q);
        for (char c : s.toCharArray()) { if (c == '\\' || c == q) b.append('\\'); b.append(c); }
        return b.append(q).toString();
    }
}
