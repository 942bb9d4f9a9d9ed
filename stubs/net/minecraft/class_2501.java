// Stand-in for Minecraft 1.20.1 LongArrayTag (class_2501).
package net.minecraft;

import java.util.Arrays;

/**
 * Not a List here; Minecraft's LongArrayTag is one.
 */
public class class_2501 implements class_2520 {
    private long[] data;
    public class_2501(long[] data) { this.data = data; }
    public long[] getAsArray() { return data; }
    public int size() { return data.length; }
    public byte getId() { return 12; }
    public class_2520 copy() { return new class_2501(data.clone()); }
    public boolean equals(Object o) { return o instanceof class_2501 t && Arrays.equals(data, t.data); }
    public int hashCode() { return Arrays.hashCode(data); }
    public String toString() {
        StringBuilder b = new StringBuilder("[L;");
        for (int i = 0; i < data.length; i++) b.append(i == 0 ? "" : ",").append(data[i]).append("L");
        return b.append(']').toString();
    }
}
