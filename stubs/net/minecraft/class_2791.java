// Stand-in for Minecraft 1.20.1 ChunkAccess (class_2791): a 16x16 column of its level.
package net.minecraft;

public abstract class class_2791 {
    public final int chunkX, chunkZ;
    protected class_2791(int chunkX, int chunkZ) { this.chunkX = chunkX; this.chunkZ = chunkZ; }
}
