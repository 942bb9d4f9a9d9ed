// Stand-in for Minecraft 1.20.1 SpawnGroupData (class_1315).
package net.minecraft;

public interface class_1315 {}
