// Stand-in for Minecraft 1.20.1 MobSpawnType (class_3730).
package net.minecraft;

public enum class_3730 { NATURAL, SPAWNER, COMMAND, SPAWN_EGG, field_16467 }
