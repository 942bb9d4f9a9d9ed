// Stand-in for Minecraft 1.20.1 Slot (class_1735).
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    private final int slot;
    /** Index of the slot in its menu. */
    public int field_7874;
    public final int x, y;

    public class_1735(class_1263 container, int slot, int x, int y) { this.field_7871 = container; this.slot = slot; this.x = x; this.y = y; }

    public int getContainerSlot() { return slot; }
    /** getItem */
    public class_1799 method_7677() { return field_7871.method_5438(slot); }
    /** hasItem */
    public boolean method_7681() { return !method_7677().method_7960(); }
    /** set */
    public void method_7673(class_1799 stack) { field_7871.method_5447(slot, stack); method_7668(); }
    /** setChanged */
    public void method_7668() { field_7871.method_5431(); }
    /** mayPlace */
    public boolean method_7680(class_1799 stack) { return true; }
    /** mayPickup */
    public boolean method_7674(class_1657 player) { return true; }
    /** getMaxStackSize() */
    public int method_7675() { return field_7871.method_5444(); }
    /** getMaxStackSize(stack) */
    public int method_7676(class_1799 stack) { return Math.min(method_7675(), stack.getMaxStackSize()); }
    /** remove(n) */
    public class_1799 method_7671(int n) { return field_7871.method_5434(slot, n); }
    /** onTake */
    public void method_7667(class_1657 player, class_1799 stack) { method_7668(); }
    public String toString() { return "Slot " + field_7874 + " = " + method_7677(); }
}
