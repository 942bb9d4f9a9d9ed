// Stand-in for Minecraft 1.20.1 ResourceLocation (class_2960).
package net.minecraft;

public class class_2960 implements Comparable<class_2960> {
    private final String namespace, path;

    public class_2960(String namespace, String path) {
        this.namespace = namespace == null || namespace.isEmpty() ? "minecraft" : namespace;
        this.path = path;
        // This throws IllegalArgumentException, while Minecraft throws its
        // ResourceLocationException.
        if (!valid(this.namespace, "._-") || !valid(path, "/._-"))
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in resource location: " + this.namespace + ":" + path);
    }
    /** "ns:path" or "path" (namespace minecraft). */
    public class_2960(String id) { this(id.indexOf(':') >= 0 ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1)); }

    private static boolean valid(String s, String extra) {
        if (s == null) return false;
        for (char c : s.toCharArray()) if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || extra.indexOf(c) >= 0)) return false;
        return true;
    }
    /** Parsed id, or null when malformed. */
    public static class_2960 tryParse(String id) {
        try { return new class_2960(id); } catch (RuntimeException e) { return null; }
    }

    public String method_12832() { return path; }
    public String method_12836() { return namespace; }
    public String toString() { return namespace + ":" + path; }
    public boolean equals(Object o) { return o instanceof class_2960 r && r.namespace.equals(namespace) && r.path.equals(path); }
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    public int compareTo(class_2960 o) { int c = path.compareTo(o.path); return c != 0 ? c : namespace.compareTo(o.namespace); }
}
