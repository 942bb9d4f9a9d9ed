// Stand-in for Minecraft 1.20.1 DimensionType (class_2874).
package net.minecraft;

public record class_2874(int minY, int height, boolean hasSkyLight) {}
