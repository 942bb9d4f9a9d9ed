// Stand-in for Minecraft 1.20.1 ItemLike (class_1935).
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
