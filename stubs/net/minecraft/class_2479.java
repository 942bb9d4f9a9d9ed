// Stand-in for Minecraft 1.20.1 ByteArrayTag (class_2479).
package net.minecraft;

import java.util.Arrays;

public class class_2479 implements class_2520 {
    private byte[] data;
    public class_2479(byte[] data) { this.data = data; }
    public byte[] getAsArray() { return data; }
    public int size() { return data.length; }
    public byte getId() { return 7; }
    public class_2520 copy() { return new class_2479(data.clone()); }
    public boolean equals(Object o) { return o instanceof class_2479 t && Arrays.equals(data, t.data); }
    public int hashCode() { return Arrays.hashCode(data); }
    public String toString() {
        StringBuilder b = new StringBuilder("[B;");
        for (int i = 0; i < data.length; i++) b.append(i == 0 ? "" : ",").append(data[i]).append("B");
        return b.append(']').toString();
    }
}
