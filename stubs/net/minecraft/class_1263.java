// Stand-in for Minecraft 1.20.1 Container (class_1263).
package net.minecraft;

public interface class_1263 {
    /** getContainerSize / getItem / setItem */
    int method_5439();
    class_1799 method_5438(int slot);
    void method_5447(int slot, class_1799 stack);

    /** isEmpty */
    default boolean method_5442() {
        // Vanilla leaves isEmpty abstract for each container; this default scans every slot
        // through getItem.
        for (int i = 0; i < method_5439(); i++) if (!method_5438(i).method_7960()) return false;
        return true;
    }
    /** removeItem(slot, n): splits up to n off the slot. */
    default class_1799 method_5434(int slot, int n) {
        class_1799 s = method_5438(slot);
        if (s.method_7960() || n <= 0) return class_1799.field_8037;
        class_1799 out = s.method_7971(n);
        if (s.method_7960()) method_5447(slot, class_1799.field_8037); else method_5431();
        return out;
    }
    /** removeItemNoUpdate */
    default class_1799 method_5441(int slot) { class_1799 s = method_5438(slot); method_5447(slot, class_1799.field_8037); return s; }
    /** getMaxStackSize */
    default int method_5444() { return 64; }
    /** setChanged */
    default void method_5431() {}
    /** stillValid */
    default boolean method_5443(class_1657 player) { return true; }
    /** clearContent */
    default void method_5448() { for (int i = 0; i < method_5439(); i++) method_5447(i, class_1799.field_8037); }
}
