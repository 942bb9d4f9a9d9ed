// Stand-in for Minecraft 1.20.1 ChunkStatus (class_2806).
package net.minecraft;

public class class_2806 {
    public static final class_2806 field_12798 = new class_2806("empty"), field_12803 = new class_2806("full");
    private final String name;
    private class_2806(String name) { this.name = name; }
    public String toString() { return name; }
}
