// Stand-in for Minecraft 1.20.1 ServerChunkCache (class_3215): terrain is computed, so every chunk is always there.
package net.minecraft;

public class class_3215 {
    private final class_3218 level;
    public class_3215(class_3218 level) { this.level = level; }
    public class_2791 method_12121(int x, int z, class_2806 status, boolean load) { return level.method_8497(x, z); }
}
