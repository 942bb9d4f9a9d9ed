// Stand-in for Minecraft 1.20.1 NeutralMob (class_5354).
package net.minecraft;

public interface class_5354 {}
