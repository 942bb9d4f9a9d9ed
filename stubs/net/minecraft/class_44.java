// Stand-in for Minecraft 1.20.1 ConstantValue (class_44).
package net.minecraft;

public class class_44 implements class_5658 {
    private final float value;
    private class_44(float value) { this.value = value; }
    /** exactly */
    public static class_44 method_32448(float value) { return new class_44(value); }
    /**
     * The game's version takes a loot context instead.
     */
    public float getFloat(class_5819 random) { return value; }
}
