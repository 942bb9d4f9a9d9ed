// Stand-in for Minecraft 1.20.1 Enemy (class_1569).
package net.minecraft;

public interface class_1569 {}
