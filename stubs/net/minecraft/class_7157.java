// Stand-in for Minecraft 1.20.1 CommandBuildContext (class_7157).
package net.minecraft;

public interface class_7157 {
    /** The built-in registries (the stand-in keeps no per-world registry access). */
    static class_7157 simple() { return new class_7157() {}; }
}
