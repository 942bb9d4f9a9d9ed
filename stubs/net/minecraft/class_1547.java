// Stand-in for Minecraft 1.20.1 AbstractSkeleton (class_1547).
package net.minecraft;

public abstract class class_1547 extends class_1588 {
    protected class_1547(class_1299<? extends class_1547> type, class_1937 level) { super(type, level); }
    public class_1310 method_6046() { return class_1310.field_6289; }
}
