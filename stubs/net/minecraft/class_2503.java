// Stand-in for Minecraft 1.20.1 LongTag (class_2503).
package net.minecraft;

public class class_2503 extends class_2514 {
    private final long value;
    private class_2503(long value) { this.value = value; }
    /**
     * Always builds a new tag, but the real class caches values from -128 to 1024.
     */
    public static class_2503 valueOf(long value) { return new class_2503(value); }
    public byte getId() { return 4; }
    public Number getAsNumber() { return value; }
    public String toString() { return value + "L"; }
}
