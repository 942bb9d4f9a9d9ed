// Stand-in for Minecraft 1.20.1 IntTag (class_2497).
package net.minecraft;

public class class_2497 extends class_2514 {
    private final int value;
    private class_2497(int value) { this.value = value; }
    /**
     * Always builds a new tag, but the real class caches values from -128 to 1024.
     */
    public static class_2497 valueOf(int value) { return new class_2497(value); }
    public byte getId() { return 3; }
    public Number getAsNumber() { return value; }
    public String toString() { return value + ""; }
}
