// Stand-in for Minecraft 1.20.1 Biome (class_1959).
package net.minecraft;

public class class_1959 {}
