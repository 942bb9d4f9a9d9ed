// Stand-in for Minecraft 1.20.1 ByteTag (class_2481).
package net.minecraft;

public class class_2481 extends class_2514 {
    private final byte value;
    private class_2481(byte value) { this.value = value; }
    /**
     * Builds a new tag on each call, but the real class hands out one cached instance per byte
     * value.
     */
    public static class_2481 valueOf(byte value) { return new class_2481(value); }
    public static class_2481 valueOf(boolean value) { return new class_2481((byte) (value ? 1 : 0)); }
    public byte getId() { return 1; }
    public Number getAsNumber() { return value; }
    public String toString() { return value + "b"; }
}
