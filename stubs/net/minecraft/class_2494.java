// Stand-in for Minecraft 1.20.1 FloatTag (class_2494).
package net.minecraft;

public class class_2494 extends class_2514 {
    private final float value;
    private class_2494(float value) { this.value = value; }
    /**
     * Always builds a new tag, but the real class returns a shared instance for 0.0f.
     */
    public static class_2494 valueOf(float value) { return new class_2494(value); }
    public byte getId() { return 5; }
    public Number getAsNumber() { return value; }
    public String toString() { return value + "f"; }
}
