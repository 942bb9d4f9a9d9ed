// Stand-in for Minecraft 1.20.1 ItemEntity (class_1542).
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 implements class_8046 {
    private class_1799 item = class_1799.field_8037;
    private int age, pickupDelay;
    private UUID thrower, target;

    public class_1542(class_1299<? extends class_1542> type, class_1937 level) { super(type, level); }
    public class_1542(class_1937 level, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, level);
        method_5814(x, y, z);
        method_6979(stack);
    }
    public class_1799 method_6983() { return item; }
    public void method_6979(class_1799 stack) { item = stack; }
    public void setPickUpDelay(int d) { pickupDelay = d; }
    public void setThrower(UUID id) { thrower = id; }
    public class_1297 method_24921() { return thrower == null || !(method_37908() instanceof class_3218 sl) ? null : sl.method_14190(thrower); }
    protected class_2561 method_23315() { return class_2561.method_43470(item.method_7964().getString()); }

    public void method_5773() {
        if (item.method_7960()) { method_31472(); return; }
        super.method_5773();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        if (age != -32768) age++;
        if (age >= 6000) method_31472();
    }
    /** playerTouch: the player picks the stack up when the delay is over and it fits into the inventory. */
    public void method_5694(class_1657 player) {
        if (method_37908().field_9236) return;
        class_1799 stack = method_6983();
        int count = stack.method_7947();
        // Minecraft also runs the take animation, awards the pickup stat and calls onItemPickup
        // here; this stub does none of these.
        if (pickupDelay == 0 && (target == null || target.equals(player.method_5667())) && player.method_31548().method_7394(stack)) {
            if (stack.method_7960()) { method_31472(); stack.method_7939(count); }
        }
    }
}
