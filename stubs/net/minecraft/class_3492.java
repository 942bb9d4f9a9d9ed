// Stand-in for Minecraft 1.20.1 StructurePlaceSettings (class_3492).
package net.minecraft;

public class class_3492 {
    /**
     * Only the ignore-entities setting is kept.
     */
    private boolean ignoreEntities;
    public class_3492 method_15133(boolean b) { ignoreEntities = b; return this; }
    public boolean method_15135() { return ignoreEntities; }
}
