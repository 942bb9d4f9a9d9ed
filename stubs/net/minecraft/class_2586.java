// Stand-in for Minecraft 1.20.1 BlockEntity (class_2586).
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    protected boolean field_11865;
    private class_2680 blockState;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) { this.type = type; this.field_11867 = pos; this.blockState = state; }
    public class_1937 method_10997() { return field_11863; }
    public void method_31662(class_1937 level) { field_11863 = level; }
    public boolean method_11002() { return field_11863 != null; }
    public class_2338 method_11016() { return field_11867; }
    public class_2680 method_11010() { return blockState; }
    public class_2591<?> method_11017() { return type; }
    /**
     * This does nothing here, while Minecraft's setChanged marks the chunk unsaved and updates
     * neighbouring comparators.
     */
    public void method_5431() {}
    public boolean method_11015() { return field_11865; }
    public void method_11012() { field_11865 = true; }
    public void method_10996() { field_11865 = false; }
    public void method_11014(class_2487 tag) {}
    protected void method_11007(class_2487 tag) {}
    public final class_2487 method_38244() { class_2487 t = new class_2487(); method_11007(t); return t; }
}
