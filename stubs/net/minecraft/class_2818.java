// Stand-in for Minecraft 1.20.1 LevelChunk (class_2818).
package net.minecraft;

public class class_2818 extends class_2791 {
    private final class_1937 level;
    public class_2818(class_1937 level, int chunkX, int chunkZ) { super(chunkX, chunkZ); this.level = level; }
    public class_1937 method_12200() { return level; }
}
