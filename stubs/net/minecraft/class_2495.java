// Stand-in for Minecraft 1.20.1 IntArrayTag (class_2495).
package net.minecraft;

import java.util.Arrays;

/**
 * Not a List here; Minecraft's IntArrayTag is one.
 */
public class class_2495 implements class_2520 {
    private int[] data;
    public class_2495(int[] data) { this.data = data; }
    public int[] getAsArray() { return data; }
    public int size() { return data.length; }
    public byte getId() { return 11; }
    public class_2520 copy() { return new class_2495(data.clone()); }
    public boolean equals(Object o) { return o instanceof class_2495 t && Arrays.equals(data, t.data); }
    public int hashCode() { return Arrays.hashCode(data); }
    public String toString() {
        StringBuilder b = new StringBuilder("[I;");
        for (int i = 0; i < data.length; i++) b.append(i == 0 ? "" : ",").append(data[i]).append("");
        return b.append(']').toString();
    }
}
