// Stand-in for Minecraft 1.20.1 WorldBorder (class_2784).
package net.minecraft;

public class class_2784 {
    private double centerX, centerZ, size = 5.9999968E7;
    /**
     * No border listeners are told of the change here, unlike Minecraft.
     */
    public void method_11969(double s) { size = s; }
    public double method_11965() { return size; }
    public void method_11978(double x, double z) { centerX = x; centerZ = z; }
    public double method_11964() { return centerX; }
    public double method_11980() { return centerZ; }
    public boolean method_11952(class_2338 p) {
        return p.method_10263() + 1 > centerX - size / 2 && p.method_10263() < centerX + size / 2 && p.method_10260() + 1 > centerZ - size / 2 && p.method_10260() < centerZ + size / 2;
    }
}
