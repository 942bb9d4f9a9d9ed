// Stand-in for Minecraft 1.20.1 Block (class_2248).
package net.minecraft;

public class class_2248 extends class_4970 implements class_1935 {
    private final class_2680 defaultState;
    public class_2248(class_4970.class_2251 properties) { super(properties); defaultState = new class_2680(this); }
    public final class_2680 method_9564() { return defaultState; }
    /** The block's item: the item registered under the block's id (vanilla's BlockItem map), AIR when there is none. */
    public class_1792 method_8389() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return id != null && class_7923.field_41178.containsKey(id) ? class_7923.field_41178.method_10223(id) : class_7923.field_41178.method_10223(new class_2960("minecraft", "air"));
    }
    public float method_9520() { return properties.explosionResistance; }
    public String toString() { return "Block{" + class_7923.field_41175.method_10221(this) + "}"; }
}
