// Stand-in for Minecraft 1.20.1 ChestBlockEntity (class_2595): 27 slots, filled from its loot table when first looked into (no menu).
package net.minecraft;

public class class_2595 extends class_2586 implements class_1263 {
    private final class_2371<class_1799> items = class_2371.withSize(27, class_1799.field_8037);
    private class_2960 lootTable;
    private long lootTableSeed;

    public class_2595(class_2338 pos, class_2680 state) { super(class_2591.field_11914, pos, state); }
    public void method_11285(class_2960 table, long seed) { lootTable = table; lootTableSeed = seed; }
    public class_2960 lootTable() { return lootTable; }
    /** unpackLootTable: rolls the loot table into the chest once. */
    public void method_11289(class_1657 player) {
        // The player argument is ignored, so unlike Minecraft no looter, luck or advancement
        // trigger reaches the roll.
        if (lootTable == null || field_11863 == null || field_11863.method_8503() == null || !(field_11863 instanceof class_3218 sl)) return;
        class_52 table = field_11863.method_8503().method_3857().getLootTable(lootTable);
        lootTable = null;
        if (table == null) return;
        class_8567 params = new class_8567.class_8568(sl).method_51874(class_181.field_24424, class_243.method_24953(field_11867)).method_51875(class_173.field_1179);
        table.method_329(this, params, lootTableSeed);
    }
    public int method_5439() { return 27; }
    public class_1799 method_5438(int slot) { method_11289(null); return items.get(slot); }
    /**
     * Unlike Minecraft, the stack is not trimmed to the stack limit and setChanged is not called.
     */
    public void method_5447(int slot, class_1799 stack) { method_11289(null); items.set(slot, stack); }
    public void method_5448() { method_11289(null); items.clear(); }
}
