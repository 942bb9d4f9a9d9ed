// Stand-in for Minecraft 1.20.1 ShortTag (class_2516).
package net.minecraft;

public class class_2516 extends class_2514 {
    private final short value;
    private class_2516(short value) { this.value = value; }
    /**
     * This always makes a new tag, while Minecraft hands out cached tags for small values.
     */
    public static class_2516 valueOf(short value) { return new class_2516(value); }
    public byte getId() { return 2; }
    public Number getAsNumber() { return value; }
    public String toString() { return value + "s"; }
}
