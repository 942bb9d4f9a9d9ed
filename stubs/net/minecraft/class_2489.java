// Stand-in for Minecraft 1.20.1 DoubleTag (class_2489).
package net.minecraft;

public class class_2489 extends class_2514 {
    private final double value;
    private class_2489(double value) { this.value = value; }
    /**
     * Always builds a new tag, but the real class returns a shared instance for 0.0.
     */
    public static class_2489 valueOf(double value) { return new class_2489(value); }
    public byte getId() { return 6; }
    public Number getAsNumber() { return value; }
    public String toString() { return value + "d"; }
}
