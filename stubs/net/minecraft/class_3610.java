// Stand-in for Minecraft 1.20.1 FluidState (class_3610).
package net.minecraft;

public class class_3610 {
    public static final class_3610 EMPTY = new class_3610(null, false);
    private final class_2248 block;
    private final boolean source;
    public class_3610(class_2248 block, boolean source) { this.block = block; this.source = source; }
    public boolean method_15769() { return block == null; }
    public boolean method_15771() { return source; }
}
