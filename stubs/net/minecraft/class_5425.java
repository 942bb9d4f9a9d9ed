// Stand-in for Minecraft 1.20.1 ServerLevelAccessor (class_5425).
package net.minecraft;

public interface class_5425 {
    class_3218 method_8410();
}
