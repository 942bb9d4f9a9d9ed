// Stand-in for Minecraft 1.20.1 NumberProvider (class_5658).
package net.minecraft;

public interface class_5658 {
    float getFloat(class_5819 random);
    default int getInt(class_5819 random) { return Math.round(getFloat(random)); }
}
