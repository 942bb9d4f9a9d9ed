// Stand-in for Minecraft 1.20.1 TooltipFlag (class_1836).
package net.minecraft;

public interface class_1836 {
    class_1836 NORMAL = () -> false, ADVANCED = () -> true;
    boolean isAdvanced();
}
